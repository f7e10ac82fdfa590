// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the sprites of a particle definition.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.util.RandomSource;

public interface SpriteSet {
    TextureAtlasSprite m_213979_(RandomSource random);
}
