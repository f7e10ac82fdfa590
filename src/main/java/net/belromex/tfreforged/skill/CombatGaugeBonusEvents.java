package net.belromex.tfreforged.skill;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.entity.eventlistener.DodgeSuccessEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

/**
 * Combat-event gauge bonuses for bow and melee weapon innates:
 *
 *   Kill   : +{@link #BOW_KILL_BONUS} (bow) / +{@link #MELEE_KILL_BONUS} (melee) per kill.
 *   Dodge  : +{@link #BOW_DODGE_BONUS} (bow) / +{@link #MELEE_DODGE_BONUS} (melee) on dodge success.
 *   Parry  : +{@link #MELEE_PARRY_BONUS} (melee only) on parry success.
 *
 * <p>Bow vs. melee is decided by the player's main-hand item via
 * {@link BowSkillGauge#innateForItem} / {@link MeleeSkillGauge#innateForItem}.
 *
 * <p>The dodge and parry listeners are Epic Fight per-player listeners, installed each time
 * a player entity joins a level, so a respawned player's fresh patch gets them too.
 */
@Mod.EventBusSubscriber(modid = "tfe", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class CombatGaugeBonusEvents {
    private CombatGaugeBonusEvents() {}

    private static final float BOW_KILL_BONUS = 15f;
    private static final float BOW_DODGE_BONUS = 5f;
    private static final float MELEE_KILL_BONUS = 15f;
    private static final float MELEE_DODGE_BONUS = 5f;
    private static final float MELEE_PARRY_BONUS = 5f;

    // Fixed IDs let each join replace the previous listener instead of adding a duplicate.
    private static final UUID DODGE_LISTENER_ID = UUID.fromString("a1b2c3d4-5e6f-4a1b-9c2d-3e4f5a6b7c8d");
    private static final UUID PARRY_LISTENER_ID = UUID.fromString("b2c3d4e5-6f7a-4b2c-8d3e-4f5a6b7c8d9e");

    @SubscribeEvent
    public static void onKill(LivingDeathEvent event) {
        // Kill credit goes to the player named as the source's m_7639_ entity. The held item is
        // checked as of the moment of death.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer player)) return;
        Skill bowInnate = BowSkillGauge.innateForItem(player.m_21205_().m_41720_());
        if (bowInnate != null) {
            WeaponSkillGauge.addCharge(player, bowInnate, BOW_KILL_BONUS);
            // The bow mapping wins. Returning here ensures a single kill never credits both a bow
            // and a melee gauge.
            return;
        }
        Skill meleeInnate = MeleeSkillGauge.innateForItem(player.m_21205_().m_41720_());
        if (meleeInnate != null) {
            WeaponSkillGauge.addCharge(player, meleeInnate, MELEE_KILL_BONUS);
        }
    }

    @SubscribeEvent
    public static void onPlayerJoin(EntityJoinLevelEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        ServerPlayerPatch patch = EpicFightCapabilities.getServerPlayerPatch(player);
        // With no patch, no dodge or parry listeners are installed for this join.
        if (patch == null) return;
        PlayerEventListener listener = patch.getEventListener();

        listener.removeListener(PlayerEventListener.EventType.DODGE_SUCCESS_EVENT, DODGE_LISTENER_ID);
        listener.addEventListener(PlayerEventListener.EventType.DODGE_SUCCESS_EVENT, DODGE_LISTENER_ID,
                (DodgeSuccessEvent dodgeEvent) -> {
                    // The innate is resolved from the main-hand item at dodge time. Bow is checked
                    // before melee, and only one of them gets the bonus.
                    ServerPlayerPatch dodgerPatch = dodgeEvent.getPlayerPatch();
                    ServerPlayer dodger = dodgerPatch.getOriginal();
                    Skill bowInnate = BowSkillGauge.innateForItem(dodger.m_21205_().m_41720_());
                    if (bowInnate != null) {
                        WeaponSkillGauge.addCharge(dodger, bowInnate, BOW_DODGE_BONUS);
                        return;
                    }
                    Skill meleeInnate = MeleeSkillGauge.innateForItem(dodger.m_21205_().m_41720_());
                    if (meleeInnate != null) {
                        WeaponSkillGauge.addCharge(dodger, meleeInnate, MELEE_DODGE_BONUS);
                    }
                });

        listener.removeListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, PARRY_LISTENER_ID);
        listener.addEventListener(PlayerEventListener.EventType.TAKE_DAMAGE_EVENT_ATTACK, PARRY_LISTENER_ID,
                (TakeDamageEvent.Attack attack) -> {
                    // Every damage event on the defender passes through here. Only parried attacks
                    // earn credit.
                    if (!attack.isParried()) return;
                    ServerPlayerPatch defenderPatch = attack.getPlayerPatch();
                    ServerPlayer defender = defenderPatch.getOriginal();
                    // Only melee innates receive parry credit.
                    Skill meleeInnate = MeleeSkillGauge.innateForItem(defender.m_21205_().m_41720_());
                    if (meleeInnate != null) {
                        WeaponSkillGauge.addCharge(defender, meleeInnate, MELEE_PARRY_BONUS);
                    }
                });
    }
}
