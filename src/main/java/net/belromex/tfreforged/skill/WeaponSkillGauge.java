package net.belromex.tfreforged.skill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.belromex.tfreforged.TFReforged;
import net.belromex.tfreforged.config.TFReforgedConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;

/**
 * Manages the charge of a player's Epic Fight weapon innate gauge: external charge splashes,
 * rescaling of Epic Fight's raw-damage gauge gain, and stack consumption. One stack needs
 * {@value #CHARGE_FOR_ONE_STACK} charge.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class WeaponSkillGauge {

    private static final float CHARGE_FOR_ONE_STACK = 100.0f;
    // Stand-in for a zero baseline when the pre-hit gauge resource is restored.
    private static final float ZERO_EPSILON = 0.01f;
    /**
     * The snapshot has to run before Epic Fight's own gauge gain and the rescale after it. These
     * two priorities set that order for the same hit.
     */
    private static final int PRE_PRIORITY = 20;
    private static final int POST_PRIORITY = 0;
    /**
     * Fixed IDs let onPlayerJoin remove the previous registration before adding the listeners
     * again.
     */
    private static final UUID PRE_LISTENER_ID = UUID.fromString("c3d4e5f6-7a8b-4c3d-9e4f-5a6b7c8d9e0f");
    private static final UUID POST_LISTENER_ID = UUID.fromString("d4e5f6a7-8b9c-4d4e-8f5a-6b7c8d9e0f1a");
    /** Game tick of each player's last innate skill use, set through {@link #markSkillUse}. */
    private static final Map<UUID, Long> LAST_SKILL_USE_TICK = new HashMap<>();
    /**
     * The window is inclusive: a use at tick 1000 suppresses gain through tick 1020.
     */
    private static final int GAUGE_SUPPRESSION_TICKS = 20;

    private record Baseline(SkillContainer container, int stack, float resource) {}

    /**
     * Each player has one baseline. A later snapshot replaces an unread one, and
     * scaleRawDamageGain removes it when it reads it.
     */
    private static final Map<UUID, Baseline> BASELINES = new HashMap<>();

    private WeaponSkillGauge() {}

    /** Records a skill use for the gauge-suppression window. */
    public static void markSkillUse(ServerPlayer player) {
        LAST_SKILL_USE_TICK.put(player.m_20148_(), player.m_9236_().m_46467_());
    }

    /**
     * @return whether {@code playerId} used an innate skill within the last
     *         {@value #GAUGE_SUPPRESSION_TICKS} ticks of {@code currentTick}.
     */
    public static boolean isWithinSkillSuppressionWindow(UUID playerId, long currentTick) {
        Long last = LAST_SKILL_USE_TICK.get(playerId);
        // A player with no recorded use is never inside the window.
        return last != null && currentTick - last <= GAUGE_SUPPRESSION_TICKS;
    }

    /**
     * Resolves the innate skill container currently equipped in the weapon-innate slot for
     * {@code innate}. Returns null if the player's current weapon innate doesn't match {@code innate},
     * so we never charge a skill that isn't active.
     */
    private static SkillContainer resolveContainer(ServerPlayer player, Skill innate) {
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        if (patch == null) {
            return null;
        }
        SkillContainer container = patch.getSkill(SkillSlots.WEAPON_INNATE);
        // The comparison is by identity, so only the very Skill instance passed in counts as
        // active.
        if (container == null || container.getSkill() != innate) {
            return null;
        }
        return container;
    }

    /**
     * Splashes {@code amount} (use {@link #CHARGE_FOR_ONE_STACK} for one full stack) onto the held
     * weapon's innate skill, provided it is active and not already at max stack.
     */
    public static void addCharge(ServerPlayer player, Skill innate, float amount) {
        // Calls with no innate, zero or negative charge, an innate that isn't equipped, or a full
        // stack return without effect. An amount of 100 fills exactly one stack.
        if (innate == null || amount <= 0.0f) {
            return;
        }
        SkillContainer container = resolveContainer(player, innate);
        if (container == null) {
            return;
        }
        if (container.getStack() >= innate.getMaxStack()) {
            return;
        }
        applyCharge(innate, container, amount);
        TFReforged.LOGGER.debug("[weapon_gauge] {} ({}) charge now {}/{} (stack {}/{})",
                player.m_36316_().getName(), innate.getClass().getSimpleName(),
                container.getResource(), CHARGE_FOR_ONE_STACK,
                container.getStack(), innate.getMaxStack());
    }

    /**
     * Applies already-resolved charge to {@code container} (the container is known to hold
     * {@code innate}); the caller owns the not-at-max-stack gate and the success log.
     */
    private static void applyCharge(Skill innate, SkillContainer container, float amount) {
        int stackBefore = container.getStack();
        float newValue = container.getResource() + amount;
        if (newValue != 0.0f) {
            innate.setConsumptionSynchronize(container, newValue);
        }
        // Setting the consumption can change the stack count, and only an actual change is
        // synchronized.
        int stackAfter = container.getStack();
        if (stackAfter != stackBefore) {
            Skill.setSkillStackSynchronize(container, stackAfter);
        }
    }

    /**
     * Registers the per-player damage listeners: a snapshot of the innate gauge before Epic Fight
     * adds its raw-damage gain, and a rescale of that gain afterwards.
     */
    @SubscribeEvent
    public static void onPlayerJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        if (patch == null) {
            return;
        }
        PlayerEventListener listener = patch.getEventListener();
        PlayerEventListener.EventType<DealDamageEvent.Damage> type = PlayerEventListener.EventType.DEAL_DAMAGE_EVENT_DAMAGE;
        // EntityJoinLevelEvent fires on every level join. Old listeners are removed first, so each
        // player keeps exactly one of each.
        listener.removeListener(type, PRE_LISTENER_ID);
        listener.removeListener(type, POST_LISTENER_ID);
        listener.addEventListener(type, PRE_LISTENER_ID, WeaponSkillGauge::snapshot, PRE_PRIORITY);
        listener.addEventListener(type, POST_LISTENER_ID, WeaponSkillGauge::scaleRawDamageGain, POST_PRIORITY);
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Both per-player maps are cleared so that no entry outlives the session.
        BASELINES.remove(event.getEntity().m_20148_());
        LAST_SKILL_USE_TICK.remove(event.getEntity().m_20148_());
    }

    // ------ raw-damage gain scaling ------

    private static void snapshot(DealDamageEvent.Damage event) {
        ServerPlayerPatch patch = event.getPlayerPatch();
        SkillContainer container = patch.getSkill(SkillSlots.WEAPON_INNATE);
        if (container == null || container.getSkill() == null) {
            return;
        }
        BASELINES.put(patch.getOriginal().m_20148_(),
                new Baseline(container, container.getStack(), container.getResource()));
    }

    private static void scaleRawDamageGain(DealDamageEvent.Damage event) {
        ServerPlayerPatch patch = event.getPlayerPatch();
        ServerPlayer player = patch.getOriginal();
        // Removing the baseline here makes each snapshot usable for one hit only.
        Baseline base = BASELINES.remove(player.m_20148_());
        if (base == null) {
            return;
        }
        SkillContainer container = base.container();
        Skill skill = container.getSkill();
        if (skill == null) {
            return;
        }
        // Only scepter innates and innates gauged for the held item are rescaled.
        Item held = player.m_21205_().m_41720_();
        // The item check uses what is held when the rescale runs, while the container comes from
        // the snapshot.
        boolean ours = skill instanceof ScepterSkill
                || skill == MeleeSkillGauge.innateForItem(held)
                || skill == BowSkillGauge.innateForItem(held);
        if (!ours) {
            return;
        }
        // Each stack counts as 100 charge. For example, stack going from 1 to 2 and resource from
        // 80 to 10 gives 100 - 70 = 30.
        float gain = (container.getStack() - base.stack()) * CHARGE_FOR_ONE_STACK
                + (container.getResource() - base.resource());
        // A zero or negative change, such as a spent stack, is left as Epic Fight set it.
        if (gain <= 0.0f) {
            return;
        }
        // Restore the pre-hit gauge state, then apply only the accepted share of the gain.
        if (container.getStack() != base.stack()) {
            Skill.setSkillStackSynchronize(container, base.stack());
        }
        Skill.setSkillConsumptionSynchronize(container, base.resource() == 0.0f ? ZERO_EPSILON : base.resource());

        // Scepters accept no raw-damage gain; other innates accept the configured share.
        float accepted = skill instanceof ScepterSkill ? 0.0f : gain * rawDamageAcceptRatio();
        TFReforged.LOGGER.debug("[weapon_gauge] {} ({}) EF raw-damage gain {} -> accepted {}",
                player.m_36316_().getName(), skill.getClass().getSimpleName(), gain, accepted);
        // A gauge that is already at max stack after the restore gets nothing.
        if (accepted > 0.0f && container.getStack() < skill.getMaxStack()) {
            applyCharge(skill, container, accepted);
        }
    }

    /** Fraction of Epic Fight's raw-damage gauge gain that is credited to the innate gauge. */
    private static float rawDamageAcceptRatio() {
        return TFReforgedConfig.RAW_DAMAGE_GAUGE_ACCEPT_RATIO.get().floatValue();
    }

    // ------ consume ------

    /**
     * Records the skill use for the suppression window and, unless the player is in creative
     * mode, drains one stack. Returns false when no stack is available.
     */
    public static boolean tryConsumeStack(ServerPlayer player, Skill innate,
                                          SkillContainer container, boolean creative) {
        // The use is recorded before the creative and empty checks, so even a creative or refused
        // use opens the suppression window.
        markSkillUse(player);
        if (creative) {
            return true;
        }
        int stack = container.getStack();
        // With zero stacks nothing changes and the caller gets false.
        if (stack < 1) {
            return false;
        }
        Skill.setSkillStackSynchronize(container, stack - 1);
        TFReforged.LOGGER.debug("[weapon_gauge] {} ({}) consumed 1 stack -> {}/{}",
                player.m_36316_().getName(), innate.getClass().getSimpleName(),
                stack - 1, innate.getMaxStack());
        return true;
    }
}
