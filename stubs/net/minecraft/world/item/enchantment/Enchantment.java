// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an enchantment, by name.
package net.minecraft.world.item.enchantment;

public record Enchantment(String name) {
}
