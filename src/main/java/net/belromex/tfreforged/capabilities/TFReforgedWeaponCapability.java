/*
 * WeaponCapability subclass that only passes its builder up. Three sword presets use it as their
 * constructor.
 */
package net.belromex.tfreforged.capabilities;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

public class TFReforgedWeaponCapability extends WeaponCapability {

    public TFReforgedWeaponCapability(CapabilityItem.Builder builder) {
        super(builder);
    }
}
