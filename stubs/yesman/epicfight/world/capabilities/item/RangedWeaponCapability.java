// Stand-in for Epic Fight (host, not shipped with the mod): a ranged weapon's capability. As in
// Epic Fight, it must be made from its own builder: the constructor casts the builder it is given.
package yesman.epicfight.world.capabilities.item;

import java.util.function.Function;

public class RangedWeaponCapability extends CapabilityItem {
    public RangedWeaponCapability(CapabilityItem.Builder builder) {
        super((RangedWeaponCapability.Builder) builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder extends CapabilityItem.Builder {
        protected Builder() {
            this.category = WeaponCategories.RANGED;
        }

        public Builder constructor(Function<CapabilityItem.Builder, ? extends CapabilityItem> constructor) {
            this.constructor = constructor;
            return this;
        }
    }
}
