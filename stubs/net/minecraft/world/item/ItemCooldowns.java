// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a player's item cooldowns,
// counted in the game ticks of the player's level.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class ItemCooldowns {
    private final Player owner;
    private final Map<Item, long[]> cooldowns = new HashMap<>();

    public ItemCooldowns(Player owner) {
        this.owner = owner;
    }

    public boolean m_41519_(Item item) {
        return m_41521_(item, 0.0f) > 0.0f;
    }

    public void m_41524_(Item item, int ticks) {
        long now = owner.m_9236_().m_46467_();
        cooldowns.put(item, new long[] {now, now + ticks});
    }

    /** The fraction of the cooldown left: 1 when it starts, 0 once it is over. */
    public float m_41521_(Item item, float partialTicks) {
        long[] cooldown = cooldowns.get(item);
        if (cooldown == null) return 0.0f;
        float left = (cooldown[1] - (owner.m_9236_().m_46467_() + partialTicks)) / (float) (cooldown[1] - cooldown[0]);
        return Math.max(0.0f, left);
    }
}
