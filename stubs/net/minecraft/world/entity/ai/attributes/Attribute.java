// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an entity attribute, by name.
package net.minecraft.world.entity.ai.attributes;

public record Attribute(String name) {
}
