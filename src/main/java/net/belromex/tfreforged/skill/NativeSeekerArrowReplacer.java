package net.belromex.tfreforged.skill;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.entity.BigSeekerArrow;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import twilightforest.entity.projectile.SeekerArrow;

import yesman.epicfight.skill.Skill;

/**
 * Cancels every native {@link SeekerArrow} spawned by a player holding the
 * Seeker Bow and replaces it with a {@link BigSeekerArrow} with giant visuals
 * disabled, copying position, motion, rotation, base damage and pickup state.
 * Arrows spawned by skills are left alone.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class NativeSeekerArrowReplacer {

    private NativeSeekerArrowReplacer() {}

    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        // Client-side joins are ignored, so replacement happens only on the server.
        if (event.getLevel().m_5776_()) return;
        if (!(event.getLevel() instanceof ServerLevel level)) return;
        if (!(event.getEntity() instanceof SeekerArrow sa)) return;
        // Skip arrows spawned by our skills.
        if (sa.getPersistentData().m_128471_(AbstractBowInnateSkill.SKILL_SHOT_TAG)) return;
        // Only replace arrows owned by a player
        if (!(sa.m_19749_() instanceof ServerPlayer player)) return;

        ItemStack held = player.m_21205_();
        Skill innate = BowSkillGauge.innateForItem(held.m_41720_());
        // Decided by the main-hand item at spawn time. Seeker arrows from other bows spawn
        // unchanged.
        if (innate != TFReforgedBowSkills.SEEKER_BOW_INNATE) return;

        // Cancelling keeps the native arrow out of the level. The replacement is added on its own
        // below.
        event.setCanceled(true);

        BigSeekerArrow replacement = new BigSeekerArrow(level, player);
        replacement.setGiantVisuals(false);
        replacement.m_6034_(sa.m_20185_(), sa.m_20186_(), sa.m_20189_());
        replacement.m_20256_(sa.m_20184_());
        replacement.m_146922_(sa.m_146908_());
        replacement.m_146926_(sa.m_146909_());
        // These copies carry over the remaining state the class comment lists: base damage and
        // pickup.
        replacement.m_36781_(sa.m_36789_());
        replacement.f_36705_ = sa.f_36705_;
        level.m_7967_(replacement);

        TFReforged.LOGGER.info("[seeker_bow] replaced native basic-attack arrow with homing-fixed BigSeekerArrow for {}",
                player.m_36316_().getName());
    }
}
