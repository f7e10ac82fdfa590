package net.belromex.tfreforged.capabilities;

import java.util.function.Function;

import net.belromex.tfreforged.TFReforged;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.RangedWeaponCapability;

/**
 * Weapon capability presets of the four Twilight Forest bows. TFReforged adds registerCapabilities
 * to the mod bus itself, so this class carries no subscriber annotation. Each bow's capability
 * class gives its innate skill.
 */
public final class TFReforgedBowCapabilities {

    public static final Function<Item, CapabilityItem.Builder> TRI_BOW = (item) ->
            RangedWeaponCapability.builder()
                    .constructor(TriBowCapability::new);

    public static final Function<Item, CapabilityItem.Builder> SEEKER_BOW = (item) ->
            RangedWeaponCapability.builder()
                    .constructor(SeekerBowCapability::new);

    public static final Function<Item, CapabilityItem.Builder> ICE_BOW = (item) ->
            RangedWeaponCapability.builder()
                    .constructor(IceBowCapability::new);

    public static final Function<Item, CapabilityItem.Builder> ENDER_BOW = (item) ->
            RangedWeaponCapability.builder()
                    .constructor(EnderBowCapability::new);

    private TFReforgedBowCapabilities() {
    }

    /**
     * Keys are the preset names under the tfe namespace, for example tfe:tri_bow.
     */
    public static void registerCapabilities(WeaponCapabilityPresetRegistryEvent event) {
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "tri_bow"), TRI_BOW);
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "seeker_bow"), SEEKER_BOW);
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "ice_bow"), ICE_BOW);
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "ender_bow"), ENDER_BOW);
    }
}
