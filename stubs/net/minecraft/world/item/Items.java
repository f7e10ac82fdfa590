// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla items used.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item());
    public static final Item f_42412_ = register("arrow", new ArrowItem());

    private Items() {
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation("minecraft", name), item);
        return item;
    }
}
