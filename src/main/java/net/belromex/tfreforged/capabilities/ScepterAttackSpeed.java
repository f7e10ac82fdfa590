/*
 * On the Forge bus, adds one attack-speed modifier to matching items whenever their attribute
 * modifiers are gathered. A stack qualifies only for the MAINHAND slot, only when its registry
 * key's m_135827_() is "twilightforest", and only when its m_135815_() is one of the four
 * SCEPTER_PATHS names. Every other stack returns unchanged.
 */
package net.belromex.tfreforged.capabilities;

import java.util.Set;
import java.util.UUID;

import net.belromex.tfreforged.TFReforged;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Halves the main-hand attack speed of Twilight Forest's scepters.
 */
@Mod.EventBusSubscriber(modid = TFReforged.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ScepterAttackSpeed {

    private ScepterAttackSpeed() {}

    private static final Set<String> SCEPTER_PATHS = Set.of(
            "fortification_scepter", "zombie_scepter", "lifedrain_scepter", "twilight_scepter");

    // Fixed UUID so the modifier never stacks.
    private static final UUID MODIFIER_ID = UUID.fromString("f4e1c1a0-6b3d-4b4a-9c7e-1d2f3a4b5c6d");

    @SubscribeEvent
    public static void onItemAttributes(ItemAttributeModifierEvent event) {
        if (event.getSlotType() != EquipmentSlot.MAINHAND) return;

        // A null key ends the check early, before either string comparison.
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(event.getItemStack().m_41720_());
        if (id == null || !"twilightforest".equals(id.m_135827_())
                || !SCEPTER_PATHS.contains(id.m_135815_())) return;

        // -50% base attack speed while held in the main hand.
        event.addModifier(Attributes.f_22283_,
                new AttributeModifier(MODIFIER_ID, "tfreforged_scepter_speed", -0.5, AttributeModifier.Operation.MULTIPLY_BASE));
    }
}
