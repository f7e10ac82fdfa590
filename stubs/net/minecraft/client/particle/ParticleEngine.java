// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): only its provider-from-sprites type.
package net.minecraft.client.particle;

import net.minecraft.core.particles.ParticleOptions;

public final class ParticleEngine {
    private ParticleEngine() {
    }

    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
