// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an entity in a level, with
// position, motion, rotation, UUID, a box from its type's size and Forge's persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot;
    private float xRot;
    private boolean removed;
    public int f_19797_;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public double m_20185_() {
        return position.f_82479_;
    }

    public double m_20186_() {
        return position.f_82480_;
    }

    public double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.containing(m_20185_(), m_20186_(), m_20189_());
    }

    public float m_20192_() {
        return type.getHeight() * 0.85f;
    }

    public double m_20188_() {
        return m_20186_() + m_20192_();
    }

    public Vec3 m_146892_() {
        return new Vec3(m_20185_(), m_20188_(), m_20189_());
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        this.deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    /** The unit vector the entity looks along, from its yaw and pitch in degrees. */
    public Vec3 m_20154_() {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public AABB m_20191_() {
        double half = type.getWidth() / 2.0;
        return new AABB(m_20185_() - half, m_20186_(), m_20189_() - half,
                m_20185_() + half, m_20186_() + type.getHeight(), m_20189_() + half);
    }

    public void m_6034_(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    public void m_6021_(double x, double y, double z) {
        m_6034_(x, y, z);
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        m_6034_(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_5833_() {
        return false;
    }

    /**
     * The bare type name as literal text here, where Minecraft gives the custom name when one is
     * set, else the type's translated description.
     */
    public Component m_7755_() {
        return Component.literal(type.getDescriptionId());
    }

    /**
     * This stub only counts ticks; in Minecraft an entity's tick also runs its base update for
     * fire, air and portals.
     */
    public void m_8119_() {
        f_19797_++;
    }

    /**
     * Always false in this stub; in Minecraft a removed entity is invulnerable to all sources, and
     * an invulnerable one to most.
     */
    public boolean m_6673_(DamageSource source) {
        return false;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public void discard() {
        removed = true;
        level.removeEntity(this);
    }

    public boolean isRemoved() {
        return removed;
    }
}
