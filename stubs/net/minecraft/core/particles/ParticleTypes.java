// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla particle types used.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false);
    public static final SimpleParticleType f_123747_ = new SimpleParticleType(true);

    private ParticleTypes() {
    }
}
