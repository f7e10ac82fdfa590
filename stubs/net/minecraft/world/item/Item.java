// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): an item kind. A run gives it an
// id by registering it in ForgeRegistries.ITEMS.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Item {
    private final int maxDamage;

    public Item() {
        this(0);
    }

    public Item(int maxDamage) {
        this.maxDamage = maxDamage;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    /** How many ticks a use of the item lasts; a plain item has no use that lasts. */
    public int m_8105_(ItemStack stack) {
        return 0;
    }

    /** The item's own use action; a plain item has none. */
    public void m_7203_(Level level, Player player, InteractionHand hand) {
    }
}
