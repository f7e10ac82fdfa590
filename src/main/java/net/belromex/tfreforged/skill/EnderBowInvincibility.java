package net.belromex.tfreforged.skill;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.belromex.tfreforged.TFReforged;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Grants a 0.5 s invincibility window after the Ender Bow's S1.
 * While armed for a player, all incoming damage to that player is cancelled
 * via {@link LivingHurtEvent}. The window expires once the server clock
 * passes the recorded expiry tick.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
final class EnderBowInvincibility {
    private EnderBowInvincibility() {}

    /**
     * 10 ticks is 0.5 s at 20 ticks per second.
     */
    private static final int INVINCIBILITY_TICKS = 10;

    private static final Map<UUID, Long> ARMED_EXPIRY = new HashMap<>();

    static void arm(ServerPlayer player) {
        // Arming again overwrites the expiry, so a second S1 restarts the window instead of adding
        // to it.
        ARMED_EXPIRY.put(player.m_20148_(),
                player.m_9236_().m_46467_() + INVINCIBILITY_TICKS);
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        UUID uuid = player.m_20148_();
        Long expiry = ARMED_EXPIRY.get(uuid);
        if (expiry == null) return;
        // The check is inclusive: armed at tick 200 gives expiry 210, and a hit on 210 is still
        // cancelled. An entry is removed only when a later hit finds it expired.
        if (player.m_9236_().m_46467_() > expiry) {
            ARMED_EXPIRY.remove(uuid);
            return;
        }
        event.setCanceled(true);
        TFReforged.LOGGER.info("[ender_bow] S1 invincibility absorbed {} damage for {}",
                event.getAmount(), player.m_36316_().getName());
    }
}
