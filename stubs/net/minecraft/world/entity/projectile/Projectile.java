// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an owned projectile that moves
// by its velocity, falls by gravity and reports what it hits through ProjectileImpactEvent.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.ProjectileImpactEvent;

/**
 * In this stub the base class moves itself each tick with drag 0.99 and gravity 0.05, while the
 * game's Projectile leaves movement to subclasses.
 */
public abstract class Projectile extends Entity {
    private static final double GRAVITY = 0.05;
    private static final double DRAG = 0.99;

    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    /** Sets the velocity to the normalized direction times power; the stand-in adds no spread. */
    public void m_6686_(double x, double y, double z, float power, float inaccuracy) {
        Vec3 motion = new Vec3(x, y, z).m_82541_().m_82490_(power);
        m_20256_(motion);
        m_146922_((float) Math.toDegrees(Math.atan2(motion.f_82479_, motion.f_82481_)));
        m_146926_((float) Math.toDegrees(Math.atan2(motion.f_82480_,
                Math.sqrt(motion.f_82479_ * motion.f_82479_ + motion.f_82481_ * motion.f_82481_))));
    }

    /** Whether the projectile has come to rest. */
    protected boolean isStopped() {
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (isStopped()) return;
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        HitResult hit = m_9236_().m_45547_(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        if (hit.m_6662_() != HitResult.Type.MISS) to = hit.m_82450_();
        // The owner is never hit in this stub, whereas the game may hit it once the projectile is
        // clear of it, and the game needs no living target.
        EntityHitResult entityHit = ProjectileUtil.m_37287_(this, from, to, m_20191_().m_82369_(m_20184_()).m_82400_(1.0),
                e -> e != owner && e instanceof LivingEntity && e.m_6084_() && !e.m_5833_(), Double.MAX_VALUE);
        if (entityHit != null) hit = entityHit;
        if (hit.m_6662_() != HitResult.Type.MISS && !MinecraftForge.EVENT_BUS.post(new ProjectileImpactEvent(this, hit))) {
            if (hit instanceof EntityHitResult onEntity) m_5790_(onEntity);
            else m_8060_((BlockHitResult) hit);
        }
        if (!isStopped() && !isRemoved()) {
            m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
            m_20256_(m_20184_().m_82490_(DRAG).m_82520_(0.0, -GRAVITY, 0.0));
        }
    }

    protected void m_5790_(EntityHitResult result) {
    }

    protected void m_8060_(BlockHitResult result) {
    }
}
