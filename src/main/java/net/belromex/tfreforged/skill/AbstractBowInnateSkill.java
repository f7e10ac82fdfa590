package net.belromex.tfreforged.skill;

import java.util.Optional;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.config.TFReforgedConfig;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Bow innates pick their shot from the basic-attack combo counter: 1 runs onS1, 2 runs onS2, and
 * any other value does nothing. A non-creative player needs at least one stack and spends one per
 * shot.
 */
public abstract class AbstractBowInnateSkill extends WeaponInnateSkill {
    public static final String SKILL_SHOT_TAG = "tfe:skill_shot";

    protected AbstractBowInnateSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        SkillContainer basicAttackContainer = container.getExecutor().getSkill(SkillSlots.BASIC_ATTACK);
        SkillDataManager manager = basicAttackContainer.getDataManager();
        int comboCounter = manager.getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        // Only a server-side executor can fire. Without one the skill does nothing, although the
        // combo counter has already been read.
        if (container.getServerExecutor() == null) return;
        ServerPlayer player = container.getServerExecutor().getOriginal();

        TFReforged.LOGGER.info("[{}] executeOnServer: comboCounter={}, stack={}/{}",
                getClass().getSimpleName(), comboCounter, container.getStack(), getMaxStack());

        // Returning here for combo values other than 1 and 2, including 0, leaves the stack
        // untouched.
        if (comboCounter != 1 && comboCounter != 2) return;

        // Creative players skip both the stack check and the stack cost.
        boolean creative = player.m_150110_().f_35937_;
        if (!creative && container.getStack() < 1) {
            TFReforged.LOGGER.info("[{}] no stack available, skill ignored", getClass().getSimpleName());
            return;
        }

        if (comboCounter == 1) {
            onS1(container, basicAttackContainer);
        } else {
            onS2(container, basicAttackContainer);
        }

        // The stack is consumed only after onS1/onS2 return, so a shot method that throws never
        // costs a stack.
        if (!creative) {
            WeaponSkillGauge.tryConsumeStack(player, this, container, false);
        }
    }

    @Override
    public ResourceLocation getSkillTexture() {
        return SkillIcons.withReadiness(super.getSkillTexture(), this);
    }

    /**
     * Resolves the configured other-bow aim priority into a unit direction.
     */
    protected static Vec3 aimDirection(ServerPlayer player) {
        return aimDirection(player, TFReforgedConfig.OTHER_BOW_AIM_PRIORITY.get());
    }

    /**
     * Resolves the aim direction for an explicit priority mode.
     *
     * <p>{@code RECENT_TARGET} falls back to the player's look angle when there is no
     * valid recent target.
     *
     * @param priority aim mode to use
     */
    protected static Vec3 aimDirection(ServerPlayer player, TFReforgedConfig.AimPriority priority) {
        return switch (priority) {
            case RECENT_TARGET -> recentTargetDirection(player).orElseGet(player::m_20154_);
            case LOOK_ANGLE    -> player.m_20154_();
            case RETICLE       -> reticleDirection(player);
        };
    }

    /**
     * Returns the unit vector from the player's eye to the eye of the last entity the player
     * hurt, or empty if there is no living target in the same level (or it sits at the
     * player's eye position).
     */
    private static Optional<Vec3> recentTargetDirection(ServerPlayer player) {
        LivingEntity target = player.m_21214_();
        if (target != null && target.m_6084_() && target.m_9236_() == player.m_9236_()) {
            Vec3 toTarget = target.m_146892_().m_82546_(player.m_146892_());
            // A squared length of 1.0e-4 means a distance of 0.01 blocks. Anything closer cannot
            // give a usable direction, so it is treated as no target.
            if (toTarget.m_82556_() > 1.0e-4) return Optional.of(toTarget.m_82541_());
        }
        return Optional.empty();
    }

    /**
     * Returns the unit vector from the player's eye to the first thing along their look ray
     * within 32 blocks. Aims at a living entity on the ray if there is one, otherwise at the
     * block the ray hits, otherwise at the end of the ray in open air.
     */
    protected static Vec3 reticleDirection(ServerPlayer player) {
        double reach = 32.0;
        Vec3 eyePos = player.m_146892_();
        Vec3 lookVec = player.m_20154_();
        Vec3 endPos = eyePos.m_82549_(lookVec.m_82490_(reach));
        ClipContext clipContext = new ClipContext(
                eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player);
        // Blocks are clipped first so the entity search below stops at the wall. A living entity
        // behind the hit block is never chosen.
        HitResult blockHit = player.m_9236_().m_45547_(clipContext);
        Vec3 targetPoint = blockHit.m_6662_() != HitResult.Type.MISS
                ? blockHit.m_82450_() : endPos;

        // This is the player's box stretched 32 blocks along the look vector and grown by 1 on
        // every side, so it encloses any entity the ray could pass through.
        AABB searchBox = player.m_20191_()
                .m_82369_(lookVec.m_82490_(reach))
                .m_82400_(1.0);
        // The player and non-living entities are excluded. reach * reach (1024) is the
        // squared-distance limit, matching the 32-block ray.
        EntityHitResult entityHit = ProjectileUtil.m_37287_(
                player, eyePos, targetPoint, searchBox,
                e -> e instanceof LivingEntity && e != player && !e.m_5833_(),
                reach * reach);
        if (entityHit != null) {
            targetPoint = entityHit.m_82450_();
        }

        Vec3 direction = targetPoint.m_82546_(eyePos);
        // If the chosen point sits on the eye position, the raw look vector is returned instead of
        // normalizing a near-zero vector.
        return direction.m_82556_() > 1.0e-4 ? direction.m_82541_() : lookVec;
    }

    protected abstract void onS1(SkillContainer container, SkillContainer basicAttackContainer);
    protected abstract void onS2(SkillContainer container, SkillContainer basicAttackContainer);

    /**
     * Spawns a single arrow subject to the given options and emits the bow-fire sound.
     * The arrow is flagged with {@link #SKILL_SHOT_TAG} in its persistent data so gauge
     * listeners can recognize skill shots. The arrow spawns 0.1 below the player's eye
     * height; use {@link #configureAndShootFrom} for a custom origin.
     *
     * @param arrow       entity to spawn (already constructed by the caller)
     * @param player      shooter
     * @param direction   unit direction the projectile will travel
     * @param power       projectile velocity
     * @param pickupable  if false, locks the arrow to {@code DISALLOWED} pickup
     */
    protected static void configureAndShoot(
            AbstractArrow arrow,
            ServerPlayer player,
            Vec3 direction,
            double power,
            boolean pickupable
    ) {
        configureAndShootFrom(arrow,
                new Vec3(player.m_20185_(), player.m_20188_() - 0.1, player.m_20189_()),
                player, direction, power, pickupable);
    }

    /**
     * Same as {@link #configureAndShoot} but spawns the arrow from an explicit {@code spawnPos}.
     */
    protected static void configureAndShootFrom(
            AbstractArrow arrow,
            Vec3 spawnPos,
            ServerPlayer player,
            Vec3 direction,
            double power,
            boolean pickupable
    ) {
        // The cast requires a server-side player. These helpers are only reached from
        // executeOnServer paths.
        ServerLevel level = (ServerLevel) player.m_9236_();

        // The tag is set before the arrow is added to the level. BowSkillGauge skips tagged
        // arrows, so skill shots never feed the gauge that paid for them.
        arrow.getPersistentData().m_128379_(SKILL_SHOT_TAG, true);
        arrow.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
        // An inaccuracy of 0 gives no random spread, so the arrow leaves exactly along direction
        // at the given power.
        arrow.m_6686_(direction.f_82479_, direction.f_82480_, direction.f_82481_,
                (float) power, 0.0f);
        arrow.m_36762_(false);
        if (!pickupable) {
            arrow.f_36705_ = AbstractArrow.Pickup.DISALLOWED;
        }
        level.m_7967_(arrow);

        // m_188501_ returns a value in [0, 1), so the pitch ranges from 1/1.6 + 0.2 ≈ 0.825 up to
        // 1/1.2 + 0.2 ≈ 1.033.
        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11687_, SoundSource.PLAYERS,
                1.0f, 1.0f / (level.m_213780_().m_188501_() * 0.4f + 1.2f) + 0.2f);
    }

    /**
     * Returns {@code count} unit vectors fanned out evenly in the horizontal plane around
     * {@code forward}, spanning {@code coneDegrees} centered on the forward direction. For
     * {@code count == 3} and {@code coneDegrees == 24} this yields center/±12°.
     */
    protected static Vec3[] coneDirections(Vec3 forward, int count, float coneDegrees) {
        Vec3 up = new Vec3(0, 1, 0);
        // Precondition: forward must not be vertical. Crossing a vertical vector with up gives a
        // zero vector, and every direction then collapses onto forward.
        Vec3 right = forward.m_82537_(up).m_82541_();
        Vec3[] dirs = new Vec3[count];
        for (int i = 0; i < count; i++) {
            // t runs evenly from -0.5 to 0.5. With count 3 that is -0.5, 0, 0.5, which times 24
            // gives -12°, 0°, 12°. Count 1 uses 0 to avoid dividing by zero, and count 0 returns
            // an empty array.
            float t = count == 1 ? 0f : (float) i / (count - 1) - 0.5f;
            double angleRad = Math.toRadians(t * coneDegrees);
            dirs[i] = forward
                    .m_82490_(Math.cos(angleRad))
                    .m_82549_(right.m_82490_(Math.sin(angleRad)))
                    .m_82541_();
        }
        return dirs;
    }

    /**
     * Returns {@code count} world-space positions evenly spaced on a circle of {@code radius}
     * perpendicular to {@code forward} and centered on {@code center}.
     */
    protected static Vec3[] circlePositions(Vec3 center, Vec3 forward, int count, double radius) {
        // When forward is within about 8° of vertical (|y| > 0.99), the X axis is used as the
        // helper so the cross product does not degenerate.
        Vec3 up = Math.abs(forward.f_82480_) > 0.99 ? new Vec3(1, 0, 0) : new Vec3(0, 1, 0);
        Vec3 right = forward.m_82537_(up).m_82541_();
        // Recomputing up from right and forward makes both basis vectors perpendicular to forward.
        // Forward is expected to be a unit vector.
        Vec3 trueUp = right.m_82537_(forward).m_82541_();
        Vec3[] positions = new Vec3[count];
        for (int i = 0; i < count; i++) {
            // Index 0 sits on +right. With count 4 the angles are 0°, 90°, 180° and 270°.
            double angleRad = 2.0 * Math.PI * i / count;
            positions[i] = center
                    .m_82549_(right.m_82490_(radius * Math.cos(angleRad)))
                    .m_82549_(trueUp.m_82490_(radius * Math.sin(angleRad)));
        }
        return positions;
    }
}
