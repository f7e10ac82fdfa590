/*
 * Server-side weapon skill that first spends one WeaponSkillGauge stack and, only if that
 * succeeds, plays a single animation looked up by key; without a stack it only logs and returns.
 */
package net.belromex.tfreforged.skill;

import net.belromex.tfreforged.TFReforged;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.api.animation.types.StaticAnimation;
import yesman.epicfight.skill.SkillBuilder;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.weaponinnate.WeaponInnateSkill;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * Fiery Sword weapon innate.
 *
 * Each activation consumes one stack via {@link WeaponSkillGauge}; without a stack the
 * skill is ignored.
 *
 * <h3>S1 — nf_meen_charge1 (single-arg move)</h3>
 * Plays the nf_meen_charge1 animation.
 */
public class FierySwordSkill extends WeaponInnateSkill {

    public FierySwordSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getSkillTexture() {
        // The icon is chosen by SkillIcons from the base texture and this skill's readiness.
        return SkillIcons.withReadiness(super.getSkillTexture(), this);
    }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch executor = container.getServerExecutor();
        if (executor == null) return;

        ServerPlayer player = executor.getOriginal();
        // This flag is passed to tryConsumeStack, which decides how it affects consumption.
        boolean creative = player.m_150110_().f_35937_;
        if (!WeaponSkillGauge.tryConsumeStack(player, this, container, creative)) {
            TFReforged.LOGGER.info("[fiery_sword] no stack available, skill ignored");
            return;
        }

        TFReforged.LOGGER.info("[fiery_sword] S1 (nf_meen_charge1) by {}",
                player.m_36316_().getName());
        AnimationManager.AnimationAccessor<StaticAnimation> nfMeenCharge1 =
                AnimationManager.byKey("efn:biped/nf_meen/nf_meen_charge1");
        executor.playAnimationSynchronized(nfMeenCharge1, 0.1F);
    }
}
