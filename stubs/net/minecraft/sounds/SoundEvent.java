// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a sound, by name.
package net.minecraft.sounds;

public record SoundEvent(String name) {
}
