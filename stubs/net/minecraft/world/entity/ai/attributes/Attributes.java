// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the vanilla attributes used.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22283_ = new Attribute("generic.attack_speed");

    private Attributes() {
    }
}
