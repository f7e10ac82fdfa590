package net.belromex.tfreforged.skill;

import com.p1nero.epicfightbow.gameassets.EFBowAnimations;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.util.DelayedTaskScheduler;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import twilightforest.entity.projectile.IceArrow;
import twilightforest.entity.projectile.IceBomb;
import twilightforest.init.TFEntities;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Ice Bow bowmaster skill.
 *
 * <p><b>S1 (elbow_2 -> elbow_3 + ice bomb throw):</b> plays two consecutive animations,
 * then throws an {@link IceBomb} from under the player's head. Once the bomb comes to
 * rest, the snow around the impact point is cleared after a delay.
 *
 * <p><b>S2 (bow_auto3):</b> plays the animation and launches 10 {@link IceArrow}s in a
 * 30° cone. Only the middle arrow is pickupable, and only when one ammo item is consumed:
 * not when the player is in creative mode or the bow has Infinity.
 */
public class IceBowSkill extends AbstractBowInnateSkill {

    /**
     * pickupableIndex is fixed at 5, so this count must stay above 5 or no arrow in the volley is
     * pickupable.
     */
    private static final int S2_ARROW_COUNT = 10;
    private static final float S2_CONE_DEGREES = 30.0f;
    /** Delay before throwing the ice bomb in S1 (ticks, ≈ 0.6s). */
    private static final int S1_THROW_DELAY_TICKS = 12;
    /**
     * Narrowed to float where the bomb is launched.
     */
    private static final double S1_THROW_POWER = 2.2;
    /** Poll interval for detecting bomb impact. */
    private static final int IMPACT_POLL_INTERVAL_TICKS = 1;
    /** Max ticks to wait for impact before giving up. */
    private static final int IMPACT_POLL_TIMEOUT_TICKS = 100;
    /** Delay after impact to clear snow (ticks). */
    private static final int SNOW_CLEANUP_DELAY_TICKS = 100;
    /** Radius (blocks) around impact point to clear snow. */
    private static final int SNOW_CLEANUP_RADIUS = 3;

    public IceBowSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    protected void onS1(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch executor = innateContainer.getServerExecutor();
        if (executor == null) return;
        ServerPlayer player = executor.getOriginal();
        TFReforged.LOGGER.info("[ice_bow] S1 (elbow_2 -> elbow_3) by {}", player.m_36316_().getName());

        executor.playAnimationSynchronized(EFBowAnimations.ELBOW_2, 0.1F);

        // Play elbow_3 on the next scheduler run
        DelayedTaskScheduler.schedule(0, () -> {
            // Scheduled tasks run later, so the player is checked again before acting rather than
            // trusting the state at cast time.
            if (!player.m_6084_()) return;
            executor.playAnimationSynchronized(EFBowAnimations.ELBOW_3, 0.1F);
        });

        // Delay ~0.6s to hit the pitch under head, then throw ice bomb
        DelayedTaskScheduler.schedule(S1_THROW_DELAY_TICKS, () -> {
            if (!player.m_6084_()) return;
            Level currentLevel = player.m_9236_();
            // The level is read when the task runs, not captured at cast, and the throw is skipped
            // when it is not a server level.
            if (!(currentLevel instanceof ServerLevel throwLevel)) return;

            IceBomb bomb = new IceBomb(TFEntities.THROWN_ICE.get(), throwLevel, player);
            Vec3 dir = aimDirection(player);
            // Starts at the player's X/Z, 0.1 below the height from m_20188_, so the bomb leaves
            // from under the head.
            bomb.m_6034_(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_());
            bomb.m_6686_(dir.f_82479_, dir.f_82480_, dir.f_82481_, (float) S1_THROW_POWER, 0f);
            throwLevel.m_7967_(bomb);

            // After bomb lands, wait then clear snow
            DelayedTaskScheduler.schedule(IMPACT_POLL_INTERVAL_TICKS, () -> pollForImpact(bomb, 0));
        });
    }

    /**
     * Poll the bomb entity each tick. When it has stopped moving (impacted),
     * schedule snow cleanup after SNOW_CLEANUP_DELAY_TICKS.
     * If the bomb is removed, or still moving after IMPACT_POLL_TIMEOUT_TICKS, stop polling.
     */
    private static void pollForImpact(IceBomb bomb, int elapsedTicks) {
        if (!bomb.m_6084_()) {
            // Bomb was removed — nothing to clean up.
            return;
        }
        // Check if bomb is barely moving (buried in snow/ground)
        if (bomb.m_20184_().m_82556_() < 0.0001) {
            // Bomb stopped — it impacted. Wait, then clear snow.
            ServerLevel level = (ServerLevel) bomb.m_9236_();
            // The position is captured now, so cleanup targets the resting spot even if the bomb
            // is gone 100 ticks later.
            BlockPos impactPos = bomb.m_20183_();
            // Polling ends here, so cleanup is scheduled at most once per bomb.
            DelayedTaskScheduler.schedule(SNOW_CLEANUP_DELAY_TICKS, () -> clearSnowAround(level, impactPos));
            return;
        }
        // Polls run with elapsedTicks 0 through 100, i.e. 101 checks, before giving up. A bomb
        // still moving after that gets no cleanup.
        if (elapsedTicks >= IMPACT_POLL_TIMEOUT_TICKS) {
            // Give up
            return;
        }
        // Each reschedule carries the same bomb reference and the count plus one, so no per-bomb
        // state is kept anywhere else.
        DelayedTaskScheduler.schedule(IMPACT_POLL_INTERVAL_TICKS, () -> pollForImpact(bomb, elapsedTicks + 1));
    }

    /**
     * Remove snow blocks (snow block + snow layer) in a radius around the impact point.
     */
    private static void clearSnowAround(ServerLevel level, BlockPos center) {
        // The bounds are inclusive: radius 3 gives a 7x7x7 cube of 343 positions.
        for (BlockPos pos : BlockPos.m_121940_(
                center.m_7918_(-SNOW_CLEANUP_RADIUS, -SNOW_CLEANUP_RADIUS, -SNOW_CLEANUP_RADIUS),
                center.m_7918_(SNOW_CLEANUP_RADIUS, SNOW_CLEANUP_RADIUS, SNOW_CLEANUP_RADIUS))) {
            BlockState state = level.m_8055_(pos);
            // Only these two snow kinds become air. Every other block in the cube is left as it
            // is.
            if (state.m_60713_(Blocks.f_50125_) || state.m_60734_() instanceof SnowLayerBlock) {
                level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            }
        }
    }

    @Override
    protected void onS2(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch executor = innateContainer.getServerExecutor();
        if (executor == null) return;
        ServerPlayer player = executor.getOriginal();
        // Returns before the animation, so nothing plays off a server level.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        executor.playAnimationSynchronized(EFBowAnimations.BOW_AUTO3, 0.1F);

        // Determine ammo and creative state
        ItemStack bowStack = player.m_21205_();
        // Ammo is looked up for the main-hand stack read just above.
        ItemStack ammoStack = player.m_6298_(bowStack);
        boolean infinite = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bowStack) > 0;

        // No ammo plus infinite still fires the full volley and consumes nothing.
        if (ammoStack.m_41619_() && !infinite) {
            TFReforged.LOGGER.info("[ice_bow] S2 skipped by {}: no arrows in inventory",
                    player.m_36316_().getName());
            return;
        }

        TFReforged.LOGGER.info("[ice_bow] S2 fired by {}: {} ice arrows, infinite={}",
                player.m_36316_().getName(), S2_ARROW_COUNT, infinite);

        // Spawn 10 arrows in a 30° fan — arrow at index 5 (middle) is pickupable unless infinite
        Vec3[] dirs = coneDirections(aimDirection(player), S2_ARROW_COUNT, S2_CONE_DEGREES);

        int pickupableIndex = 5;

        for (int i = 0; i < S2_ARROW_COUNT; i++) {
            IceArrow arrow = new IceArrow(level, player);
            boolean pickupable = (i == pickupableIndex) && !infinite;
            // Every arrow uses speed 3.0, and all ten come from a single ammo item.
            configureAndShoot(arrow, player, dirs[i], 3.0, pickupable);
        }

        // Consume one ammo (or infinite handles this)
        if (!infinite && !ammoStack.m_41619_()) {
            // Exactly one item per cast, whatever S2_ARROW_COUNT is.
            ammoStack.m_41774_(1);
        }
    }
}
