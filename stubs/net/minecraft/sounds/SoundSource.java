// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): sound categories.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
