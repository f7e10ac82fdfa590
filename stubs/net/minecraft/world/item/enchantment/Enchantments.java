// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla enchantments used.
package net.minecraft.world.item.enchantment;

public final class Enchantments {
    public static final Enchantment f_44952_ = new Enchantment("infinity");

    private Enchantments() {
    }
}
