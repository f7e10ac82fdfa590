// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): makes an entity's renderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    /** What a renderer is built from; the stand-in has no models or atlases to hand on. */
    class Context {
    }
}
