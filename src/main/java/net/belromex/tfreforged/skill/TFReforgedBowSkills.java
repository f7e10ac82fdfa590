/*
 * Builds the four bow innate skills when Epic Fight fires SkillBuildEvent on the mod event bus.
 * Each one is registered under the "tfe" namespace and stored in a public static field for other
 * code to reference. Every skill gets the same builder settings: weapon-innate category, one-shot
 * activation and no resource.
 */
package net.belromex.tfreforged.skill;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Builds and registers the innate skills of the bows.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TFReforgedBowSkills {

    /**
     * All four fields stay null until registerSkills has run, so they must not be read before
     * skill building.
     */
    public static Skill TRI_BOW_INNATE;
    public static Skill SEEKER_BOW_INNATE;
    public static Skill ICE_BOW_INNATE;
    public static Skill ENDER_BOW_INNATE;

    private TFReforgedBowSkills() {
    }

    @SubscribeEvent
    public static void registerSkills(SkillBuildEvent event) {
        // One worker for the "tfe" namespace; each name passed to build registers the skill
        // created by the given constructor.
        SkillBuildEvent.ModRegistryWorker worker = event.createRegistryWorker("tfe");
        TRI_BOW_INNATE = worker.build("tri_bow_innate", TriBowSkill::new, WeaponInnateSkill.createWeaponInnateBuilder()
                .setCategory(SkillCategories.WEAPON_INNATE).setActivateType(Skill.ActivateType.ONE_SHOT)
                .setResource(Skill.Resource.NONE));
        SEEKER_BOW_INNATE = worker.build("seeker_bow_innate", SeekerBowSkill::new, WeaponInnateSkill.createWeaponInnateBuilder()
                .setCategory(SkillCategories.WEAPON_INNATE).setActivateType(Skill.ActivateType.ONE_SHOT)
                .setResource(Skill.Resource.NONE));
        ICE_BOW_INNATE = worker.build("ice_bow_innate", IceBowSkill::new, WeaponInnateSkill.createWeaponInnateBuilder()
                .setCategory(SkillCategories.WEAPON_INNATE).setActivateType(Skill.ActivateType.ONE_SHOT)
                .setResource(Skill.Resource.NONE));
        ENDER_BOW_INNATE = worker.build("ender_bow_innate", EnderBowSkill::new, WeaponInnateSkill.createWeaponInnateBuilder()
                .setCategory(SkillCategories.WEAPON_INNATE).setActivateType(Skill.ActivateType.ONE_SHOT)
                .setResource(Skill.Resource.NONE));
    }
}
