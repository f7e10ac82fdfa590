package net.belromex.tfreforged.skill;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

final class SkillIcons {

    private SkillIcons() {
    }

    /**
     * Returns the {@code _disabled} variant of the given skill texture.
     */
    static ResourceLocation withReadiness(ResourceLocation normalTexture, Skill thisSkill) {
        return disabledVariant(normalTexture);
    }

    /**
     * Returns the {@code _disabled} variant of the given skill texture.
     */
    static ResourceLocation withHeldReadiness(ResourceLocation normalTexture, Skill thisSkill) {
        return disabledVariant(normalTexture);
    }

    /**
     * Whether the local player's main-hand item has the given skill as its
     * innate skill. Returns false on any failure.
     */
    static boolean isHeld(Skill thisSkill) {
        try {
            LocalPlayerPatch patch = ClientEngine.getInstance().getPlayerPatch();
            if (patch == null) {
                return false;
            }
            LocalPlayer player = patch.getOriginal();
            ItemStack mainhand = player.m_21205_();
            CapabilityItem cap = patch.getHoldingItemCapability(InteractionHand.MAIN_HAND);
            return cap != null && cap.getInnateSkill(patch, mainhand) == thisSkill;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The namespace is kept. "skill/a.png" becomes "skill/a_disabled.png", and "skill/a" becomes
     * "skill/a_disabled".
     */
    private static ResourceLocation disabledVariant(ResourceLocation normal) {
        String path = normal.m_135815_();
        String disabledPath = path.endsWith(".png")
                ? path.substring(0, path.length() - 4) + "_disabled.png"
                : path + "_disabled";
        return new ResourceLocation(normal.m_135827_(), disabledPath);
    }
}
