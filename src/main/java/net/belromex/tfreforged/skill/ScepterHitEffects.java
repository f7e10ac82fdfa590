package net.belromex.tfreforged.skill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.belromex.tfreforged.TFReforged;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Hit-window listener that applies scepter on-hit effects: Lifedrain
 * (instant heal) and Twilight (weakness on the target).
 *
 * <p>The window is opened via {@link #arm} and lasts {@link #PENDING_WINDOW_TICKS}
 * (30t ≈ 1.5 s). Hits after the window has expired close it.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
final class ScepterHitEffects {

    /** Arm window duration (ticks). ~1.5 s. */
    private static final int PENDING_WINDOW_TICKS = 30;

    /** Weakness duration for Twilight Scepter — first hit. */
    private static final int TWILIGHT_FIRST_HIT_WEAKNESS_SECONDS = 10;
    /** Weakness duration for Twilight Scepter — later hits. */
    private static final int TWILIGHT_PIERCED_HIT_WEAKNESS_SECONDS = 5;

    /**
     * All three maps are keyed by player UUID. Entries are cleared only by a new arm or by a hit
     * arriving after expiry.
     */
    private static final Map<UUID, ScepterSkill.Kind> PENDING_KIND = new HashMap<>();
    private static final Map<UUID, Long> PENDING_EXPIRY = new HashMap<>();
    private static final Map<UUID, Integer> HIT_COUNT = new HashMap<>();

    private ScepterHitEffects() {}

    /** Arms the pending window for {@code player} with the given scepter kind. */
    static void arm(ServerPlayer player, ScepterSkill.Kind kind) {
        UUID uuid = player.m_20148_();
        PENDING_KIND.put(uuid, kind);
        // For example, arming at game time 1000 stores 1030, and hits through tick 1030 still
        // count.
        PENDING_EXPIRY.put(uuid, player.m_9236_().m_46467_() + PENDING_WINDOW_TICKS);
        // The count is reset so the first hit of a new window is hit #1.
        HIT_COUNT.remove(uuid);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        UUID uuid = player.m_20148_();
        ScepterSkill.Kind kind = PENDING_KIND.get(uuid);
        if (kind == null) return;
        Long expiry = PENDING_EXPIRY.get(uuid);
        // The comparison is strict, so the expiry tick itself is still inside the window.
        if (expiry == null || player.m_9236_().m_46467_() > expiry) {
            PENDING_KIND.remove(uuid);
            PENDING_EXPIRY.remove(uuid);
            HIT_COUNT.remove(uuid);
            return;
        }

        // Any entity this player hurts during the window counts, whatever the weapon or attack.
        LivingEntity target = event.getEntity();
        switch (kind) {
            case LIFEDRAIN -> {
                // Heal 2 hp on every landed hit within the window.
                int hitIndex = HIT_COUNT.merge(uuid, 1, Integer::sum);
                // The heal is a flat 2.0, whatever the damage dealt.
                player.m_5634_(2.0f);
                TFReforged.LOGGER.info("[scepter:LIFEDRAIN] healed 2 on hit #{} ({}) by {}",
                        hitIndex, target.m_7755_().getString(), player.m_36316_().getName());
            }
            case TWILIGHT -> {
                // Weakness 10s on the first hit, 5s on later hits.
                int hitIndex = HIT_COUNT.merge(uuid, 1, Integer::sum);
                int seconds = (hitIndex == 1)
                        ? TWILIGHT_FIRST_HIT_WEAKNESS_SECONDS
                        : TWILIGHT_PIERCED_HIT_WEAKNESS_SECONDS;
                // The duration is in ticks: 10 s gives 200 and 5 s gives 100. Amplifier 0 is the
                // base level.
                target.m_7292_(new MobEffectInstance(MobEffects.f_19613_, seconds * 20, 0));
                TFReforged.LOGGER.info("[scepter:TWILIGHT] applied {}s weakness on hit #{} ({}) by {}",
                        seconds, hitIndex, target.m_7755_().getString(), player.m_36316_().getName());
            }
            // Other kinds leave the window open but apply nothing and count nothing.
            default -> {}
        }
    }
}
