// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a registrable particle type.
package net.minecraft.core.particles;

public class ParticleType<T extends ParticleOptions> {
    /** Whether the type ignores the client's particle limit; the stand-in has no limit. */
    protected ParticleType(boolean overrideLimiter) {
    }
}
