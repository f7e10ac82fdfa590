// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a status effect, by name.
package net.minecraft.world.effect;

public record MobEffect(String name) {
}
