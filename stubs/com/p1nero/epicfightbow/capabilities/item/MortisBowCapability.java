// Stand-in for the Epic Fight bow add-on (host, not shipped with the mod): the bow capability the
// mod's bows extend.
package com.p1nero.epicfightbow.capabilities.item;

import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.RangedWeaponCapability;

public class MortisBowCapability extends RangedWeaponCapability {
    public MortisBowCapability(CapabilityItem.Builder builder) {
        super(builder);
    }
}
