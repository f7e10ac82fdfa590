// Stand-in for the REFM Epic Fight add-on (host, not shipped with the mod): its amethyst rapier
// preset, held in the OCHS style, with no innate skill of its own.
package net.yonchi.refm.world.capabilities.item;

import java.util.function.Function;

import net.minecraft.world.item.Item;
import net.yonchi.refm.gameasset.RapierAnimations;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

public final class WeaponCapabilityPresets {
    public static final Function<Item, CapabilityItem.Builder> AMETHYST_RAPIER = item ->
            WeaponCapability.builder().category(CapabilityItem.WeaponCategories.SWORD)
                    .styleProvider(playerpatch -> CapabilityItem.Styles.OCHS)
                    .newStyleCombo(CapabilityItem.Styles.OCHS,
                            RapierAnimations.RAPIER_DASH_AMETHYST,
                            RapierAnimations.DEADLYBACKFLIP_SECOND_AMETHYST)
                    .constructor(WeaponCapability::new);

    private WeaponCapabilityPresets() {
    }
}
