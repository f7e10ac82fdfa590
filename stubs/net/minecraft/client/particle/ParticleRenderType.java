// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the sheet a particle is drawn on.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    /** The opaque particle sheet. */
    ParticleRenderType f_107430_ = new ParticleRenderType() {
    };
}
