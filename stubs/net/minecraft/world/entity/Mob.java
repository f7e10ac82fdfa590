// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a mob with an attack target.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Mob extends LivingEntity {
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
