package net.belromex.tfreforged.skill;

import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/**
 * Melee counterpart to {@link BowSkillGauge}. Uses the same {@link WeaponSkillGauge},
 * but the gauge is filled by melee hits:
 *
 * <ul>
 *   <li>Forge {@link LivingHurtEvent} with an Epic Fight basic-attack
 *       {@link EpicFightDamageSource} dealt directly by a {@link ServerPlayer}
 *       holding a Twilight Forest ice, fiery or giant sword.</li>
 * </ul>
 *
 * <p>Hits from the skills' own animations (nf_meen charge1/2, greatsword
 * charg1max first/second) grant no charge.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class MeleeSkillGauge {

    private MeleeSkillGauge() {}

    /** Charge per basic-swing hit, by weapon. */
    private static final float ICE_SWORD_HIT_CHARGE           = 7.0f;
    /**
     * Charge per basic hit by sword: ice 7, fiery 10, giant 15.
     */
    private static final float FIERY_SWORD_HIT_CHARGE         = 10.0f;
    private static final float GIANT_SWORD_HIT_CHARGE         = 15.0f;

    @SubscribeEvent
    public static void onMeleeHit(LivingHurtEvent event) {
        // Only hits whose causing entity is a server player count.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        // Restrict to direct melee — ignore damage dealt through projectiles fired by the player.
        if (event.getSource().m_7640_() != player) return;
        if (!(event.getSource() instanceof EpicFightDamageSource efSource)) return;
        // Only basic attacks charge. Other Epic Fight damage returns here before any lookup.
        if (!efSource.isBasicAttack()) return;

        ItemStack held = player.m_21205_();
        // Swords outside the three Twilight Forest ones map to null and are ignored.
        Skill innate = innateForItem(held.m_41720_());
        if (innate == null) return;

        // Skill animation hit: grant 0 — gauge can only come from basic swings.
        if (isOwnSkillAnimation(efSource)) {
            // Skill-animation hits still reach addCharge, but with 0.
            WeaponSkillGauge.addCharge(player, innate, 0f);
            return;
        }

        float amount = hitCharge(innate);
        WeaponSkillGauge.addCharge(player, innate, amount);
    }

    private static float hitCharge(Skill innate) {
        if (innate == TFReforgedMeleeSkills.FIERY_SWORD_INNATE)  return FIERY_SWORD_HIT_CHARGE;
        if (innate == TFReforgedMeleeSkills.GIANT_SWORD_INNATE)  return GIANT_SWORD_HIT_CHARGE;
        // The fallback covers the ice sword, the only other innate innateForItem can return.
        return ICE_SWORD_HIT_CHARGE;
    }

    private static boolean isOwnSkillAnimation(EpicFightDamageSource source) {
        AnimationManager.AnimationAccessor<? extends StaticAnimation> anim = source.getAnimation();
        if (anim == null) return false;
        // These keys are looked up on every hit and must stay in step with the animations the
        // skills play.
        return anim.equals(AnimationManager.byKey("efn:biped/nf_meen/nf_meen_charge1"))
            || anim.equals(AnimationManager.byKey("efn:biped/nf_meen/nf_meen_charge2"))
            || anim.equals(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_FIRST)
            || anim.equals(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND);
    }

    /** Adds charge to the innate skill of the player's held melee weapon. */
    static void addCharge(ServerPlayer player, float amount) {
        ItemStack held = player.m_21205_();
        Skill innate = innateForItem(held.m_41720_());
        if (innate == null) return;
        WeaponSkillGauge.addCharge(player, innate, amount);
    }

    static Skill innateForItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // The namespace is checked first, so another mod's item with the same path maps to
        // nothing. An unregistered item also gives null.
        if (id == null || !"twilightforest".equals(id.m_135827_())) return null;
        return switch (id.m_135815_()) {
            case "ice_sword"    -> TFReforgedMeleeSkills.ICE_SWORD_INNATE;
            case "fiery_sword"  -> TFReforgedMeleeSkills.FIERY_SWORD_INNATE;
            case "giant_sword"  -> TFReforgedMeleeSkills.GIANT_SWORD_INNATE;
            default             -> null;
        };
    }
}
