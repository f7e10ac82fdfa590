package net.belromex.tfreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.belromex.tfreforged.config.TFReforgedConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Arrow;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.entity.eventlistener.DealDamageEvent;
import yesman.epicfight.world.entity.eventlistener.DodgeSuccessEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener.EventType;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

class GaugeTest {
    private static final String SWING = "efn:biped/nf_shortsword_auto1";

    private final Game game = new Game();

    private static float charge(ServerPlayer player) {
        SkillContainer innate = Game.innate(player);
        return innate.getStack() * 100 + innate.getResource();
    }

    /** A plain arrow from the player, flown into a monster in front of it. */
    private void arrowHit(ServerPlayer player) {
        Monster monster = game.monster(player.m_20185_(), 0, 4);
        Arrow arrow = new Arrow(game.level, player);
        arrow.m_20334_(0, 0, 3);
        game.level.m_7967_(arrow);
        game.tick(2);
        monster.discard();
    }

    private void swing(ServerPlayer player, String animation, boolean basicAttack) {
        game.monster(0, 0, 2).m_6469_(new EpicFightDamageSource(player, AnimationManager.byKey(animation), basicAttack), 1);
    }

    @Test
    void bowArrowHitsChargeByBowAndSkillUseSuppressesThemForTwentyTicks() {
        List<Float> charges = List.of("triple_bow", "seeker_bow", "ender_bow").stream().map(bow -> {
            ServerPlayer player = game.player(bow);
            arrowHit(player);
            return charge(player);
        }).toList();
        assertEquals(List.of(1.2f, 4.0f, 5.0f), charges);

        ServerPlayer player = game.player("ice_bow");
        // The skill's own volley flies away from the other players and the monsters the plain arrows hit.
        player.m_6034_(20, 0, 0);
        player.m_146922_(180);
        Game.useInnate(player, 2, 1);
        arrowHit(player);
        assertEquals(0.0f, charge(player));
        game.tick(19);
        arrowHit(player);
        assertEquals(4.0f, charge(player));
        swing(player, SWING, true);
        assertEquals(6.0f, charge(player));
    }

    @Test
    void swordBasicHitsChargeBySwordButNotTheSkillsOwnAnimationsNorOtherAttacks() {
        List<Float> charges = List.of("ice_sword", "fiery_sword", "giant_sword").stream().map(sword -> {
            ServerPlayer player = game.player(sword);
            swing(player, SWING, true);
            return charge(player);
        }).toList();
        assertEquals(List.of(7.0f, 10.0f, 15.0f), charges);
        ServerPlayer player = game.player("ice_sword");
        swing(player, "efn:biped/nf_meen/nf_meen_charge2", true);
        swing(player, "efn:biped/ng_greatsword_charg1max_second", true);
        swing(player, SWING, false);
        assertEquals(0.0f, charge(player));
    }

    @Test
    void killsDodgesAndParriesAddTheirBonusesParriesToMeleeOnly() {
        ServerPlayer bow = game.player("seeker_bow");
        ServerPlayer sword = game.player("fiery_sword");
        for (ServerPlayer player : List.of(bow, sword)) {
            game.monster(0, 0, 2).m_6469_(player.m_269291_().m_269075_(player), 100);
            ServerPlayerPatch patch = Game.patch(player);
            patch.getEventListener().triggerEvents(EventType.DODGE_SUCCESS_EVENT, new DodgeSuccessEvent(patch));
            patch.getEventListener().triggerEvents(EventType.TAKE_DAMAGE_EVENT_ATTACK, new TakeDamageEvent.Attack(patch, true));
            patch.getEventListener().triggerEvents(EventType.TAKE_DAMAGE_EVENT_ATTACK, new TakeDamageEvent.Attack(patch, false));
        }
        assertEquals(20.0f, charge(bow));
        assertEquals(25.0f, charge(sword));
    }

    @Test
    void epicFightsRawDamageGainIsCutToTheConfiguredShareAndToNothingForScepters() {
        ServerPlayer sword = game.player("ice_sword");
        ServerPlayer scepter = game.player("lifedrain_scepter");
        dealDamage(sword, 50);
        assertEquals(0.51f, charge(sword), 1e-5);
        dealDamage(scepter, 50);
        assertEquals(0.01f, charge(scepter), 1e-5);
        TFReforgedConfig.RAW_DAMAGE_GAUGE_ACCEPT_RATIO.set(1.0);
        try {
            dealDamage(sword, 150);
            assertEquals(1, Game.innate(sword).getStack());
            assertEquals(50.51f, Game.innate(sword).getResource(), 1e-4);
        } finally {
            TFReforgedConfig.RAW_DAMAGE_GAUGE_ACCEPT_RATIO.set(0.01);
        }
    }

    private void dealDamage(ServerPlayer player, float damage) {
        ServerPlayerPatch patch = Game.patch(player);
        patch.getEventListener().triggerEvents(EventType.DEAL_DAMAGE_EVENT_DAMAGE,
                new DealDamageEvent.Damage(patch, damage));
    }
}
