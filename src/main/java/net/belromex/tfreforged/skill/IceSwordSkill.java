/*
 * Server-side innate skill for the ice sword: executing it first asks WeaponSkillGauge to spend
 * one stack for this skill and container, and only if that succeeds plays the charge animation
 * synchronized to clients. The skill icon is the parent texture passed through SkillIcons with
 * this skill, so it can reflect readiness.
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
 * Ice Sword innate skill.
 *
 * <p>Consumes one gauge stack and plays {@code efn:biped/nf_meen/nf_meen_charge2}.
 */
public class IceSwordSkill extends WeaponInnateSkill {

    public IceSwordSkill(SkillBuilder<? extends WeaponInnateSkill> builder) {
        super(builder);
    }

    @Override
    public ResourceLocation getSkillTexture() {
        return SkillIcons.withReadiness(super.getSkillTexture(), this);
    }

    public void executeOnServer(SkillContainer container, FriendlyByteBuf args) {
        ServerPlayerPatch executor = container.getServerExecutor();
        // Without a server executor the skill does nothing, so no stack is spent and no animation
        // plays.
        if (executor == null) return;
        ServerPlayer player = executor.getOriginal();

        // Consume 1 stack via the shared WeaponSkillGauge; creative mode is passed along.
        boolean creative = player.m_150110_().f_35937_;
        // A refused consumption returns here, before the success log and the animation.
        if (!WeaponSkillGauge.tryConsumeStack(player, this, container, creative)) {
            TFReforged.LOGGER.info("[ice_sword] no stack available, skill ignored");
            return;
        }

        TFReforged.LOGGER.info("[ice_sword] S1 (nf_meen_charge2) by {}", player.m_36316_().getName());
        // The animation is looked up by its registry key on every execution rather than held in a
        // field.
        AnimationManager.AnimationAccessor<StaticAnimation> anim = AnimationManager.byKey("efn:biped/nf_meen/nf_meen_charge2");
        executor.playAnimationSynchronized(anim, 0.1F);
    }
}
