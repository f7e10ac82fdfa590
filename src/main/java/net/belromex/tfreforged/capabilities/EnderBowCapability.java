/*
 * Gives the Ender bow its innate skill and decides, arrow by arrow, whether an ender-flagged arrow
 * keeps its teleport flag. onStopUsing stores a per-player use length when a server player stops
 * using an item. onArrowSpawn later reads and removes that entry for the player's next
 * ender-flagged arrow. An arrow fired mid-attack, or after a use length of at most
 * SHORT_DRAW_THRESHOLD_TICKS, loses the flag; a longer draw keeps it.
 */
package net.belromex.tfreforged.capabilities;

import com.p1nero.epicfightbow.capabilities.item.MortisBowCapability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.skill.TFReforgedBowSkills;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.Nullable;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillDataManager;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.PlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

@Mod.EventBusSubscriber(modid = TFReforged.MOD_ID, bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnderBowCapability extends MortisBowCapability {

    private static final String ENDER_TAG = "twilightforest:ender";

    private static final String SKILL_SHOT_TAG = "tfe:ender_skill_shot";

    private static final int SHORT_DRAW_THRESHOLD_TICKS = 10;


    /**
     * Written by onStopUsing and read by onArrowSpawn, keyed by player UUID. A later stop event
     * overwrites an entry that has not been read yet.
     */
    private static final Map<UUID, Integer> LAST_USE_DURATION = new HashMap<>();

    public EnderBowCapability(CapabilityItem.Builder builder) {
        super(builder);
    }

    @Override
    public @Nullable Skill getInnateSkill(PlayerPatch<?> playerpatch, ItemStack itemstack) {
        // Ignores both arguments and always supplies the same skill.
        return TFReforgedBowSkills.ENDER_BOW_INNATE;
    }


    @SubscribeEvent
    public static void onArrowSpawn(EntityJoinLevelEvent event) {
        if (event.getLevel().m_5776_()) return;
        if (!(event.getEntity() instanceof AbstractArrow arrow)) return;
        if (!arrow.getPersistentData().m_128471_(ENDER_TAG)) return;

        // Our auto-fired committed teleport — leave it alone.
        if (arrow.getPersistentData().m_128471_(SKILL_SHOT_TAG)) return;

        // Only arrows fired by a server player are handled.
        if (!(arrow.m_19749_() instanceof ServerPlayer player)) return;

        // The patch may be null; attacking then reads false and the combo counter reads -1.
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        boolean attacking = patch != null && patch.getEntityState().attacking();
        int comboCounter = readComboCounter(patch);
        // A player with no recorded stop event reads 0, which is under the threshold, so the arrow
        // counts as auto-fire. The entry is removed at once, so one release never decides two
        // arrows.
        int duration = LAST_USE_DURATION.getOrDefault(player.m_20148_(), 0);
        LAST_USE_DURATION.remove(player.m_20148_());
        // Example: a stored 10 gives shortDraw true, while 11 gives false.
        boolean shortDraw = duration <= SHORT_DRAW_THRESHOLD_TICKS;
        // Mid-attack or a short draw counts as auto-fire.
        boolean fromAutoFire = attacking || shortDraw;
        // comboCounter is only logged and never affects the decision.
        TFReforged.LOGGER.info("[ender_bow] arrow spawn tag-check for {} — attacking={}, comboCounter={}, useDuration={}, decision={}",
                player.m_36316_().getName(), attacking, comboCounter, duration,
                fromAutoFire ? "strip(auto-fire)" : "keep(vanilla draw)");

        if (!fromAutoFire) return; // vanilla released-draw keeps twilightforest:ender -> TF teleport

        // Auto-fired (short-draw or mid-attack): strip the flag so TF won't teleport on contact.
        arrow.getPersistentData().m_128473_(ENDER_TAG);
    }


    /**
     * Reads the combo counter from the BASIC_ATTACK skill's data manager. It returns -1 for a null
     * patch or when any exception is thrown along the way.
     */
    private static int readComboCounter(@Nullable ServerPlayerPatch patch) {
        if (patch == null) return -1;
        try {
            SkillDataManager dm = patch.getSkill(SkillSlots.BASIC_ATTACK).getDataManager();
            return dm.getDataValue(SkillDataKeys.COMBO_COUNTER.get());
        } catch (Exception ignored) {
            return -1;
        }
    }


    @SubscribeEvent
    public static void onStopUsing(LivingEntityUseItemEvent.Stop event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Stores the item's m_41779_() minus the event's getDuration(). Only server players are
        // recorded, matching the owner check in onArrowSpawn.
        LAST_USE_DURATION.put(player.m_20148_(), event.getItem().m_41779_() - event.getDuration());
    }
}
