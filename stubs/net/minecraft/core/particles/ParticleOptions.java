// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): what a particle packet carries.
package net.minecraft.core.particles;

public interface ParticleOptions {
}
