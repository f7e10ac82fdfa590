// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an effect with duration and level.
package net.minecraft.world.effect;

public record MobEffectInstance(MobEffect getEffect, int getDuration, int getAmplifier) {
}
