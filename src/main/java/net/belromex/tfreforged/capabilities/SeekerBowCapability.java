/*
 * Bow capability that inherits everything from MortisBowCapability except the innate skill, which
 * is always TFReforgedBowSkills.SEEKER_BOW_INNATE.
 */
package net.belromex.tfreforged.capabilities;

import com.p1nero.epicfightbow.capabilities.item.MortisBowCapability;

import net.belromex.tfreforged.skill.TFReforgedBowSkills;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public class SeekerBowCapability extends MortisBowCapability {

    public SeekerBowCapability(CapabilityItem.Builder builder) {
        super(builder);
    }

    @Override
    public @Nullable Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        // The player patch and the stack are both ignored.
        return TFReforgedBowSkills.SEEKER_BOW_INNATE;
    }
}
