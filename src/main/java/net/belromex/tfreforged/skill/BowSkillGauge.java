package net.belromex.tfreforged.skill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.belromex.tfreforged.TFReforged;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;

/**
 * Charges a bow innate's weapon gauge as the player hits with their Twilight Forest bow,
 * and when the player lands basic attacks with the bow held.
 *
 * Two listeners:
 * <ul>
 *   <li>{@link ProjectileImpactEvent} on an entity hit - an arrow fired by the player
 *       landed on another entity. Adds {@link #HIT_CHARGE} to the matching innate
 *       (the Triple and Ender bows use their own amounts).
 *   <li>{@link LivingHurtEvent} - a basic-attack hit dealt directly by the player.
 *       Adds {@link #DASH_MELEE_CHARGE}.
 * </ul>
 *
 * <p>The bow hit credit is skipped for {@link AbstractBowInnateSkill#SKILL_SHOT_TAG
 * skill-tagged} projectiles and for hits inside a recently-consumed skill's suppression
 * window ({@link WeaponSkillGauge#isWithinSkillSuppressionWindow}).
 *
 * <p>Each successful melee credit arms a short ({@value #DASH_HIT_SUPPRESSION_TICKS}-tick)
 * cooldown per (attacker, target) pair.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BowSkillGauge {
    private BowSkillGauge() {}

    static final float HIT_CHARGE = 4f;
    static final float DASH_MELEE_CHARGE = 2f;

    private static final float TRI_BOW_HIT_CHARGE = 1.2f;

    private static final float ENDER_BOW_HIT_CHARGE = 5f;

    private static final int DASH_HIT_SUPPRESSION_TICKS = 4;
    /**
     * Keyed first by attacker UUID, then by target UUID, with the game tick of the last credited
     * melee hit as the value. Only successful credits write to it.
     */
    private static final Map<UUID, Map<UUID, Long>> LAST_DASH_HIT_TICK = new HashMap<>();

    @SubscribeEvent
    public static void onProjectileHit(ProjectileImpactEvent event) {
        // Only entity hits credit the gauge. Arrows that land on blocks give nothing.
        if (!(event.getRayTraceResult() instanceof EntityHitResult)) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        // Arrows with no owner, or with an owner that is not a server player, are ignored.
        if (!(arrow.m_19749_() instanceof ServerPlayer player)) return;

        // Skill shots never charge the gauge, so a skill cannot refund its own stack.
        if (arrow.getPersistentData().m_128471_(AbstractBowInnateSkill.SKILL_SHOT_TAG)) return;
        if (WeaponSkillGauge.isWithinSkillSuppressionWindow(player.m_20148_(), player.m_9236_().m_46467_())) return;

        // The innate comes from the item in the main hand at impact time, not from the bow that
        // fired the arrow.
        Skill innate = innateForItem(player.m_21205_().m_41720_());
        if (innate == null) return;
        float amount;
        if (innate == TFReforgedBowSkills.TRI_BOW_INNATE) {
            amount = TRI_BOW_HIT_CHARGE;
        } else if (innate == TFReforgedBowSkills.ENDER_BOW_INNATE) {
            amount = ENDER_BOW_HIT_CHARGE;
        } else {
            amount = HIT_CHARGE;
        }
        WeaponSkillGauge.addCharge(player, innate, amount);
    }

    /**
     * Awards {@link #DASH_MELEE_CHARGE} for a basic-attack hit the player deals directly.
     * Other damage sources are skipped.
     *
     * <p>Repeated hits on the same target are collapsed by a per-(attacker, target)
     * cooldown of {@value #DASH_HIT_SUPPRESSION_TICKS} ticks.
     */
    @SubscribeEvent
    public static void onMeleeHit(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        // Requiring the direct entity to be the player excludes projectile damage. Arrow hits are
        // credited by onProjectileHit instead.
        if (event.getSource().m_7640_() != player) return;
        if (!(event.getSource() instanceof EpicFightDamageSource efSource)
                || !efSource.isBasicAttack()) {
            return;
        }
        UUID playerId = player.m_20148_();

        UUID targetId = event.getEntity().m_20148_();
        long now = player.m_9236_().m_46467_();
        Map<UUID, Long> perTarget = LAST_DASH_HIT_TICK.computeIfAbsent(playerId, k -> new HashMap<>());
        Long last = perTarget.get(targetId);
        // Example: with a last credit at tick 100, hits on ticks 101–104 are dropped and tick 105
        // credits. A dropped hit does not move the timestamp.
        if (last != null && now - last <= DASH_HIT_SUPPRESSION_TICKS) return;
        // Entries past the window suppress nothing, so they are dropped rather than kept for
        // targets that may never be hit again.
        perTarget.values().removeIf(tick -> now - tick > DASH_HIT_SUPPRESSION_TICKS);
        perTarget.put(targetId, now);

        TFReforged.LOGGER.info("[weapon_gauge] onDashHit: {} hit {} while sliding",
                player.m_36316_().getName(), event.getEntity().m_7755_().getString());
        // This goes through addCharge, so a hit only credits the gauge when the main-hand item
        // maps to a bow innate.
        addCharge(player, DASH_MELEE_CHARGE);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        LAST_DASH_HIT_TICK.remove(event.getEntity().m_20148_());
    }

    /**
     * Credits the gauge of the innate mapped to the player's main-hand item.
     * No-op when no innate is mapped to the held item.
     */
    static void addCharge(ServerPlayer player, float amount) {
        Skill innate = innateForItem(player.m_21205_().m_41720_());
        if (innate == null) return;
        WeaponSkillGauge.addCharge(player, innate, amount);
    }

    /**
     * Resolves an item to its bow innate, or {@code null} if the item isn't one of the
     * supported Twilight Forest bows.
     */
    static Skill innateForItem(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        // Only items in the twilightforest namespace are considered, so a same-named item from
        // another namespace maps to null.
        if (id == null || !"twilightforest".equals(id.m_135827_())) return null;
        return switch (id.m_135815_()) {
            case "triple_bow" -> TFReforgedBowSkills.TRI_BOW_INNATE;
            case "seeker_bow" -> TFReforgedBowSkills.SEEKER_BOW_INNATE;
            case "ice_bow" -> TFReforgedBowSkills.ICE_BOW_INNATE;
            case "ender_bow" -> TFReforgedBowSkills.ENDER_BOW_INNATE;
            default -> null;
        };
    }
}
