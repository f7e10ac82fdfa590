// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a mob that can be tamed by a player.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class TamableAnimal extends Mob {
    private UUID ownerUUID;
    private boolean tame;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** The owner, if it is in this entity's level. */
    public LivingEntity m_269323_() {
        for (Entity entity : m_9236_().getEntities()) {
            if (entity instanceof LivingEntity living && entity.m_20148_().equals(ownerUUID)) return living;
        }
        return null;
    }

    public void m_21816_(UUID ownerUUID) {
        this.ownerUUID = ownerUUID;
    }

    public void m_7105_(boolean tame) {
        this.tame = tame;
    }

    public boolean isTame() {
        return tame;
    }
}
