// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla arrow's renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;

public final class TippableArrowRenderer {
    public static final ResourceLocation f_116132_ = new ResourceLocation("minecraft", "textures/entity/projectiles/arrow.png");

    private TippableArrowRenderer() {
    }
}
