// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla effects used.
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19613_ = new MobEffect("weakness");
    public static final MobEffect f_19600_ = new MobEffect("strength");
    public static final MobEffect f_19619_ = new MobEffect("glowing");

    private MobEffects() {
    }
}
