// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the thin snow layer block.
package net.minecraft.world.level.block;

public class SnowLayerBlock extends Block {
}
