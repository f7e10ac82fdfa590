// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a mob that is hostile only when angered.
package net.minecraft.world.entity;

public interface NeutralMob {
}
