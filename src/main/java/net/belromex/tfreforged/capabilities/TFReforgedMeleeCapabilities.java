/*
 * Defines item-to-builder presets for four swords and four scepters, and puts them into Epic
 * Fight's preset map by key when WeaponCapabilityPresetRegistryEvent fires on the mod bus. Each
 * preset is a Function that yields a fresh builder on every call. The ice, fiery and giant swords
 * are built from WeaponCapability.builder() and constructed as TFReforgedWeaponCapability. The
 * glass sword and the scepters start from another mod's preset and override parts of it. All but
 * the glass sword name an innate skill from TFReforgedMeleeSkills.
 */
package net.belromex.tfreforged.capabilities;

import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;
import com.hm.efn.gameasset.animations.EFNShortSwordAnimations;

import java.util.function.Function;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.epicfight_dd.gameasset.animation.DawnDayCollider;
import net.epicfight_dd.world.capabilities.item.DawnDayWeaponCapabilityPreset;
import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.skill.TFReforgedMeleeSkills;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.yonchi.refm.gameasset.RapierAnimations;
import net.yonchi.refm.world.capabilities.item.WeaponCapabilityPresets;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.LivingMotions;
import yesman.epicfight.api.animation.types.AttackAnimation;
import yesman.epicfight.api.forgeevent.WeaponCapabilityPresetRegistryEvent;
import yesman.epicfight.gameasset.Animations;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.item.CapabilityItem;
import yesman.epicfight.world.capabilities.item.WeaponCapability;

@Mod.EventBusSubscriber(modid = TFReforged.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public class TFReforgedMeleeCapabilities {

    /**
     * One-hand sword with the knife collider that cannot go in the off hand. Its combo lists six
     * autos, then the dash and the air slash. BLOCK plays the standard sword guard, and the innate
     * lambda reads ICE_SWORD_INNATE each time it runs.
     */
    public static final Function<Item, CapabilityItem.Builder> ICE_SWORD = (item) ->
            WeaponCapability.builder().category(CapabilityItem.WeaponCategories.SWORD)
                    .canBePlacedOffhand(false)
                    .collider(DawnDayCollider.KNIFE)
                    .newStyleCombo(CapabilityItem.Styles.ONE_HAND,
                            EFNShortSwordAnimations.NF_SHORTSWORD_AUTO1,
                            EFNShortSwordAnimations.NF_SHORTSWORD_AUTO2,
                            EFNShortSwordAnimations.NF_SHORTSWORD_AUTO3,
                            EFNShortSwordAnimations.NF_SHORTSWORD_AUTO4,
                            EFNShortSwordAnimations.NF_SHORTSWORD_AUTO5,
                            EFNShortSwordAnimations.NF_SHORTSWORD_AUTO6,
                            EFNShortSwordAnimations.NF_SHORTSWORD_DASH,
                            EFNShortSwordAnimations.NF_SHORTSWORD_AIRSLASH)
                    .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.BLOCK, Animations.SWORD_GUARD)
                    .innateSkill(CapabilityItem.Styles.ONE_HAND, (itemstack) -> TFReforgedMeleeSkills.ICE_SWORD_INNATE)
                    .constructor(TFReforgedWeaponCapability::new);

    /**
     * Same shape as ICE_SWORD, but it uses four DawnDay knife autos, a dash and an air slash
     * borrowed from other DawnDay sets, and the ritus dagger guard for blocking.
     */
    public static final Function<Item, CapabilityItem.Builder> FIERY_SWORD = (item) ->
            WeaponCapability.builder().category(CapabilityItem.WeaponCategories.SWORD)
                    .canBePlacedOffhand(false)
                    .collider(DawnDayCollider.KNIFE)
                    .newStyleCombo(CapabilityItem.Styles.ONE_HAND,
                            DawnDayAnimations.KNIFE_ONEHAND_AUTO1,
                            DawnDayAnimations.KNIFE_ONEHAND_AUTO2,
                            DawnDayAnimations.KNIFE_ONEHAND_AUTO3,
                            DawnDayAnimations.KNIFE_ONEHAND_AUTO4,
                            DawnDayAnimations.MILADY_DASH_NEW,
                            DawnDayAnimations.SICKLE_ONEHAND_AIRSLASH)
                    .livingMotionModifier(CapabilityItem.Styles.ONE_HAND, LivingMotions.BLOCK, DawnDayAnimations.RITUS_DAGGER_GUARD)
                    .innateSkill(CapabilityItem.Styles.ONE_HAND, itemstack -> TFReforgedMeleeSkills.FIERY_SWORD_INNATE)
                    .constructor(TFReforgedWeaponCapability::new);

    /**
     * styleProvider returns TWO_HAND for every entity, so this sword always uses the TWO_HAND
     * combo and the idle, walk, run and block motions set below.
     */
    public static final Function<Item, CapabilityItem.Builder> GIANT_SWORD = (item) ->
            WeaponCapability.builder().category(CapabilityItem.WeaponCategories.GREATSWORD)
                    .styleProvider(e -> CapabilityItem.Styles.TWO_HAND)
                    .newStyleCombo(CapabilityItem.Styles.TWO_HAND,
                            EFNGreatSwordAnimations.NG_GREATSWORD_AUTO1,
                            EFNGreatSwordAnimations.NG_GREATSWORD_AUTO2,
                            EFNGreatSwordAnimations.NG_GREATSWORD_AUTO3,
                            EFNGreatSwordAnimations.NG_GREATSWORD_DASH,
                            EFNGreatSwordAnimations.NG_GREATSWORD_AIRSLASH)
                    .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.IDLE, EFNGreatSwordAnimations.NG_GREATSWORD_IDLE)
                    .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.WALK, EFNGreatSwordAnimations.NG_GREATSWOED_WALK)
                    .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.RUN, EFNGreatSwordAnimations.NG_GREATSWORD_RUN)
                    .livingMotionModifier(CapabilityItem.Styles.TWO_HAND, LivingMotions.BLOCK, Animations.GREATSWORD_GUARD)
                    .innateSkill(CapabilityItem.Styles.TWO_HAND, itemstack -> TFReforgedMeleeSkills.GIANT_SWORD_INNATE)
                    .constructor(TFReforgedWeaponCapability::new);
    /**
     * The cast assumes the rapier preset returns a WeaponCapability.Builder; any other builder
     * type throws ClassCastException here. Everything besides the OCHS combo stays as that preset
     * set it.
     */
    public static final Function<Item, CapabilityItem.Builder> GLASS_SWORD = (item) -> {
        // Starts from REFM's amethyst rapier preset and replaces its Ochs-style combo,
        // opening with Fushigiri.
        WeaponCapability.Builder builder = (WeaponCapability.Builder) WeaponCapabilityPresets.AMETHYST_RAPIER.apply(item);
        // The animation is looked up by its key string rather than taken from a field constant.
        AnimationManager.AnimationAccessor<AttackAnimation> fushigiri1 =
                AnimationManager.byKey("efn:biped/sekiro/fushigiri/fushigiri_1");

        // The new OCHS combo has three entries: Fushigiri, the amethyst rapier dash and the second
        // deadly backflip.
        builder.newStyleCombo(CapabilityItem.Styles.OCHS, fushigiri1, RapierAnimations.RAPIER_DASH_AMETHYST, RapierAnimations.DEADLYBACKFLIP_SECOND_AMETHYST);

        return builder;
    };


    @SubscribeEvent
    public static void registerCapabilities(WeaponCapabilityPresetRegistryEvent event) {
        // Each key takes the MOD_ID namespace, so this entry is stored as tfe:ice_sword.
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "ice_sword"), ICE_SWORD);
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "fiery_sword"), FIERY_SWORD);
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "giant_sword"), GIANT_SWORD);
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "glass_sword"), GLASS_SWORD);

        // Each scepter gets a one-hand capability built on DawnDay's Herb Sickle,
        // carrying the scepter's own innate skill.
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "scepter_fortification"),
                scepter(TFReforgedMeleeSkills.SCEPTER_FORTIFICATION_INNATE));
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "scepter_zombie"),
                scepter(TFReforgedMeleeSkills.SCEPTER_ZOMBIE_INNATE));
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "scepter_lifedrain"),
                scepter(TFReforgedMeleeSkills.SCEPTER_LIFEDRAIN_INNATE));
        event.getTypeEntry().put(new ResourceLocation(TFReforged.MOD_ID, "scepter_twilight"),
                scepter(TFReforgedMeleeSkills.SCEPTER_TWILIGHT_INNATE));
    }

    /**
     * One-hand capability for a scepter: DawnDay's Herb Sickle carrying the given innate skill.
     */
    private static Function<Item, CapabilityItem.Builder> scepter(Skill innate) {
        // innate is read once, when registerCapabilities calls scepter, and that value is returned
        // for every stack. The sword presets instead read their TFReforgedMeleeSkills field each
        // time their innate lambda runs. The scepter skill fields must therefore already hold
        // their values when the event fires.
        return (item) -> {
            // A new Herb Sickle builder is made for each item, and only its ONE_HAND innate skill
            // is replaced. The cast throws ClassCastException if the preset yields another builder
            // type.
            WeaponCapability.Builder b = (WeaponCapability.Builder) DawnDayWeaponCapabilityPreset.HERB_SICKLE.apply(item);
            b.innateSkill(CapabilityItem.Styles.ONE_HAND, itemstack -> innate);
            return b;
        };
    }
}
