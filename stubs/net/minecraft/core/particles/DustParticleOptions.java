// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): coloured dust particle options.
package net.minecraft.core.particles;

import org.joml.Vector3f;

public record DustParticleOptions(Vector3f color, float scale) implements ParticleOptions {
}
