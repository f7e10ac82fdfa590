/*
 * Server-side weapon skill that spends one WeaponSkillGauge stack and then plays a two-part
 * greatsword animation chain, the first part at once and the second after a fixed delay through
 * DelayedTaskScheduler. Without a stack, nothing plays and only a log line is written.
 */
package net.belromex.tfreforged.skill;

import com.hm.efn.gameasset.animations.EFNGreatSwordAnimations;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.util.DelayedTaskScheduler;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Giant Sword weapon innate (sibling to
 * {@link FierySwordSkill}). Casts a 2-stage greatsword combo charge.
 *
 * <h3>Resource contract</h3>
 * Same as {@link FierySwordSkill}: one stack per activation via {@link WeaponSkillGauge}.
 *
 * <h3>S1 — ng_great_charge1max_first → ng_great_charge1max_second</h3>
 * Plays first stage immediately, schedules second via {@link DelayedTaskScheduler} after
 * {@link #CHARGE_CHAIN_DELAY_TICKS} ticks.
 */
public class GiantSwordSkill extends WeaponInnateSkill {

    /**
     * The second part plays 20 ticks after the first and is skipped if the player is dead by then.
     */
    private static final int CHARGE_CHAIN_DELAY_TICKS = 20;

    public GiantSwordSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getSkillTexture() {
        return SkillIcons.withReadiness(super.getSkillTexture(), this);
    }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch executor = container.getServerExecutor();
        if (executor == null) return;

        ServerPlayer player = executor.getOriginal();
        boolean creative = player.m_150110_().f_35937_;
        // The stack is spent before either part plays, so a second part skipped because the player
        // died still costs the stack.
        if (!WeaponSkillGauge.tryConsumeStack(player, this, container, creative)) {
            TFReforged.LOGGER.info("[giant_sword] no stack available, skill ignored");
            return;
        }

        TFReforged.LOGGER.info("[giant_sword] S1 (ng_great_charge1max -> _2) by {}",
                player.m_36316_().getName());
        executor.playAnimationSynchronized(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_FIRST, 0.1F);

        // The delayed task reuses the executor captured now and rechecks only that the player is
        // alive.
        DelayedTaskScheduler.schedule(CHARGE_CHAIN_DELAY_TICKS, () -> {
            if (!player.m_6084_()) return;
            executor.playAnimationSynchronized(EFNGreatSwordAnimations.NG_GREATSWORD_CHARG1MAX_SECOND, 0.1F);
        });
    }
}
