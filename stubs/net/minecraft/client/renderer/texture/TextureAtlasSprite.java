// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a texture in an atlas, by name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(ResourceLocation name) {
}
