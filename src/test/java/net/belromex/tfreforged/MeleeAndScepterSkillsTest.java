/*
 * Drives the sword and scepter innate skills through a Game and checks what each use leaves
 * behind: animations, stacks, cooldowns, durability damage, summoned zombies, effects on targets,
 * the held-scepter skill icon and the attack-speed modifier. Most tests call Game.useInnate,
 * advance time with game.tick and compare state at the tick where a delayed step should fire. Two
 * tests change state outside the Game, a config value and the client engine's player patch, and
 * each restores it in a finally block so later tests see the defaults.
 */
package net.belromex.tfreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.belromex.tfreforged.config.TFReforgedConfig;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;

import org.junit.jupiter.api.Test;

import twilightforest.entity.monster.LoyalZombie;

import yesman.epicfight.client.ClientEngine;
import yesman.epicfight.client.gui.BattleModeGui;
import yesman.epicfight.client.world.capabilites.entitypatch.player.LocalPlayerPatch;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillSlots;

class MeleeAndScepterSkillsTest {
    /**
     * JUnit 5 makes a new test instance per method by default, so every test starts from a fresh
     * Game.
     */
    private final Game game = new Game();

    @Test
    void swordInnatesSpendAStackAndPlayTheirChargeTheGiantSwordsSecondStageTwentyTicksLater() {
        for (String sword : List.of("ice_sword", "fiery_sword", "giant_sword")) {
            ServerPlayer player = game.player(sword);
            // With the last argument 1 the use goes through and leaves the stack at 0; the next
            // test passes 0 and a non-creative use is refused.
            Game.useInnate(player, 0, 1);
            assertEquals(0, Game.innate(player).getStack(), sword);
        }
        // Read back in creation order, so index 0 is the ice sword, 1 the fiery sword and 2 the
        // giant sword.
        List<ServerPlayer> players = game.entities(ServerPlayer.class);
        assertEquals(List.of("efn:biped/nf_meen/nf_meen_charge2"), Game.animations(players.get(0)));
        assertEquals(List.of("efn:biped/nf_meen/nf_meen_charge1"), Game.animations(players.get(1)));
        // After 19 ticks the giant sword shows only its first stage; one more tick, 20 in total,
        // adds the second.
        game.tick(19);
        assertEquals(List.of("efn:biped/ng_greatsword_charg1max_first"), Game.animations(players.get(2)));
        game.tick(1);
        assertEquals(List.of("efn:biped/ng_greatsword_charg1max_first", "efn:biped/ng_greatsword_charg1max_second"),
                Game.animations(players.get(2)));
    }

    @Test
    void aSwordInnateWithoutAStackIsRefusedUnlessCreative() {
        ServerPlayer player = game.player("ice_sword");
        Game.useInnate(player, 0, 0);
        assertEquals(List.of(), Game.animations(player));
        // Sets the creative flag in the player's abilities; the same zero-stack use then plays one
        // animation.
        player.m_150110_().f_35937_ = true;
        Game.useInnate(player, 0, 0);
        assertEquals(1, Game.animations(player).size());
    }

    @Test
    void zombieScepterSummonsAnOwnedStrengthenedZombieAfterTwentyEightTicksThenRefusesOnCooldown() {
        ServerPlayer player = game.player("zombie_scepter");
        Game.useInnate(player, 0, 0);
        assertEquals(List.of("epicfight_dd:biped/groundslam"), Game.animations(player));
        // One point of damage matches the default scepter_durability.cost of 1.
        assertEquals(1, player.m_21205_().getDamageValue());
        assertTrue(player.m_36335_().m_41519_(Game.item("zombie_scepter")));
        // No zombie after 27 ticks; the summon lands on tick 28.
        game.tick(27);
        assertTrue(game.entities(LoyalZombie.class).isEmpty());
        game.tick(1);
        LoyalZombie zombie = game.entities(LoyalZombie.class).get(0);
        assertSame(player, zombie.m_269323_());
        assertTrue(zombie.isTame());
        // The 600-tick duration of the second effect matches the
        // zombie_scepter.strengthDurationTicks default of 600.
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19619_, 1200, 0), new MobEffectInstance(MobEffects.f_19600_, 600, 1)),
                zombie.getActiveEffects());
        // A second use while on cooldown spawns nothing and takes no further durability.
        Game.useInnate(player, 0, 0);
        game.tick(28);
        assertEquals(1, game.entities(LoyalZombie.class).size());
        assertEquals(1, player.m_21205_().getDamageValue());
        // 28 + 28 ticks have passed, so this brings the total since the first use to 400, after
        // which the use is accepted and a second animation plays.
        game.tick(400 - 56);
        Game.useInnate(player, 0, 0);
        assertEquals(2, Game.animations(player).size());
        // Swapping to a sword before the 28-tick delay ends means no new zombie appears, so the
        // delayed summon depends on what is held when it fires.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Game.item("ice_sword")));
        game.tick(28);
        assertEquals(1, game.entities(LoyalZombie.class).size());
    }

    @Test
    void fortificationScepterUsesTheScepterSixTicksLaterAndChargesOnlyTheConfiguredExtraDurability() {
        ServerPlayer player = game.player("fortification_scepter");
        // The item from Game.item is cast to its use-counting type so the test can see when the
        // scepter's use actually runs.
        Game.UseCounter scepter = (Game.UseCounter) Game.item("fortification_scepter");
        int usesBefore = scepter.uses;
        // Changed for this test only; the finally block puts back 0, the value the loading test
        // expects.
        TFReforgedConfig.FORTIFICATION_SCEPTER_ADDED_DURABILITY_COST.set(2);
        try {
            Game.useInnate(player, 0, 0);
            // After 5 ticks nothing has happened; the use and its cost land on tick 6.
            game.tick(5);
            assertEquals(usesBefore, scepter.uses);
            assertEquals(0, player.m_21205_().getDamageValue());
            game.tick(1);
            assertEquals(usesBefore + 1, scepter.uses);
            // Damage equals the configured 2 alone, not the base cost of 1 plus 2.
            assertEquals(2, player.m_21205_().getDamageValue());
        } finally {
            TFReforgedConfig.FORTIFICATION_SCEPTER_ADDED_DURABILITY_COST.set(0);
        }
    }

    @Test
    void lifedrainHealsTwoOnEachHitInsideItsThirtyTickWindowAndTwilightWeakensTargets() {
        ServerPlayer drainer = game.player("lifedrain_scepter");
        Monster monster = game.monster(0, 0, 2);
        // Health starts at 10 so each heal is visible: two hits give 10 + 2 + 2 = 14.
        drainer.m_21153_(10);
        Game.useInnate(drainer, 0, 0);
        monster.m_6469_(drainer.m_269291_().m_269075_(drainer), 1);
        monster.m_6469_(drainer.m_269291_().m_269075_(drainer), 1);
        assertEquals(14.0f, drainer.m_21223_());
        assertEquals(200, Math.round(drainer.m_36335_().m_41521_(Game.item("lifedrain_scepter"), 0) * 200));
        // 31 ticks puts the next hit outside the 30-tick window, so health stays at 14.
        game.tick(31);
        monster.m_6469_(drainer.m_269291_().m_269075_(drainer), 1);
        assertEquals(14.0f, drainer.m_21223_());

        ServerPlayer twilight = game.player("twilight_scepter");
        Monster second = game.monster(0, 0, 3);
        Game.useInnate(twilight, 0, 0);
        // Three points of damage match the scepter_durability.twilight default of 3.
        assertEquals(3, twilight.m_21205_().getDamageValue());
        // The target at z 2 gets the effect for 200 ticks and the one at z 3 for 100, so the
        // duration differs between the two targets.
        monster.m_6469_(twilight.m_269291_().m_269075_(twilight), 1);
        second.m_6469_(twilight.m_269291_().m_269075_(twilight), 1);
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19613_, 200, 0)), monster.getActiveEffects());
        assertEquals(List.of(new MobEffectInstance(MobEffects.f_19613_, 100, 0)), second.getActiveEffects());
    }

    @Test
    void creativeScepterUseTakesNoCooldownNorDurability() {
        ServerPlayer player = game.player("lifedrain_scepter");
        // In creative mode both uses play, no durability is taken and no cooldown is set.
        player.m_150110_().f_35937_ = true;
        Game.useInnate(player, 0, 0);
        Game.useInnate(player, 0, 0);
        assertEquals(2, Game.animations(player).size());
        assertEquals(0, player.m_21205_().getDamageValue());
        assertFalse(player.m_36335_().m_41519_(Game.item("lifedrain_scepter")));
    }

    @Test
    void heldScepterIconShowsTheSecondsLeftAndLeavesTheContainerAsItWas() {
        LocalPlayer player = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Alex"));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Game.item("zombie_scepter")));
        // A 400-tick cooldown on the held scepter is what the icon later shows as 20 seconds, at
        // 20 ticks a second.
        player.m_36335_().m_41524_(Game.item("zombie_scepter"), 400);
        LocalPlayerPatch patch = new LocalPlayerPatch(player);
        SkillContainer container = patch.getSkill(SkillSlots.WEAPON_INNATE);
        container.setDisabled(true);
        container.setResource(30);
        GuiGraphics graphics = new GuiGraphics();
        // With no player patch in the client engine only the disabled icon is drawn, with no
        // countdown text.
        container.getSkill().drawOnGui(new BattleModeGui(), container, graphics, 100, 50, 0.5f);
        assertEquals(List.of(new GuiGraphics.Drawn("tfe:textures/gui/skills/scepter_zombie_innate_disabled.png", 100, 50, -1)),
                graphics.drawn);
        ClientEngine.getInstance().setPlayerPatch(patch);
        try {
            // The same graphics object keeps what both calls drew, so the countdown text of this
            // second call ends up at index 2.
            container.getSkill().drawOnGui(new BattleModeGui(), container, graphics, 100, 50, 0.5f);
        } finally {
            // Cleared in finally so a failing draw does not leave the patch set for other tests.
            ClientEngine.getInstance().setPlayerPatch(null);
        }
        assertEquals(new GuiGraphics.Drawn("20", 115, 63, 0xFFFFFF), graphics.drawn.get(2));
        // Drawing must not alter the container: stack 0, still disabled and resource still 30.
        assertEquals(List.of(0, true, 30.0f), List.of(container.getStack(), container.isDisabled(), container.getResource()));
    }

    @Test
    void scepterInTheMainHandHalvesBaseAttackSpeed() {
        ItemAttributeModifierEvent mainHand = new ItemAttributeModifierEvent(new ItemStack(Game.item("twilight_scepter")), EquipmentSlot.MAINHAND);
        MinecraftForge.EVENT_BUS.post(mainHand);
        AttributeModifier modifier = mainHand.getModifiers().get(Attributes.f_22283_).get(0);
        // A MULTIPLY_BASE modifier of -0.5 halves the base attack speed.
        assertEquals(List.of(-0.5, AttributeModifier.Operation.MULTIPLY_BASE), List.of(modifier.getAmount(), modifier.getOperation()));
        ItemAttributeModifierEvent offHand = new ItemAttributeModifierEvent(new ItemStack(Game.item("twilight_scepter")), EquipmentSlot.OFFHAND);
        ItemAttributeModifierEvent sword = new ItemAttributeModifierEvent(new ItemStack(Game.item("ice_sword")), EquipmentSlot.MAINHAND);
        MinecraftForge.EVENT_BUS.post(offHand);
        MinecraftForge.EVENT_BUS.post(sword);
        // Only a scepter in the main hand gets the modifier; the off hand and a sword get none.
        assertTrue(offHand.getModifiers().isEmpty() && sword.getModifiers().isEmpty());
    }
}
