// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla blocks used.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block();
    /** The snow block. */
    public static final Block f_50125_ = new Block();
    public static final Block SNOW = new SnowLayerBlock();

    private Blocks() {
    }
}
