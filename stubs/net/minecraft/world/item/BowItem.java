// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a bow, drawn for as long as its
// use lasts. Twilight Forest's bows are bows.
package net.minecraft.world.item;

public class BowItem extends Item {
    private static final int USE_DURATION = 72000;

    public BowItem(int maxDamage) {
        super(maxDamage);
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return USE_DURATION;
    }
}
