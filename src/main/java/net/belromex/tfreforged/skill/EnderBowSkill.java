/*
 * Runs two server-side bow skills through the onS1 and onS2 hooks. S1 arms EnderBowInvincibility
 * and plays a bow animation. It takes one ammo item unless the shot is infinite, then after
 * LAUNCH_DELAY_TICKS it launches SeekerArrow entities in a cone, each tagged in its persistent
 * data. S2 picks a target, teleports to a collision-free point above it or ahead of the player,
 * and then runs a chain of DelayedTaskScheduler tasks: a shoot animation with a landing teleport,
 * a fixed-damage AoE with a particle border that follows the player, and a teleport back to the
 * start. Each scheduled step first checks that the player is still alive.
 */
package net.belromex.tfreforged.skill;

import com.p1nero.epicfightbow.gameassets.EFBowAnimations;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.util.DelayedTaskScheduler;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

import twilightforest.entity.projectile.SeekerArrow;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Ender Bow weapon innate.
 *
 * S1 fires seeker arrows marked as ender arrows; S2 blinks toward a target (or forward),
 * slams an AoE around the player and then retreats to the starting position.
 */
public class EnderBowSkill extends AbstractBowInnateSkill {

    /**
     * markEnder writes this key and SKILL_ENDER_MARK as true booleans on every S1 arrow; only
     * SKILL_ENDER_MARK is public.
     */
    private static final String ENDER_TAG = "twilightforest:ender";
    public static final String SKILL_ENDER_MARK = "tfe:ender_skill_shot";

    // ── S1 (bow_auto3) — 2× Seeker+Ender, 6° spread, 6t delay, speed 3.0
    private static final int S1_ARROW_COUNT = 2;
    /**
     * This cone angle is passed to coneDirections together with S1_ARROW_COUNT.
     */
    private static final float S1_SPREAD_DEGREES = 6.0f;
    /**
     * This is the wait between the start of the bow animation and the arrow launch; the ammo item
     * is already taken before the wait begins.
     */
    private static final int LAUNCH_DELAY_TICKS = 6;

    /**
     * Blink–shoot–retreat flow. Without a target the player blinks {@link #BLINK_FORWARD_DISTANCE}
     * blocks forward; with one, to {@link #AIRBORNE_HEIGHT} blocks above it (held there via set Y).
     */
    private static final int BLINK_FORWARD_DISTANCE = 6;
    /**
     * This is added to the target's Y to form the desired blink point, and holdAltitude then keeps
     * the player at the resolved Y.
     */
    private static final double AIRBORNE_HEIGHT = 3.0D;

    /** Ticks from the blink until the shoot animation plays. */
    private static final int BLINK_TO_SHOOT_DELAY_TICKS = 6;

    /** Ticks after the shoot animation before the retreat animation plays. */
    private static final int SHOOT_TO_RETREAT_DELAY_TICKS = 26;

    /** Ticks between the retreat animation and the teleport back to the start. */
    private static final int RETREAT_MOTION_TO_TELEPORT_DELAY_TICKS = 4;

    /** How recently (in ticks) the player must have hit its last target for it to be chosen. */
    private static final int RECENT_HIT_WINDOW_TICKS = 60;

    // ── S2 ── Warp Slam: blink, shoot animation, AoE slam at landing
    private static final int S2_AOE_DELAY_TICKS = 14;
    /**
     * The slam box is 7 blocks across on X and Z (3.5 each side) and 3 blocks tall, from 1 below
     * to 2 above the player position at slam time.
     */
    private static final double S2_AOE_HALF_WIDTH = 3.5D;
    private static final double S2_AOE_BELOW = 1.0D;
    private static final double S2_AOE_ABOVE = 2.0D;
    /**
     * This amount is subtracted straight from health by applyFixedAoeDamage instead of going
     * through the target's hurt method.
     */
    private static final float S2_AOE_DAMAGE = 10.0f;

    public EnderBowSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    protected void onS1(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch executor = innateContainer.getServerExecutor();
        if (executor == null) return;
        ServerPlayer player = executor.getOriginal();
        // Later arrow spawning needs a ServerLevel, so any other level ends the skill here.
        if (!(player.m_9236_() instanceof ServerLevel)) return;

        // This runs before the ammo check, so a player with no ammo is still armed.
        EnderBowInvincibility.arm(player);

        // Play the bow animation immediately
        executor.playAnimationSynchronized(EFBowAnimations.BOW_AUTO3, 0.1F);

        ItemStack bowStack = player.m_21205_();
        ItemStack ammoStack = player.m_6298_(bowStack);
        // When infinite is true, no ammo is required or consumed; it comes from the abilities flag
        // or from any positive level of the checked enchantment on the held bow.
        boolean infinite = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bowStack) > 0;
        if (ammoStack.m_41619_() && !infinite) {
            TFReforged.LOGGER.info("[ender_bow] S1 skipped by {}: no arrows in inventory",
                    player.m_36316_().getName());
            return;
        }
        TFReforged.LOGGER.info("[ender_bow] S1 fired by {}: {} seeker+ender arrows, infinite={}",
                player.m_36316_().getName(), S1_ARROW_COUNT, infinite);

        // Only one item is taken per activation, even though S1_ARROW_COUNT arrows are fired.
        if (!infinite && !ammoStack.m_41619_()) {
            ammoStack.m_41774_(1);
        }

        // The player and level are checked again inside the task because either can change during
        // the delay.
        DelayedTaskScheduler.schedule(LAUNCH_DELAY_TICKS, () -> {
            if (!player.m_6084_()) return;
            if (!(player.m_9236_() instanceof ServerLevel level)) return;

            Vec3 aim = aimDirection(player);
            Vec3[] directions = coneDirections(aim, S1_ARROW_COUNT, S1_SPREAD_DEGREES);

            for (int i = 0; i < directions.length; i++) {
                SeekerArrow arrow = new SeekerArrow(level, player);
                markEnder(arrow);
                // Only arrow 0 is flagged crit, and the last configureAndShoot argument is true
                // only for that arrow on a non-infinite shot; with infinite=false, arrow 0 gets
                // (true, true) and arrow 1 gets (false, false).
                boolean crit = (i == 0);
                configureAndShoot(arrow, player, directions[i], 3.0D, crit && !infinite);
                arrow.m_36762_(crit);
            }

        });
    }

    // ── S2 shared: keep player pinned at a fixed Y for {@code ticksLeft} ticks ──
    private static void holdAltitude(ServerPlayer player, double y, int ticksLeft) {
        // This re-schedules itself every tick with ticksLeft reduced by one; called with 6, it
        // runs six times and stops at 0, or stops earlier if the player dies.
        if (!player.m_6084_() || ticksLeft <= 0) return;
        // The player is teleported only after drifting more than 1e-4 from y, and vertical
        // velocity is zeroed separately so fall speed does not build up between ticks.
        if (Math.abs(player.m_20186_() - y) > 1e-4) {
            player.m_6021_(player.m_20185_(), y, player.m_20189_());
        }
        Vec3 v = player.m_20184_();
        if (v.f_82480_ != 0.0) {
            player.m_20334_(v.f_82479_, 0.0, v.f_82481_);
        }
        DelayedTaskScheduler.schedule(1, () -> holdAltitude(player, y, ticksLeft - 1));
    }

    // ── S2 AoE telegraph: square purple dust border around the player
    private static final double S2_AOE_BORDER_HEIGHT = 1.0D;
    private static final double S2_AOE_BORDER_STEP = 0.5D;
    private static final Vector3f S2_AOE_BORDER_COLOR = new Vector3f(0.62F, 0.05F, 0.86F);
    private static final float S2_AOE_BORDER_PARTICLE_SCALE = 1.3F;
    private static final int S2_AOE_BORDER_FOLLOW_TICKS = 10;
    /**
     * followAoeBorder redraws every 2 ticks over 10 ticks, at 10, 8, 6, 4, 2 and 0 ticks left,
     * which is six draws.
     */
    private static final int S2_AOE_BORDER_REFRESH_TICKS = 2;
    /** Delay after the landing teleport before the player's horizontal position is snapped back to the landing spot. */
    private static final int S2_LANDING_CORRECTION_DELAY_TICKS = 10;

    /** Apply a fixed amount of AoE damage directly to the target's health. */
    private static void applyFixedAoeDamage(ServerPlayer attacker, LivingEntity target, float amount) {
        // The call has no effect if the target is not alive or m_6673_ rejects the source;
        // otherwise the attacker is recorded, both hurt timers are set to 10, and the damage event
        // is broadcast before health changes.
        if (!target.m_6084_()) return;
        DamageSource source = attacker.m_269291_().m_269075_(attacker);
        if (target.m_6673_(source)) return;
        target.m_6598_(attacker);
        target.f_20917_ = 10;
        target.f_20916_ = target.f_20917_;
        target.m_9236_().m_269196_(target, source);
        // A target at 14 health ends at 4; a target at 8 is set to 0 and goes through m_6667_ with
        // the player's source instead of keeping negative health.
        float remaining = target.m_21223_() - amount;
        if (remaining <= 0.0F) {
            target.m_21153_(0.0F);
            target.m_6667_(source);
        } else {
            target.m_21153_(remaining);
        }
    }

    private static void spawnAoeBorderParticles(ServerLevel level, Vec3 center) {
        double y = center.f_82480_ + S2_AOE_BORDER_HEIGHT;
        DustParticleOptions particle = new DustParticleOptions(S2_AOE_BORDER_COLOR,
                S2_AOE_BORDER_PARTICLE_SCALE);
        // t runs from -3.5 to 3.5 in steps of 0.5, giving 15 points on each side of the square and
        // 60 particles per draw, one block above the centre.
        for (double t = -S2_AOE_HALF_WIDTH; t <= S2_AOE_HALF_WIDTH; t += S2_AOE_BORDER_STEP) {
            level.m_8767_(particle, center.f_82479_ + t, y, center.f_82481_ - S2_AOE_HALF_WIDTH, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(particle, center.f_82479_ + t, y, center.f_82481_ + S2_AOE_HALF_WIDTH, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(particle, center.f_82479_ - S2_AOE_HALF_WIDTH, y, center.f_82481_ + t, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            level.m_8767_(particle, center.f_82479_ + S2_AOE_HALF_WIDTH, y, center.f_82481_ + t, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        }
    }

    private static void followAoeBorder(ServerPlayer player, int ticksLeft) {
        if (!player.m_6084_() || !(player.m_9236_() instanceof ServerLevel level)) return;
        // The border is centred on the player's current position at each call, so the square moves
        // with the player.
        spawnAoeBorderParticles(level, player.m_20182_());
        if (ticksLeft <= 0) return;

        // The min keeps the total wait from exceeding ticksLeft; for example, ticksLeft 3 gives a
        // delay of 2 and then 1.
        int nextDelay = Math.min(S2_AOE_BORDER_REFRESH_TICKS, ticksLeft);
        DelayedTaskScheduler.schedule(nextDelay, () -> followAoeBorder(player, ticksLeft - nextDelay));
    }

    @Override
    protected void onS2(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch executor = innateContainer.getServerExecutor();
        if (executor == null) return;
        ServerPlayer player = executor.getOriginal();
        // This level is kept so the final retreat can be skipped if the player has since changed
        // level.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        ItemStack bowStack = player.m_21205_();
        ItemStack ammoStack = player.m_6298_(bowStack);
        boolean infinite = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bowStack) > 0;
        if (ammoStack.m_41619_() && !infinite) {
            TFReforged.LOGGER.info("[ender_bow] S2 skipped by {}: no arrows in inventory",
                    player.m_36316_().getName());
            return;
        }
        // As in S1, one item is taken before any movement happens.
        if (!infinite && !ammoStack.m_41619_()) {
            ammoStack.m_41774_(1);
        }

        Vec3 originalPos = player.m_20182_();

        LivingEntity target = findBlinkTarget(player);
        Vec3 desiredBlink;
        // With a target, the blink point is AIRBORNE_HEIGHT above it; without one, it lies
        // BLINK_FORWARD_DISTANCE along the flattened view, so facing +X from (0,64,0) gives
        // (6,64,0).
        if (target != null) {
            desiredBlink = target.m_20182_().m_82520_(0.0D, AIRBORNE_HEIGHT, 0.0D);
        } else {
            Vec3 forward = horizontalForward(player).m_82490_(BLINK_FORWARD_DISTANCE);
            desiredBlink = originalPos.m_82549_(forward);
        }
        // A blocked path shortens the blink toward originalPos instead of cancelling it.
        Vec3 blinkTarget = findSafeDestination(level, player.m_20191_(), originalPos, desiredBlink);
        TFReforged.LOGGER.info("[ender_bow] S2 blink-shoot-retreat by {}: from {} to {} (desired {}, target={}), infinite={}",
                player.m_36316_().getName(), originalPos, blinkTarget, desiredBlink,
                target != null ? target.m_7755_().getString() : "none", infinite);

        player.m_6021_(blinkTarget.f_82479_, blinkTarget.f_82480_, blinkTarget.f_82481_);
        AnimationManager.AnimationAccessor<StaticAnimation> obscuris =
                AnimationManager.byKey("wom:biped/skill/ender_obscuris");
        executor.playAnimationSynchronized(obscuris, 0.1F);
        // Altitude is pinned only in the target case, so a forward blink is left to normal
        // movement.
        if (target != null) {
            holdAltitude(player, blinkTarget.f_82480_, BLINK_TO_SHOOT_DELAY_TICKS);
        }

        // Counting from the blink in ticks: 6 is the shoot animation and landing teleport, 16 the
        // horizontal snap, 20 the AoE slam, 32 the retreat animation and 36 the teleport back.
        DelayedTaskScheduler.schedule(BLINK_TO_SHOOT_DELAY_TICKS, () -> {
            if (!player.m_6084_()) return;
            if (!(player.m_9236_() instanceof ServerLevel shootLevel)) return;

            // The second teleport drops from the raised point toward the target, again through
            // findSafeDestination, and happens only if the target is alive and in the player's
            // level.
            if (target != null && target.m_6084_() && target.m_9236_() == player.m_9236_()) {
                Vec3 bossLanding = findSafeDestination(shootLevel, player.m_20191_(),
                        player.m_20182_(), target.m_20182_());
                player.m_6021_(bossLanding.f_82479_, bossLanding.f_82480_, bossLanding.f_82481_);
                DelayedTaskScheduler.schedule(S2_LANDING_CORRECTION_DELAY_TICKS, () -> {
                    if (!player.m_6084_() || player.m_9236_() != shootLevel) return;
                    // Only X and Z are restored to the landing point; Y is kept as it is, which
                    // undoes any sideways drift since the landing.
                    player.m_6021_(bossLanding.f_82479_, player.m_20186_(), bossLanding.f_82481_);
                });
            }
            AnimationManager.AnimationAccessor<StaticAnimation> napoleonShoot =
                    AnimationManager.byKey("wom:biped/skill/napoleon_waterlow_shoot");
            executor.playAnimationSynchronized(napoleonShoot, 0.1F);

            DelayedTaskScheduler.schedule(S2_AOE_DELAY_TICKS, () -> {
                if (!player.m_6084_()) return;
                if (!(player.m_9236_() instanceof ServerLevel aoeLevel)) return;
                // The AoE is centred on where the player is at slam time, which need not be the
                // landing point.
                Vec3 center = player.m_20182_();
                AABB aoeBox = new AABB(
                        center.f_82479_ - S2_AOE_HALF_WIDTH, center.f_82480_ - S2_AOE_BELOW, center.f_82481_ - S2_AOE_HALF_WIDTH,
                        center.f_82479_ + S2_AOE_HALF_WIDTH, center.f_82480_ + S2_AOE_ABOVE, center.f_82481_ + S2_AOE_HALF_WIDTH);
                for (LivingEntity hit : aoeLevel.m_6443_(LivingEntity.class, aoeBox,
                        e -> e != player && e.m_6084_())) {
                    applyFixedAoeDamage(player, hit, S2_AOE_DAMAGE);
                }
                followAoeBorder(player, S2_AOE_BORDER_FOLLOW_TICKS);
                TFReforged.LOGGER.info("[ender_bow] S2 AoE slam by {} at {} (damage={})",
                        player.m_36316_().getName(), center, S2_AOE_DAMAGE);
            });

            // Only liveness is checked here; the inner teleport step also checks the level.
            DelayedTaskScheduler.schedule(SHOOT_TO_RETREAT_DELAY_TICKS, () -> {
                if (!player.m_6084_()) return;
                executor.playAnimationSynchronized(obscuris, 0.1F);
                DelayedTaskScheduler.schedule(RETREAT_MOTION_TO_TELEPORT_DELAY_TICKS, () -> {
                    // The start coordinates belong to the level the sequence began in, so the
                    // retreat is skipped once the player has left it.
                    if (!player.m_6084_() || player.m_9236_() != level) return;
                    player.m_6021_(originalPos.f_82479_, originalPos.f_82480_, originalPos.f_82481_);
                    TFReforged.LOGGER.info("[ender_bow] S2 retreated {} back to {}",
                            player.m_36316_().getName(), originalPos);
                });
            });
        });
    }

    private static LivingEntity findBlinkTarget(ServerPlayer player) {
        LivingEntity lastHurt = player.m_21214_();
        // The last hurt entity is chosen if the hit was at most 60 ticks ago and it is alive and
        // in the same level; otherwise the raycast runs, and it may return null.
        boolean recentlyHit = lastHurt != null && (player.f_19797_ - player.m_21215_()) <= RECENT_HIT_WINDOW_TICKS;
        if (recentlyHit && lastHurt.m_6084_() && lastHurt.m_9236_() == player.m_9236_()) {
            return lastHurt;
        }
        return raycastLivingEntity(player);
    }

    private static Vec3 horizontalForward(ServerPlayer player) {
        Vec3 direction = reticleDirection(player);
        Vec3 horizontal = new Vec3(direction.f_82479_, 0.0D, direction.f_82481_);
        // A horizontal part with squared length of 1e-4 or less is not normalised; the unflattened
        // direction is returned instead.
        return horizontal.m_82556_() > 1.0E-4D ? horizontal.m_82541_() : direction;
    }

    private static LivingEntity raycastLivingEntity(ServerPlayer player) {
        double reach = 32.0D;
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(reach));
        // The search box is the player box stretched 32 blocks along the look vector and grown by
        // 1, and reach squared limits the hit distance.
        AABB searchBox = player.m_20191_().m_82369_(lookVec.m_82490_(reach)).m_82400_(1.0D);
        EntityHitResult entityHit = ProjectileUtil.m_37287_(
                player, eyePos, endPos, searchBox,
                e -> e instanceof LivingEntity && e != player && !e.m_5833_(),
                reach * reach
        );
        return entityHit != null ? (LivingEntity) entityHit.m_82443_() : null;
    }

    /**
     * Find the farthest free destination along the origin→desired segment for the player's bounding box.
     * `desired` is moved toward `origin` in 12 equal steps until the box is free of collisions;
     * if every step is occupied the player stays at origin.
     */
    private static Vec3 findSafeDestination(Level level,
                                            AABB playerBox,
                                            Vec3 origin,
                                            Vec3 desired) {
        // The box is made relative to origin so it can be re-centred on each candidate point.
        AABB relativeBox = playerBox.m_82383_(origin.m_82490_(-1.0));
        int steps = 12;
        // i runs from 12 down to 0, so desired is tried first and origin last; a 6-block blink
        // tests points every 0.5 blocks.
        for (int i = steps; i >= 0; i--) {
            double t = (double) i / (double) steps;
            Vec3 candidate = origin.m_165921_(desired, t);
            if (level.m_45772_(relativeBox.m_82383_(candidate))) {
                return candidate;
            }
        }
        // If even origin collides, it is still returned, so the player is not moved.
        return origin;
    }

    private static void markEnder(AbstractArrow arrow) {
        arrow.getPersistentData().m_128379_(ENDER_TAG, true);
        arrow.getPersistentData().m_128379_(SKILL_ENDER_MARK, true);
    }
}
