/*
 * An arrow that steers itself toward a living entity ahead of it and, while giantVisuals is set,
 * draws an oversized particle arrow, a trail and impact bursts through SeekerArrowVisuals. On each
 * update, while the arrow is fast and f_36703_ is false, updateTarget keeps, drops or picks
 * homingTarget when f_46443_ is false. The velocity is then bent toward any kept target before the
 * inherited Arrow update runs with it. Target picking and steering share inCone and vectorTo, so
 * both agree on which entities lie in front.
 */
package net.belromex.tfreforged.entity;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public class BigSeekerArrow extends Arrow {
    private static final float FLIGHT_START_SIZE = 2.8f;
    private static final float FLIGHT_VISUAL_SIZE = 2.1f;
    private static final int FLIGHT_TRANSITION_TICKS = 4;
    private static final double SEEK_DISTANCE = 5.0;
    private static final double SEEK_FACTOR = 0.8;
    /**
     * Half-width of the search box in radians, pi/6, so the velocity is turned 30 degrees to each
     * side when sizing the box.
     */
    private static final float SEEK_ANGLE = 0.5235988f;
    /**
     * Cutoff for the dot product of two normalized vectors: above 0.5 means the target lies within
     * 60 degrees of the flight direction.
     */
    private static final double SEEK_DOT_THRESHOLD = 0.5;

    /**
     * Kept across updates until it dies or leaves the cone; null means the arrow flies unsteered.
     */
    private LivingEntity homingTarget;
    private boolean giantVisuals = true;

    public BigSeekerArrow(EntityType<? extends BigSeekerArrow> type, Level level) {
        super(type, level);
    }

    public BigSeekerArrow(Level level, LivingEntity shooter) {
        // Built as its own registered type, then placed and owned as the shooter constructor of
        // Arrow would place and own it.
        this(TFReforgedEntities.BIG_SEEKER_ARROW.get(), level);
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        this.m_5602_(shooter);
        // Only a player shooter sets ALLOWED; for any other shooter the inherited pickup value is
        // left untouched.
        if (shooter instanceof Player) this.f_36705_ = Pickup.ALLOWED;
    }

    public void setGiantVisuals(boolean giantVisuals) {
        this.giantVisuals = giantVisuals;
    }

    @Override
    public void m_8119_() {
        if (this.isFlying()) {
            // homingTarget is assigned only in updateTarget, so where f_46443_ is true it stays
            // null and nothing is steered there.
            if (!this.m_9236_().f_46443_) {
                this.updateTarget();
            }
            if (this.homingTarget != null) {
                // Bend the current velocity towards the target, keeping the speed, unless the target lies too far off course
                Vec3 destination = this.vectorTo(this.homingTarget).m_82490_(SEEK_FACTOR);
                Vec3 velocity = this.m_20184_();
                double speed1 = velocity.m_82553_();
                double speed2 = destination.m_82553_();
                double totalSpeed = Math.sqrt(speed1 * speed1 + speed2 * speed2);
                // Cosine of the angle between velocity and aim, independent of both lengths.
                // Example: velocity (2,0,0) and destination (1.6,1.2,0) give 3.2 / (2 * 2) = 0.8,
                // which passes the 0.5 cutoff.
                double slerp = velocity.m_82526_(destination) / (speed1 * speed2);
                if (slerp > SEEK_DOT_THRESHOLD) {
                    // Adds both vectors and scales the sum by speed1/totalSpeed. With the numbers
                    // above, totalSpeed is sqrt(4 + 4) = 2.83, so (3.6,1.2,0) * 0.707 =
                    // (2.55,0.85,0), and then 0.045 is added to y.
                    Vec3 slerpedVelocity = velocity.m_82490_(speed1 / totalSpeed).m_82549_(destination.m_82490_(speed1 / totalSpeed));
                    this.m_20256_(slerpedVelocity.m_82520_(0.0, 0.045, 0.0));
                }
            }
            if (this.giantVisuals && !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
                // Guard for a near-zero velocity, which would leave no direction to normalize.
                Vec3 direction = this.m_20184_().m_82556_() > 1.0E-4 ? this.m_20184_().m_82541_() : new Vec3(0.0, 0.0, 1.0);
                // The drawn size shrinks linearly from 2.8 to 2.1 over the first four counts of
                // f_19797_ and then holds. At 2 it is 2.8 - 0.7 * 0.5 = 2.45.
                float progress = Math.min(1.0f, (float) this.f_19797_ / FLIGHT_TRANSITION_TICKS);
                float currentSize = FLIGHT_START_SIZE + (FLIGHT_VISUAL_SIZE - FLIGHT_START_SIZE) * progress;
                SeekerArrowVisuals.drawArrowShape(serverLevel, this.m_20182_(), direction, currentSize, this.m_20184_());
                SeekerArrowVisuals.drawTrailBurst(serverLevel, this.m_20182_());
            }
        }
        super.m_8119_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        // The burst is drawn after the inherited hit handling, at wherever the arrow stands once
        // that has run.
        super.m_5790_(result);
        if (this.giantVisuals && !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            SeekerArrowVisuals.drawImpactBurst(serverLevel, this.m_20182_());
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        super.m_8060_(result);
        if (this.giantVisuals && !this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            SeekerArrowVisuals.drawImpactBurst(serverLevel, this.m_20182_());
        }
    }

    private boolean isFlying() {
        // Homing and visuals need a squared speed above 1, so a slower arrow neither steers nor
        // draws the giant shape.
        return !this.f_36703_ && this.m_20184_().m_82556_() > 1.0;
    }

    private void updateTarget() {
        // A dead target is dropped, and so is one that has left the cone, since steering would
        // ignore it.
        if (this.homingTarget != null && (!this.homingTarget.m_6084_() || !this.inCone(this.homingTarget))) {
            this.homingTarget = null;
        }
        if (this.homingTarget != null) {
            return;
        }
        // Starts as a zero-size box at the arrow. It is then stretched toward the velocity times
        // five, turned by SEEK_ANGLE each way, and grown 2.5 up and down, so it covers the wedge
        // the cone can reach.
        AABB bounds = new AABB(this.m_20185_(), this.m_20186_(), this.m_20189_(), this.m_20185_(), this.m_20186_(), this.m_20189_());
        Vec3 directionVector = this.m_20184_().m_82490_(SEEK_DISTANCE);
        bounds = bounds.m_82367_(bounds.m_82369_(directionVector.m_82524_(SEEK_ANGLE)))
                .m_82367_(bounds.m_82369_(directionVector.m_82524_(-SEEK_ANGLE)))
                .m_82377_(0.0, 2.5, 0.0);
        Entity owner = this.m_19749_();
        // Excludes the owner, dead entities, the owner's tamed pets and whatever lies outside the
        // cone. With no owner, pets can be targeted.
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class, bounds, live -> live != owner && live.m_6084_() && !isOwnerTamedPet(live, owner) && this.inCone(live));
        // Prefer monsters attacking the owner, then hostile monsters, then whatever lies closest to the flight path
        for (LivingEntity e : targets) {
            if (e instanceof Monster monster && monster.m_5448_() == owner) {
                this.homingTarget = e;
                return;
            }
        }
        for (LivingEntity e : targets) {
            if (e instanceof Monster && !(e instanceof NeutralMob)) {
                this.homingTarget = e;
                return;
            }
        }
        Vec3 directionNormal = this.m_20184_().m_82541_();
        // Starting at the cone cutoff means a candidate must beat 0.5. The most aligned one wins,
        // ties keep the earlier entity, and an empty list leaves homingTarget null.
        double bestDot = SEEK_DOT_THRESHOLD;
        LivingEntity bestTarget = null;
        for (LivingEntity e : targets) {
            double dot = directionNormal.m_82526_(this.vectorTo(e).m_82541_());
            if (dot > bestDot) {
                bestDot = dot;
                bestTarget = e;
            }
        }
        this.homingTarget = bestTarget;
    }

    private boolean inCone(Entity target) {
        return this.m_20184_().m_82541_().m_82526_(this.vectorTo(target).m_82541_()) > SEEK_DOT_THRESHOLD;
    }

    private static boolean isOwnerTamedPet(LivingEntity entity, Entity owner) {
        return owner != null && entity instanceof TamableAnimal tamable && tamable.m_269323_() == owner;
    }

    private Vec3 vectorTo(Entity target) {
        // Aims at the target's position with m_20192_ added to y, measured from the arrow, so both
        // steering and the cone test use that raised point.
        return new Vec3(target.m_20185_() - this.m_20185_(), target.m_20186_() + target.m_20192_() - this.m_20186_(), target.m_20189_() - this.m_20189_());
    }
}
