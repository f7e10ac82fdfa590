// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla sounds used.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11687_ = new SoundEvent("entity.arrow.shoot");

    private SoundEvents() {
    }
}
