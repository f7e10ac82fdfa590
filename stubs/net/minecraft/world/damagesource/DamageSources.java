// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): the damage source factory.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player player) {
        return new DamageSource(player, player);
    }
}
