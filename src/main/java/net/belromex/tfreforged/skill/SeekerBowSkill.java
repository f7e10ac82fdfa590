/*
 * Implements the seeker bow's two innate actions on the server. S1 plays a reload animation, then
 * chargeVisualTick reschedules itself once per tick through DelayedTaskScheduler. It carries the
 * step count and the last charge position, drawing the growing arrow shape until the count reaches
 * s1ChargeTicks, when fireChargedShot spawns the big arrow. S2 fires its volley at once. Both
 * check for arrows with the same creative-or-Infinity rule and take at most one arrow per use.
 */
package net.belromex.tfreforged.skill;

import com.p1nero.epicfightbow.gameassets.EFBowAnimations;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.config.TFReforgedConfig;
import net.belromex.tfreforged.entity.BigSeekerArrow;
import net.belromex.tfreforged.entity.SeekerArrowVisuals;
import net.belromex.tfreforged.util.DelayedTaskScheduler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

import reascer.wom.gameasset.animations.weapons.AnimsNapoleon;

import twilightforest.entity.projectile.SeekerArrow;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Seeker bow innate skill.
 *
 * <ul>
 *   <li><b>S1</b> — charges for {@code s1ChargeTicks} ticks while drawing a growing arrow
 *       shape in front of the player, then fires one big critical seeker arrow with
 *       tripled base damage and piercing.</li>
 *   <li><b>S2</b> — fires 10 seeker arrows from a circle around the player's eye position,
 *       all aimed forward, consuming a single arrow.</li>
 * </ul>
 */
public class SeekerBowSkill extends AbstractBowInnateSkill {

    /**
     * Number of one-tick steps before firing: 20 steps, about one second.
     */
    private static final int s1ChargeTicks = 20;
    /**
     * Shape size grows linearly from this minimum toward s1ChargeMaxSize over the charge.
     */
    private static final float s1ChargeMinSize = 1.4f;
    private static final float s1ChargeMaxSize = 2.8f;
    private static final double s1SpawnForwardOffset = 2.5;
    private static final double s1CritDamageMultiplier = 3.0;
    /**
     * Shot power of the charged arrow, against 3.0 for each S2 arrow.
     */
    private static final double s1ShotPower = 5.0;
    private static final byte s1PierceLevel = 4;

    private static final int s2ArrowCount = 10;
    private static final double s2CircleRadius = 1.2;

    public SeekerBowSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    protected void onS1(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch playerPatch = innateContainer.getServerExecutor();
        if (playerPatch == null) return;
        ServerPlayer player = playerPatch.getOriginal();
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        playerPatch.playAnimationSynchronized(AnimsNapoleon.NAPOLEON_RELOAD_3, 0.1f);
        // Starts the charge chain at step 0 with no previous position.
        chargeVisualTick(level, player, playerPatch, 0, null);
    }

    /**
     * One tick of the S1 charge: draws the charge shape and reschedules itself
     * every tick until {@code s1ChargeTicks} have elapsed, then fires the shot.
     */
    private static void chargeVisualTick(ServerLevel level, ServerPlayer player, ServerPlayerPatch playerPatch, int elapsedTicks, Vec3 previousChargePos) {
        // The fire check comes before the alive check, so the final step goes straight to
        // fireChargedShot, which tests the player itself.
        if (elapsedTicks >= s1ChargeTicks) {
            fireChargedShot(playerPatch, player);
            return;
        }
        // A dead player ends the chain: nothing is rescheduled and no shot fires.
        if (!player.m_6084_()) return;

        Vec3 rotation = aimDirection(player, TFReforgedConfig.SEEKER_BOW_S1_AIM_PRIORITY.get());
        Vec3 eye = player.m_146892_();
        Vec3 chargePos = eye.m_82549_(rotation.m_82490_(s1SpawnForwardOffset));
        float progress = elapsedTicks / (float) s1ChargeTicks;
        // Step 10 gives progress 0.5 and a size of 1.4 + 1.4 × 0.5 = 2.1; the last drawn step, 19,
        // gives 2.73, so the full 2.8 is never drawn.
        float preciseSize = s1ChargeMinSize + (s1ChargeMaxSize - s1ChargeMinSize) * progress;

        // Movement of the charge position since the previous tick.
        Vec3 velocity = (previousChargePos == null) ? Vec3.f_82478_ : chargePos.m_82546_(previousChargePos);
        // The first step draws with zero velocity because no previous position exists yet.
        SeekerArrowVisuals.drawArrowShape(level, chargePos, rotation, preciseSize, velocity);

        // Each step passes its own chargePos forward as the next step's previous position.
        DelayedTaskScheduler.schedule(1, () -> chargeVisualTick(level, player, playerPatch, elapsedTicks + 1, chargePos));
    }

    private static void fireChargedShot(ServerPlayerPatch playerPatch, ServerPlayer player) {
        if (!player.m_6084_() || !(player.m_9236_() instanceof ServerLevel levelForShot)) return;

        ItemStack bow = player.m_21205_();
        // Arrows are looked up only when the shot fires, so a charge with no arrows animates fully
        // and then does nothing.
        ItemStack arrowStack = player.m_6298_(bow);
        boolean hasInfinity = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bow) > 0;
        if (arrowStack.m_41619_() && !hasInfinity) {
            TFReforged.LOGGER.info("[seeker_bow] S1 skipped by {}: no arrows in inventory", player.m_36316_().getName());
            return;
        }

        Vec3 rotation = aimDirection(player, TFReforgedConfig.SEEKER_BOW_S1_AIM_PRIORITY.get());
        BigSeekerArrow arrow = new BigSeekerArrow(levelForShot, player);
        // Captured before configureAndShoot runs, so the tripled value comes from the arrow's base
        // damage as constructed; a base of 2.0 would become 6.0.
        double preShotBaseDamage = arrow.m_36789_();
        configureAndShoot(arrow, player, rotation, s1ShotPower, !hasInfinity);
        arrow.m_36767_(s1PierceLevel);
        // Always a critical hit, with base damage scaled from the pre-shot value.
        arrow.m_36762_(true);
        arrow.m_36781_(preShotBaseDamage * s1CritDamageMultiplier);
        TFReforged.LOGGER.info("[seeker_bow] S1 charged shot fired by {} (crit={}, baseDamage {} -> {})",
                player.m_36316_().getName(), arrow.m_36792_(), preShotBaseDamage, arrow.m_36789_());
        // The arrow is taken after the shot, and only when one was found and neither creative mode
        // nor Infinity applies.
        if (!hasInfinity && !arrowStack.m_41619_()) {
            arrowStack.m_41774_(1);
        }
    }

    @Override
    protected void onS2(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch playerPatch = innateContainer.getServerExecutor();
        if (playerPatch == null) return;
        ServerPlayer player = playerPatch.getOriginal();
        if (!(player.m_9236_() instanceof ServerLevel level)) return;

        playerPatch.playAnimationSynchronized(EFBowAnimations.BOW_AUTO3, 0.1f);
        ItemStack bow = player.m_21205_();
        ItemStack arrowStack = player.m_6298_(bow);
        boolean hasInfinity = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bow) > 0;
        // Same arrow rule as S1, checked before any arrow is spawned.
        if (arrowStack.m_41619_() && !hasInfinity) {
            TFReforged.LOGGER.info("[seeker_bow] S2 skipped by {}: no arrows in inventory", player.m_36316_().getName());
            return;
        }
        // The whole volley costs a single arrow.
        if (!hasInfinity && !arrowStack.m_41619_()) {
            arrowStack.m_41774_(1);
        }

        // Unlike S1, this aim direction ignores the configured S1 aim priority.
        Vec3 rotation = aimDirection(player);
        Vec3 eye = player.m_146892_();
        // Each of the 10 arrows starts from its own point on a circle of radius 1.2 around the
        // eye, and all share one direction.
        Vec3[] circledArrowPositions = circlePositions(eye, rotation, s2ArrowCount, s2CircleRadius);
        for (int i = 0; i < s2ArrowCount; i++) {
            SeekerArrow arrow = new SeekerArrow(level, player);
            // The last argument is true only for arrow 0 and only without Infinity or creative
            // mode, matching the single arrow paid for above.
            configureAndShootFrom(arrow, circledArrowPositions[i], player, rotation, 3.0f, i == 0 && !hasInfinity);
        }
        TFReforged.LOGGER.info("[seeker_bow] S2 circle-fire by {}: {} seeker arrows", player.m_36316_().getName(), s2ArrowCount);
    }
}
