/*
 * Runs the four scepter innate skills on the server and draws their icon with a cooldown countdown
 * on the client. executeOnServer picks a branch by kind. Each branch skips a non-creative player
 * whose held item is on its vanilla item cooldown, then plays an animation. It then either acts at
 * once (LIFEDRAIN and TWILIGHT arm ScepterHitEffects) or queues a DelayedTaskScheduler task that
 * first re-checks through isStillHolding. drawOnGui reads the same item cooldown and uses
 * cooldownDurationTicks to turn its remaining fraction into seconds.
 */
package net.belromex.tfreforged.skill;

import com.hm.efn.gameasset.animations.EFNClawAnimations;

import net.epicfight_dd.gameasset.animation.DawnDayAnimations;
import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.config.TFReforgedConfig;
import net.belromex.tfreforged.util.DelayedTaskScheduler;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import reascer.wom.gameasset.animations.weapons.AnimsEnderblaster;

import twilightforest.entity.monster.LoyalZombie;
import twilightforest.init.TFEntities;

import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Innate skill shared by the four scepters, dispatched by {@link Kind}.
 * Cooldowns are tracked as vanilla item cooldowns on the held scepter.
 */
public class ScepterSkill extends WeaponInnateSkill {

    /**
     * Chooses the branch in executeOnServer and the length that cooldownDurationTicks returns.
     */
    public enum Kind { FORTIFICATION, ZOMBIE, LIFEDRAIN, TWILIGHT }

    /**
     * 6 ticks, 0.3 seconds, between the FORTIFICATION animation and the item's use action.
     */
    private static final int FORTIFICATION_DELAY_TICKS = 6;
    /**
     * 1.4 seconds before the summon; cooldown and durability are paid before it starts, so a
     * summon dropped by isStillHolding is still charged.
     */
    private static final int ZOMBIE_SUMMON_DELAY_TICKS = 28;
    // Item cooldown lengths per scepter, also used for the seconds-left overlay.
    private static final int ZOMBIE_COOLDOWN_TICKS = 400;
    private static final int LIFEDRAIN_COOLDOWN_TICKS = 200;
    private static final int TWILIGHT_COOLDOWN_TICKS = 300;
    /**
     * Read only by cooldownDurationTicks: the FORTIFICATION branch sets no item cooldown itself,
     * so the overlay is accurate only if this matches the cooldown actually present on the item.
     */
    private static final int FORTIFICATION_COOLDOWN_TICKS = 1200;

    private final Kind kind;

    public ScepterSkill(SkillBuilder<? extends WeaponInnateSkill> builder, Kind kind) {
        super(builder);
        this.kind = kind;
    }

    @Override
    public ResourceLocation getSkillTexture() {
        // SkillIcons returns the _disabled path here in every case, so a path ending in x.png
        // becomes x_disabled.png.
        return SkillIcons.withHeldReadiness(super.getSkillTexture(), this);
    }

    /**
     * While this scepter is held, draws the icon as ready and overlays the
     * remaining item cooldown in seconds.
     */
    @Override
    public void drawOnGui(BattleModeGui gui,
                          SkillContainer container,
                          GuiGraphics guiGraphics,
                          float x, float y, float partialTicks) {
        if (!SkillIcons.isHeld(this)) {
            super.drawOnGui(gui, container, guiGraphics, x, y, partialTicks);
            return;
        }
        Player holder = container.getExecutor().getOriginal();
        Item held = holder.m_21205_().m_41720_();
        // Keyed by Item, so every stack of the same scepter shares one countdown.
        boolean onCooldown = holder.m_36335_().m_41519_(held);
        // The real stack, disabled flag and resource are saved here and written back after
        // drawing, so the forced ready state never reaches the skill logic.
        int prevStack = container.getStack();
        boolean prevDisabled = container.isDisabled();
        float prevResource = container.getResource();
        // Temporarily force the container into a ready state so the icon is drawn normally.
        container.setDisabled(false);
        container.setStack(1);
        container.setResource(container.getMaxResource());
        super.drawOnGui(gui, container, guiGraphics, x, y, partialTicks);
        if (onCooldown) {
            // The cooldown value is scaled by the scepter's cooldown length and divided by 20
            // ticks per second, then rounded up. For example,
            // 0.5 of ZOMBIE's 400 ticks gives 10, and a tiny remainder still shows 1 instead of 0.
            int remainingSeconds = (int) Math.ceil(
                    holder.m_36335_().m_41521_(held, partialTicks) * this.cooldownDurationTicks() / 20.0);
            if (remainingSeconds > 0) {
                String text = String.valueOf(remainingSeconds);
                Font font = gui.getFont();
                // Integer division by 3: a text width of 6 gives 0 and draws at x + 13, while a
                // width of 12 gives -2 and draws at x + 15, near the icon's bottom-right corner.
                int xOffset = (6 - font.m_92895_(text)) / 3;
                guiGraphics.drawString(font, text,
                        x + 16 - 3 - xOffset, y + 16 - 3, 0xFFFFFF, true);
            }
        }
        container.setStack(prevStack);
        container.setDisabled(prevDisabled);
        container.setResource(prevResource);
    }

    /**
     * Used only to convert the cooldown fraction into seconds; executeOnServer sets cooldowns from
     * the constants directly.
     */
    private int cooldownDurationTicks() {
        return switch (this.kind) {
            case FORTIFICATION -> FORTIFICATION_COOLDOWN_TICKS;
            case ZOMBIE -> ZOMBIE_COOLDOWN_TICKS;
            case LIFEDRAIN -> LIFEDRAIN_COOLDOWN_TICKS;
            case TWILIGHT -> TWILIGHT_COOLDOWN_TICKS;
        };
    }

    /**
     * Returns without effect when there is no server executor or the level is not a ServerLevel;
     * otherwise the kind's branch runs once per activation.
     */
    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch holder = container.getServerExecutor();
        if (holder == null) {
            return;
        }
        ServerPlayer player = holder.getOriginal();
        if (!(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        TFReforged.LOGGER.info("[scepter:{}] S1 by {}", this.kind, player.m_36316_().getName());

        ItemStack held = player.m_21205_();
        Item heldItem = held.m_41720_();
        // Creative players ignore the item cooldown and take no durability loss.
        boolean creative = player.m_150110_().f_35937_;
        switch (this.kind) {
            case ZOMBIE: {
                if (!creative && player.m_36335_().m_41519_(heldItem)) {
                    TFReforged.LOGGER.info("[scepter:ZOMBIE] on cooldown, ignored ({})",
                            player.m_36316_().getName());
                    return;
                }
                holder.playAnimationSynchronized(DawnDayAnimations.GROUNDSLAM, 0.1f);
                if (!creative) {
                    // Cooldown starts now even though the summon itself is delayed.
                    player.m_36335_().m_41524_(heldItem, ZOMBIE_COOLDOWN_TICKS);
                }
                // Charged from the stack captured at activation, before the delayed summon.
                damageScepter(player, held, TFReforgedConfig.SCEPTER_DURABILITY_COST.get());
                DelayedTaskScheduler.schedule(
                        ZOMBIE_SUMMON_DELAY_TICKS,
                        () -> {
                            // Scheduled ZOMBIE_SUMMON_DELAY_TICKS ahead; a dead player or a
                            // different main-hand item cancels the summon.
                            if (!isStillHolding(player, heldItem)) {
                                return;
                            }
                            spawnLoyalZombie(level, player);
                        });
                break;
            }
            case FORTIFICATION: {
                if (!creative && player.m_36335_().m_41519_(heldItem)) {
                    TFReforged.LOGGER.info("[scepter:FORTIFICATION] on cooldown, ignored ({})",
                            player.m_36316_().getName());
                    return;
                }
                holder.playAnimationSynchronized(EFNClawAnimations.NF_CLAW_BEASTROAR, 0.1f);
                // No cooldown or durability is applied up front; both happen only if the item is
                // still held 6 ticks later.
                DelayedTaskScheduler.schedule(
                        FORTIFICATION_DELAY_TICKS,
                        () -> {
                            if (!isStillHolding(player, heldItem)) {
                                return;
                            }
                            // Delegates to the scepter item's own use action.
                            heldItem.m_7203_(level, player, InteractionHand.MAIN_HAND);
                            // Charges the stack in the main hand when the task runs, not the one
                            // captured at activation.
                            damageScepter(player, player.m_21205_(),
                                    TFReforgedConfig.FORTIFICATION_SCEPTER_ADDED_DURABILITY_COST.get());
                        });
                break;
            }
            case LIFEDRAIN: {
                if (!creative && player.m_36335_().m_41519_(heldItem)) {
                    TFReforged.LOGGER.info("[scepter:LIFEDRAIN] on cooldown, ignored ({})",
                            player.m_36316_().getName());
                    return;
                }
                holder.playAnimationSynchronized(AnimsEnderblaster.ENDERBLASTER_ONEHAND_SHOOT_1, 0.1f);
                // This branch only animates, arms the hit effect, sets the 200-tick cooldown and
                // charges durability.
                ScepterHitEffects.arm(player, Kind.LIFEDRAIN);
                if (!creative) {
                    player.m_36335_().m_41524_(heldItem, LIFEDRAIN_COOLDOWN_TICKS);
                }
                damageScepter(player, held, TFReforgedConfig.SCEPTER_DURABILITY_COST.get());
                break;
            }
            case TWILIGHT: {
                if (!creative && player.m_36335_().m_41519_(heldItem)) {
                    TFReforged.LOGGER.info("[scepter:TWILIGHT] on cooldown, ignored ({})",
                            player.m_36316_().getName());
                    return;
                }
                holder.playAnimationSynchronized(AnimsEnderblaster.ENDERBLASTER_ONEHAND_SHOOT_3, 0.1f);
                ScepterHitEffects.arm(player, Kind.TWILIGHT);
                if (!creative) {
                    player.m_36335_().m_41524_(heldItem, TWILIGHT_COOLDOWN_TICKS);
                }
                damageScepter(player, held,
                        TFReforgedConfig.TWILIGHT_SCEPTER_DURABILITY_COST.get());
                break;
            }
        }
    }

    /**
     * Deducts scepter durability unless the player is in creative mode or the
     * cost is not positive.
     */
    private static void damageScepter(ServerPlayer player, ItemStack held, int cost) {
        // A configured cost of 0 or less leaves the stack untouched.
        if (player.m_150110_().f_35937_ || cost <= 0) {
            return;
        }
        // The callback runs if the damage breaks the stack, and it reports the break for the main
        // hand.
        held.m_41622_(cost, player,
                p -> p.m_21190_(InteractionHand.MAIN_HAND));
    }

    /**
     * Whether the player is still alive and holding the given item in the main
     * hand; checked before running a delayed continuation.
     */
    private static boolean isStillHolding(ServerPlayer player, Item expected) {
        // Compares Item identity, not the stack, so switching to another copy of the same scepter
        // still passes.
        return player.m_6084_() && player.m_21205_().m_41720_() == expected;
    }

    private static void spawnLoyalZombie(ServerLevel level, ServerPlayer player) {
        LoyalZombie zombie = TFEntities.LOYAL_ZOMBIE.get().m_20615_(level);
        // Creation can return null; the summon is then skipped, with cooldown and durability
        // already spent.
        if (zombie == null) {
            return;
        }
        zombie.m_7678_(
                player.m_20185_(),
                player.m_20186_(),
                player.m_20189_(),
                player.m_146908_(),
                0.0f);
        zombie.m_21816_(player.m_20148_());
        zombie.m_7105_(true);
        // Fixed 1200 ticks, 60 seconds, at amplifier 0.
        zombie.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 1200, 0));
        // Strength II for a configurable duration.
        zombie.m_7292_(new MobEffectInstance(
                MobEffects.f_19600_,
                TFReforgedConfig.ZOMBIE_SCEPTER_STRENGTH_DURATION_TICKS.get(),
                1));
        // Added to the world only after its position, the player's UUID and both effects are set.
        level.m_7967_(zombie);
    }

}
