// Stand-in for the DawnDay Epic Fight add-on (host, not shipped with the mod): its Herb Sickle
// preset, a one-hand sword whose combo ends in the sickle air slash, with no innate skill of its own.
package net.epicfight_dd.world.capabilities.item;

import java.util.function.Function;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.DawnDayCollider;
import net.minecraft.world.item.Item;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

public final class DawnDayWeaponCapabilityPreset {
    public static final Function<Item, CapabilityItem.Builder> HERB_SICKLE = item ->
            WeaponCapability.builder().category(CapabilityItem.WeaponCategories.SWORD)
                    .collider(DawnDayCollider.KNIFE)
                    .newStyleCombo(CapabilityItem.Styles.ONE_HAND,
                            DawnDayAnimations.KNIFE_ONEHAND_AUTO1,
                            DawnDayAnimations.KNIFE_ONEHAND_AUTO2,
                            DawnDayAnimations.SICKLE_ONEHAND_AIRSLASH)
                    .constructor(WeaponCapability::new);

    private DawnDayWeaponCapabilityPreset() {
    }
}
