/*
 * Tests how a player's innate gauge charges from arrow hits, sword swings, kills, dodges and
 * parries. Charge folds stack and resource into one number, stack × 100 + resource, so 4.13 means
 * 0 stacks and 4.13 resource. Every damaging hit also adds a share of Epic Fight's raw-damage
 * gain, set by TFReforgedConfig.RAW_DAMAGE_GAUGE_ACCEPT_RATIO, which is 0.01 in these tests.
 */
package net.belromex.tfreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.belromex.tfreforged.config.TFReforgedConfig;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

import yesman.epicfight.api.animation.AnimationManager;
import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.damagesource.EpicFightDamageSource;
import yesman.epicfight.world.entity.eventlistener.DodgeSuccessEvent;
import yesman.epicfight.world.entity.eventlistener.PlayerEventListener.EventType;
import yesman.epicfight.world.entity.eventlistener.TakeDamageEvent;

class GaugeTest {
    /**
     * A basic sword swing animation used as an ordinary basic attack.
     */
    private static final String SWING = "efn:biped/nf_shortsword_auto1";

    private final Game game = new Game();

    /**
     * For example, stack 1 and resource 0 give 100.
     */
    private static float charge(ServerPlayer player) {
        SkillContainer innate = Game.innate(player);
        return innate.getStack() * 100 + innate.getResource();
    }

    /** A plain arrow from the player, flown into a monster in front of it. */
    private void arrowHit(ServerPlayer player) {
        // The monster stands 4 ahead at the player's m_20185_ coordinate, so an arrow moving 3 per
        // tick reaches it within the 2 ticks. Discarding it afterwards keeps it out of later hits.
        Monster monster = game.monster(player.m_20185_(), 0, 4);
        Arrow arrow = new Arrow(game.level, player);
        arrow.m_20334_(0, 0, 3);
        game.level.m_7967_(arrow);
        game.tick(2);
        monster.discard();
    }

    private void swing(ServerPlayer player, String animation, boolean basicAttack) {
        // A fresh monster takes 1 damage from an Epic Fight source that names the animation and
        // whether the hit is a basic attack.
        game.monster(0, 0, 2).m_6469_(new EpicFightDamageSource(player, AnimationManager.byKey(animation), basicAttack), 1);
    }

    @Test
    void bowArrowHitsChargeByBowAndSkillUseSuppressesThemForTwentyTicks() {
        List<Float> charges = List.of("triple_bow", "seeker_bow", "ender_bow").stream().map(bow -> {
            ServerPlayer player = game.player(bow);
            arrowHit(player);
            return charge(player);
        }).toList();
        // Each also gains 1% of the arrow's 6 damage through Epic Fight's raw-damage gain.
        assertEquals(List.of(1.26f, 4.06f, 5.06f), charges);

        ServerPlayer player = game.player("ice_bow");
        // The skill's own volley flies away from the other players and the monsters the plain arrows hit.
        player.m_6034_(20, 0, 0);
        player.m_146922_(180);
        // The volley at stack 1 starts the 20-tick suppression.
        Game.useInnate(player, 2, 1);
        arrowHit(player);
        // Only the raw-damage share: the zero baseline restored as 0.01, plus 0.06.
        assertEquals(0.07f, charge(player), 1e-5);
        // 19 ticks here and 2 inside arrowHit pass the 20. The ice bow's own gain comes back: 4.13
        // - 0.07 - 0.06 = 4.0.
        game.tick(19);
        arrowHit(player);
        assertEquals(4.13f, charge(player), 1e-5);
        swing(player, SWING, true);
        // A basic swing with the bow held adds 6.14 - 4.13 = 2.01, which is 2 plus the 0.01 damage
        // share.
        assertEquals(6.14f, charge(player), 1e-5);
    }

    @Test
    void swordBasicHitsChargeBySwordButNotTheSkillsOwnAnimationsNorOtherAttacks() {
        List<Float> charges = List.of("ice_sword", "fiery_sword", "giant_sword").stream().map(sword -> {
            ServerPlayer player = game.player(sword);
            swing(player, SWING, true);
            return charge(player);
        }).toList();
        // Each sword's own swing gain is 7, 10 or 15, with 0.01 on top.
        assertEquals(List.of(7.01f, 10.01f, 15.01f), charges);
        ServerPlayer player = game.player("ice_sword");
        // The skill's own charge animations, and a swing not marked basic, get no sword gain.
        swing(player, "efn:biped/nf_meen/nf_meen_charge2", true);
        swing(player, "efn:biped/ng_greatsword_charg1max_second", true);
        swing(player, SWING, false);
        // Only the raw-damage share of each 1-damage hit, on the zero baseline restored as 0.01.
        assertEquals(0.04f, charge(player), 1e-5);
    }

    @Test
    void killsDodgesAndParriesAddTheirBonusesParriesToMeleeOnly() {
        ServerPlayer bow = game.player("seeker_bow");
        ServerPlayer sword = game.player("fiery_sword");
        for (ServerPlayer player : List.of(bow, sword)) {
            // 100 damage kills a fresh monster and counts as a kill for the player.
            game.monster(0, 0, 2).m_6469_(player.m_269291_().m_269075_(player), 100);
            ServerPlayerPatch patch = Game.patch(player);
            patch.getEventListener().triggerEvents(EventType.DODGE_SUCCESS_EVENT, new DodgeSuccessEvent(patch));
            patch.getEventListener().triggerEvents(EventType.TAKE_DAMAGE_EVENT_ATTACK, new TakeDamageEvent.Attack(patch, true));
            patch.getEventListener().triggerEvents(EventType.TAKE_DAMAGE_EVENT_ATTACK, new TakeDamageEvent.Attack(patch, false));
        }
        // Each kill's 100 damage also gives 1% on the zero baseline restored as 0.01.
        assertEquals(21.01f, charge(bow), 1e-5);
        assertEquals(26.01f, charge(sword), 1e-5);

        // A respawn, after death or leaving the End, joins a new player entity with a fresh patch.
        ServerPlayer respawned = new ServerPlayer(game.level, bow.m_36316_());
        respawned.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Game.item("seeker_bow")));
        game.level.m_7967_(respawned);
        ServerPlayerPatch patch = Game.patch(respawned);
        patch.getEventListener().triggerEvents(EventType.DODGE_SUCCESS_EVENT, new DodgeSuccessEvent(patch));
        // A dodge alone is worth 5.
        assertEquals(5.0f, charge(respawned));
    }

    @Test
    void epicFightsRawDamageGainFromAHitIsCutToTheConfiguredShareLosesItsExcessAndGivesScepterNothing() {
        ServerPlayer sword = game.player("ice_sword");
        ServerPlayer scepter = game.player("lifedrain_scepter");
        hit(sword, 10);
        // The zero baseline is restored as 0.01, then 1% of 10 is added.
        assertEquals(0.11f, charge(sword), 1e-5);
        hit(scepter, 10);
        // The scepter holder gains nothing, not even the damage share.
        assertEquals(0.0f, charge(scepter));
        // A full share for this check; the finally block puts 0.01 back so later tests see the
        // usual ratio.
        TFReforgedConfig.RAW_DAMAGE_GAUGE_ACCEPT_RATIO.set(1.0);
        try {
            // Resource 90 plus 19 from a 19-damage hit at ratio 1.0 would make 109. It becomes one
            // stack with resource 0, and the 9 over 100 is dropped.
            Skill.setSkillConsumptionSynchronize(Game.innate(sword), 90);
            hit(sword, 19);
            assertEquals(1, Game.innate(sword).getStack());
            assertEquals(0.0f, Game.innate(sword).getResource());
        } finally {
            TFReforgedConfig.RAW_DAMAGE_GAUGE_ACCEPT_RATIO.set(0.01);
        }
    }

    private void hit(ServerPlayer player, float damage) {
        // A fresh monster, 2 ahead, takes the given damage from a source built from the player.
        game.monster(0, 0, 2).m_6469_(player.m_269291_().m_269075_(player), damage);
    }
}
