/*
 * Bow capability that keeps all behaviour of MortisBowCapability except the innate skill, which is
 * always TFReforgedBowSkills.ICE_BOW_INNATE.
 */
package net.belromex.tfreforged.capabilities;

import com.p1nero.epicfightbow.capabilities.item.MortisBowCapability;

import net.belromex.tfreforged.skill.TFReforgedBowSkills;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class IceBowCapability extends MortisBowCapability {

    public IceBowCapability(CapabilityItem.Builder builder) {
        super(builder);
    }

    @Override
    public @Nullable Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        // Both the player patch and the stack are ignored.
        return TFReforgedBowSkills.ICE_BOW_INNATE;
    }
}
