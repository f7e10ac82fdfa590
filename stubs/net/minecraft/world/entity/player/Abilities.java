// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a player's abilities.
package net.minecraft.world.entity.player;

public class Abilities {
    /** Creative mode's instant building: no ammo, durability or cooldown costs. */
    public boolean f_35937_;
}
