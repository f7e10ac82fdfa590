// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an arrow with pickup rule, crit,
// pierce and base damage; it sticks in the first block it meets and hurts the first mob it hits.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public boolean f_36703_;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private boolean crit;
    private byte pierceLevel;
    private double baseDamage = 2.0;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    /** Owned by the shooter, at its eye height less 0.1; a player's arrow can be picked up. */
    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, level);
        m_6034_(shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_());
        m_5602_(shooter);
        if (shooter instanceof Player) f_36705_ = Pickup.ALLOWED;
    }

    public void m_36762_(boolean crit) {
        this.crit = crit;
    }

    public boolean m_36792_() {
        return crit;
    }

    public void m_36767_(byte pierceLevel) {
        this.pierceLevel = pierceLevel;
    }

    public byte m_36796_() {
        return pierceLevel;
    }

    public void m_36781_(double baseDamage) {
        this.baseDamage = baseDamage;
    }

    public double m_36789_() {
        return baseDamage;
    }

    @Override
    protected boolean isStopped() {
        return f_36703_;
    }

    @Override
    protected void m_5790_(EntityHitResult result) {
        if (result.m_82443_() instanceof LivingEntity target) {
            float damage = (float) Math.ceil(m_20184_().m_82553_() * baseDamage);
            target.m_6469_(new DamageSource(this, m_19749_()), damage);
        }
        discard();
    }

    @Override
    protected void m_8060_(BlockHitResult result) {
        m_6034_(result.m_82450_().f_82479_, result.m_82450_().f_82480_, result.m_82450_().f_82481_);
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
