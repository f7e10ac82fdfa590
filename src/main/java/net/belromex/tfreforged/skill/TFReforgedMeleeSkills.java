/*
 * Builds and registers seven weapon innate skills under the "tfe" mod id when Epic Fight posts its
 * skill build event, and stores each built skill in a public static field for other code to
 * reference. Every skill gets the same builder settings: weapon-innate category, one-shot
 * activation and no resource. The three sword skills each have their own class, while the four
 * scepter skills all use ScepterSkill and differ only in the Kind passed to its constructor. The
 * fields stay null until registerSkills has run, so readers must not use them before the event
 * fires.
 */
package net.belromex.tfreforged.skill;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.api.forgeevent.SkillBuildEvent;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillCategories;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;

/**
 * Subscribes on the mod bus, so registerSkills runs when that bus posts SkillBuildEvent.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class TFReforgedMeleeSkills {

    /**
     * Each of these fields is assigned only inside registerSkills and is null before that.
     */
    public static Skill ICE_SWORD_INNATE;
    public static Skill FIERY_SWORD_INNATE;
    public static Skill GIANT_SWORD_INNATE;
    public static Skill SCEPTER_FORTIFICATION_INNATE;
    public static Skill SCEPTER_ZOMBIE_INNATE;
    public static Skill SCEPTER_LIFEDRAIN_INNATE;
    public static Skill SCEPTER_TWILIGHT_INNATE;

    /**
     * Holds only static state, so no instance is ever created.
     */
    private TFReforgedMeleeSkills() {}

    @SubscribeEvent
    public static void registerSkills(SkillBuildEvent event) {
        // Every name passed to worker.build below is registered under the "tfe" mod id, for
        // example "ice_sword_innate".
        SkillBuildEvent.ModRegistryWorker worker = event.createRegistryWorker("tfe");

        ICE_SWORD_INNATE = worker.build(
                "ice_sword_innate", IceSwordSkill::new, WeaponInnateSkill.createWeaponInnateBuilder()
                        .setCategory(SkillCategories.WEAPON_INNATE)
                        .setActivateType(Skill.ActivateType.ONE_SHOT)
                        .setResource(Skill.Resource.NONE));

        FIERY_SWORD_INNATE = worker.build(
                "fiery_sword_innate", FierySwordSkill::new, WeaponInnateSkill.createWeaponInnateBuilder()
                        .setCategory(SkillCategories.WEAPON_INNATE)
                        .setActivateType(Skill.ActivateType.ONE_SHOT)
                        .setResource(Skill.Resource.NONE));

        GIANT_SWORD_INNATE = worker.build(
                "giant_sword_innate", GiantSwordSkill::new, WeaponInnateSkill.createWeaponInnateBuilder()
                        .setCategory(SkillCategories.WEAPON_INNATE)
                        .setActivateType(Skill.ActivateType.ONE_SHOT)
                        .setResource(Skill.Resource.NONE));

        // Scepter innates: one innate per buff kind.
        SCEPTER_FORTIFICATION_INNATE = worker.build("scepter_fortification_innate",
                b -> new ScepterSkill(b, ScepterSkill.Kind.FORTIFICATION),
                WeaponInnateSkill.createWeaponInnateBuilder().setCategory(SkillCategories.WEAPON_INNATE)
                        .setActivateType(Skill.ActivateType.ONE_SHOT).setResource(Skill.Resource.NONE));

        // The lambda fixes the Kind handed to the ScepterSkill constructor, so each scepter id is
        // tied to exactly one Kind.
        SCEPTER_ZOMBIE_INNATE = worker.build("scepter_zombie_innate",
                b -> new ScepterSkill(b, ScepterSkill.Kind.ZOMBIE),
                WeaponInnateSkill.createWeaponInnateBuilder().setCategory(SkillCategories.WEAPON_INNATE)
                        .setActivateType(Skill.ActivateType.ONE_SHOT).setResource(Skill.Resource.NONE));

        SCEPTER_LIFEDRAIN_INNATE = worker.build("scepter_lifedrain_innate",
                b -> new ScepterSkill(b, ScepterSkill.Kind.LIFEDRAIN),
                WeaponInnateSkill.createWeaponInnateBuilder().setCategory(SkillCategories.WEAPON_INNATE)
                        .setActivateType(Skill.ActivateType.ONE_SHOT).setResource(Skill.Resource.NONE));

        SCEPTER_TWILIGHT_INNATE = worker.build("scepter_twilight_innate",
                b -> new ScepterSkill(b, ScepterSkill.Kind.TWILIGHT),
                WeaponInnateSkill.createWeaponInnateBuilder().setCategory(SkillCategories.WEAPON_INNATE)
                        .setActivateType(Skill.ActivateType.ONE_SHOT).setResource(Skill.Resource.NONE));
    }
}
