/*
 * Implements a bow's weapon innate with two modes through the onS1 and onS2 hooks of
 * AbstractBowInnateSkill. S1 plays an animation and fires five piercing arrows one after another
 * through DelayedTaskScheduler, three ticks apart, re-aiming before each shot. S2 fires fifteen
 * weaker arrows at once, spread over an 80-degree cone. Both modes take ammunition once, up front:
 * unless ammo is infinite, one item is shrunk from ammoStack and one arrow of the volley is left
 * pickupable, while infinite ammo shrinks nothing and leaves no arrow pickupable.
 */
package net.belromex.tfreforged.skill;

import com.p1nero.epicfightbow.gameassets.EFBowAnimations;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.util.DelayedTaskScheduler;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.phys.Vec3;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class TriBowSkill extends AbstractBowInnateSkill {
    /**
     * S1 timing: the first of 5 shots fires at delay 0 and each later one 3 ticks after the one
     * before it, so the last fires about 12 ticks after the first.
     */
    private static final int S1_ARROW_COUNT = 5;
    private static final int S1_SHOT_INTERVAL_TICKS = 3;
    private static final double S1_POWER = 4.5;
    private static final byte S1_PIERCE_LEVEL = 5;
    /**
     * S2 spreads 15 arrows over 80 degrees, and coneDirections computes the actual directions.
     */
    private static final int S2_ARROW_COUNT = 15;
    private static final float S2_CONE_DEGREES = 80.0f;
    private static final double S2_POWER = 3.0;
    private static final byte S2_PIERCE_LEVEL = 1;

    public TriBowSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    protected void onS1(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch executor = innateContainer.getServerExecutor();
        // Without a server executor there is no player to shoot for, so the skill does nothing.
        if (executor == null) return;
        ServerPlayer player = executor.getOriginal();
        executor.playAnimationSynchronized(EFBowAnimations.BOW_AUTO2, 0.1f);

        // Pre-fetch arrows once; infinite arrows must never drain the stack.
        ItemStack bowStack = player.m_21205_();
        ItemStack ammoStack = player.m_6298_(bowStack);
        // infinite is true if flag f_35937_ of player.m_150110_() is set or the bow has a nonzero
        // level of Enchantments.f_44952_. It blocks both the ammo shrink and arrow pickup.
        boolean infinite = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bowStack) > 0;
        // An empty ammoStack aborts the skill only when ammo is not infinite. With infinite ammo
        // the skill still fires.
        if (ammoStack.m_41619_() && !infinite) {
            TFReforged.LOGGER.info("[tri_bow] S1 skipped by {}: no arrows in inventory",
                    player.m_36316_().getName());
            return;
        }
        // With infinite ammo and an empty stack, shots are built from a new arrow stack, so
        // shootSingleArrow never receives the empty one. Otherwise they are built from a copy, which
        // keeps the ammo's kind when the shrink below empties its last item.
        ItemStack shotAmmo = ammoStack.m_41619_() ? new ItemStack(Items.f_42412_) : ammoStack.m_41777_();
        // Only one item is taken per S1 volley, so all five shots together cost a single item.
        if (!infinite && !ammoStack.m_41619_()) {
            ammoStack.m_41774_(1);
        }

        TFReforged.LOGGER.info("[tri_bow] S1 rapid-fire started by {}",
                player.m_36316_().getName());

        // Schedule shots using the custom DelayedTaskScheduler
        scheduleRapidShot(player, shotAmmo, 0, infinite);
    }

    private void scheduleRapidShot(ServerPlayer player, ItemStack shotAmmo, int shotIndex, boolean infinite) {
        // The chain stops once shotIndex reaches S1_ARROW_COUNT, which allows indices 0 to 4. It
        // also stops as soon as player.m_6084_() is false, which cancels the shots that remain.
        if (shotIndex >= S1_ARROW_COUNT || !player.m_6084_()) return;

        // Each task schedules the next shot from inside itself, so this delay counts from the
        // previous shot, not from onS1.
        int delay = (shotIndex == 0) ? 0 : S1_SHOT_INTERVAL_TICKS;
        
        DelayedTaskScheduler.schedule(delay, () -> {
            // Re-aim for seamless tracking
            shootSingleArrow(player, shotAmmo, aimDirection(player), shotIndex == 0 && !infinite, S1_POWER, S1_PIERCE_LEVEL);
            
            // Schedule next shot
            scheduleRapidShot(player, shotAmmo, shotIndex + 1, infinite);
        });
    }

    @Override
    protected void onS2(SkillContainer innateContainer, SkillContainer basicAttackContainer) {
        ServerPlayerPatch executor = innateContainer.getServerExecutor();
        if (executor == null) return;
        ServerPlayer player = executor.getOriginal();
        // fireCone needs a ServerLevel; without one the method returns before the animation plays.
        if (!(player.m_9236_() instanceof ServerLevel level)) return;
        executor.playAnimationSynchronized(EFBowAnimations.BOW_AUTO3, 0.1f);

        // Pre-fetch arrows once; infinite arrows must never drain the stack.
        ItemStack bowStack = player.m_21205_();
        ItemStack ammoStack = player.m_6298_(bowStack);
        boolean infinite = player.m_150110_().f_35937_
                || EnchantmentHelper.m_44843_(Enchantments.f_44952_, bowStack) > 0;
        if (ammoStack.m_41619_() && !infinite) {
            TFReforged.LOGGER.info("[tri_bow] S2 skipped by {}: no arrows in inventory",
                    player.m_36316_().getName());
            return;
        }
        TFReforged.LOGGER.info("[tri_bow] S2 fired by {}: {} arrows, infinite={}",
                player.m_36316_().getName(), S2_ARROW_COUNT, infinite);
        // Unlike S1, the live ammoStack is passed rather than a copy, because the shrink below
        // runs only after fireCone has built every arrow from it.
        ItemStack shotAmmo = ammoStack.m_41619_() ? new ItemStack(Items.f_42412_) : ammoStack;
        fireCone(level, player, shotAmmo, S2_ARROW_COUNT, S2_CONE_DEGREES, infinite);
        // Shrinking after firing means every arrow was created while the stack still held its
        // item.
        if (!infinite && !ammoStack.m_41619_()) {
            ammoStack.m_41774_(1);
        }
    }

    /** Fires a cone of arrows; only the center arrow is marked pickupable, and none when infinite. */
    private void fireCone(ServerLevel level, ServerPlayer player, ItemStack ammoStack,
                          int count, float coneDegrees, boolean infinite) {
        Vec3[] directions = coneDirections(aimDirection(player), count, coneDegrees);
        // Integer division picks the middle index; with a count of 15 it is index 7, the eighth of
        // fifteen arrows.
        int pickupableIndex = count / 2;
        for (int i = 0; i < count; i++) {
            shootSingleArrow(player, ammoStack, directions[i], i == pickupableIndex && !infinite, S2_POWER, S2_PIERCE_LEVEL);
        }
    }

    private void shootSingleArrow(ServerPlayer player, ItemStack ammoStack, Vec3 direction,
                                  boolean pickupable, double power, byte pierceLevel) {
        // Use the ammo's arrow item, falling back to vanilla arrows.
        ArrowItem arrowItem = ammoStack.m_41720_() instanceof ArrowItem ai
                ? ai : (ArrowItem) Items.f_42412_;
        // Ammo whose item is not an ArrowItem is still shot, built through Items.f_42412_ instead.
        AbstractArrow arrow = arrowItem.m_6394_(
                player.m_9236_(), ammoStack, player);
        configureAndShoot(arrow, player, direction, power, pickupable);
        // Pierce is set after configureAndShoot, so it overrides any pierce level that call sets.
        // A level of 0 leaves the arrow as configureAndShoot left it.
        if (pierceLevel > 0) {
            arrow.m_36767_(pierceLevel);
            TFReforged.LOGGER.info("[tri_bow] shootSingleArrow pierceLevel set to {} (readback={})",
                    pierceLevel, arrow.m_36796_());
        }
    }
}
