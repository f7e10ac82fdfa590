/*
 * Tests each bow's two innate skills, chosen by combo counter 1 or 2 through Game.useInnate. The
 * tests check the arrows spawned on each tick, the arrows taken from the 64 the player starts
 * with, pickup rules, cone angles, animations and timed effects. Multi-shot and delayed skills run
 * on server ticks, so the tests advance the level step by step and check counts after each step.
 */
package net.belromex.tfreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.belromex.tfreforged.entity.BigSeekerArrow;
import net.belromex.tfreforged.entity.TFReforgedEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import twilightforest.entity.projectile.IceArrow;
import twilightforest.entity.projectile.IceBomb;
import twilightforest.entity.projectile.SeekerArrow;

class BowSkillsTest {
    private final Game game = new Game();

    /**
     * The size of the stack in inventory slot 0, which holds the player's 64 arrows in these
     * tests.
     */
    private static int arrowsLeft(ServerPlayer player) {
        return player.getInventory().get(0).getCount();
    }

    /**
     * Maps arrows to their pickup rule in level order, so indexOf tells which shot of a volley can
     * be picked up.
     */
    private static List<AbstractArrow.Pickup> pickups(List<? extends AbstractArrow> arrows) {
        return arrows.stream().map(arrow -> arrow.f_36705_).toList();
    }

    @Test
    void triBowS1FiresFivePiercingShotsThreeTicksApartForOneArrowAndOneStack() {
        ServerPlayer player = game.player("triple_bow");
        // Stack 1 is spent, and one arrow is paid before any shot flies.
        Game.useInnate(player, 1, 1);
        assertEquals(0, Game.innate(player).getStack());
        assertEquals(63, arrowsLeft(player));
        assertEquals(List.of("epicfightbow:biped/bow_auto2"), Game.animations(player));
        // Index 0 stays 0; index t holds the arrow count after tick t.
        int[] shotsAfterTick = new int[14];
        for (int tick = 1; tick <= 13; tick++) {
            game.tick(1);
            shotsAfterTick[tick] = game.entities(Arrow.class).size();
        }
        // Shots join on ticks 1, 4, 7, 10 and 13: the first on the first tick, then one every 3
        // ticks, so five shots need 13 ticks.
        assertEquals(List.of(0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4, 5), java.util.Arrays.stream(shotsAfterTick).boxed().toList());
        game.entities(Arrow.class).forEach(arrow -> assertEquals(5, arrow.m_36796_()));
        // The fifth shot has length 4.5, faster than the 3 the single shots in ArrowsTest are
        // given.
        assertEquals(4.5, game.entities(Arrow.class).get(4).m_20184_().m_82553_(), 1e-9);

        // The last arrow of a special kind pays for the burst, and all five shots are still of its kind.
        ServerPlayer special = game.player("triple_bow");
        // Clearing first leaves the counting arrow as the only ammunition.
        special.getInventory().clear();
        // A one-element array, so the anonymous class below can change the count.
        int[] built = {0};
        // An ArrowItem that counts each arrow it builds. This stack holds a single arrow, yet five
        // builds mean every shot of the burst was made from it.
        special.getInventory().add(new ItemStack(new ArrowItem() {
            @Override
            public AbstractArrow m_6394_(Level level, ItemStack stack, LivingEntity shooter) {
                built[0]++;
                return super.m_6394_(level, stack, shooter);
            }
        }));
        Game.useInnate(special, 1, 1);
        game.tick(13);
        assertEquals(5, built[0]);
    }

    @Test
    void triBowS2FiresFifteenArrowsInAnEightyDegreeConeOnlyTheCentreOnePickupable() {
        ServerPlayer player = game.player("triple_bow");
        // All fifteen arrows join on use, with no tick needed.
        Game.useInnate(player, 2, 1);
        List<Arrow> arrows = game.entities(Arrow.class);
        assertEquals(15, arrows.size());
        // Index 7 is the middle of 0..14, the centre arrow.
        assertEquals(7, pickups(arrows).indexOf(AbstractArrow.Pickup.ALLOWED));
        assertEquals(1, pickups(arrows).stream().filter(p -> p == AbstractArrow.Pickup.ALLOWED).count());
        Vec3 first = arrows.get(0).m_20184_().m_82541_();
        // The dot product of the first and last unit directions equals cos 80°, so the outermost
        // arrows are 80° apart.
        assertEquals(Math.cos(Math.toRadians(80)), first.m_82526_(arrows.get(14).m_20184_().m_82541_()), 1e-6);
        assertEquals(63, arrowsLeft(player));
        assertEquals(0, Game.innate(player).getStack());
    }

    @Test
    void seekerBowS1ChargesTwentyTicksThenFiresOneBigSeekerArrow() {
        ServerPlayer player = game.player("seeker_bow");
        Game.useInnate(player, 1, 1);
        // The charge draws one shape at once on use; its particle count is the unit for the check
        // below.
        int sparksPerShape = game.level.particles.size();
        assertTrue(sparksPerShape > 0);
        game.tick(19);
        // Each of the 19 ticks adds one shape, so 1 + 19 = 20 shapes, with no arrow fired and none
        // taken yet.
        assertEquals(20 * sparksPerShape, game.level.particles.size());
        assertTrue(game.entities(BigSeekerArrow.class).isEmpty());
        assertEquals(64, arrowsLeft(player));
        // The 20th tick fires the arrow, and only then is one arrow paid, from 64 to 63.
        game.tick(1);
        BigSeekerArrow arrow = game.entities(BigSeekerArrow.class).get(0);
        assertSame(TFReforgedEntities.BIG_SEEKER_ARROW.get(), arrow.getType());
        // The big arrow's box is 2.0 wide.
        assertEquals(2.0, arrow.m_20191_().maxX - arrow.m_20191_().minX, 1e-9);
        assertSame(player, arrow.m_19749_());
        assertEquals(player.m_20188_() - 0.1, arrow.m_20186_(), 1e-9);
        assertTrue(arrow.m_36792_());
        assertEquals(6.0, arrow.m_36789_());
        assertEquals(4, arrow.m_36796_());
        assertEquals(63, arrowsLeft(player));
    }

    @Test
    void seekerBowS2FiresTenSeekerArrowsFromACircleAroundTheEyes() {
        ServerPlayer player = game.player("seeker_bow");
        Game.useInnate(player, 2, 1);
        List<SeekerArrow> arrows = game.entities(SeekerArrow.class);
        assertEquals(10, arrows.size());
        // Each arrow starts 1.2 from the player's m_146892_ point, on a circle of radius 1.2.
        arrows.forEach(arrow -> assertEquals(1.2, arrow.m_20182_().m_82546_(player.m_146892_()).m_82553_(), 1e-9));
        // A last index of 0 means the first arrow is pickupable and no later one is.
        assertEquals(0, pickups(arrows).lastIndexOf(AbstractArrow.Pickup.ALLOWED));
        assertEquals(63, arrowsLeft(player));
        // The volley's native seeker arrows are not swapped for big ones, even from the seeker
        // bow.
        assertTrue(game.entities(BigSeekerArrow.class).isEmpty());
    }

    @Test
    void iceBowS1ThrowsABombAtTickTwelveAndClearsTheSnowAHundredTicksAfterItRests() {
        // Lays a floor of 7 by 41 plain blocks one level below y = 0, so the bomb has ground to
        // come to rest on.
        for (BlockPos pos : BlockPos.m_121940_(new BlockPos(-3, -1, 0), new BlockPos(3, -1, 40))) {
            game.level.m_46597_(pos, new Block().m_49966_());
        }
        ServerPlayer player = game.player("ice_bow");
        Game.useInnate(player, 1, 1);
        game.tick(1);
        // After the first tick, both animations have played in this order.
        assertEquals(List.of("epicfightbow:biped/elbow_2", "epicfightbow:biped/elbow_3"), Game.animations(player));
        game.tick(10);
        // There is no bomb after 11 ticks; it appears on tick 12.
        assertTrue(game.entities(IceBomb.class).isEmpty());
        game.tick(1);
        IceBomb bomb = game.entities(IceBomb.class).get(0);
        while (bomb.m_20184_().m_82556_() > 0.0001) game.tick(1);
        // The loop above ends once the bomb has almost stopped; the snow is checked at the block
        // where it rests.
        BlockPos rest = bomb.m_20183_();
        assertTrue(game.level.m_8055_(rest).m_60713_(Blocks.SNOW));
        // Two markers, two blocks to either side: a Blocks.f_50125_ block, which the clearing
        // removes, and a block of a new type, which it keeps.
        game.level.m_46597_(rest.m_7918_(2, 0, 0), Blocks.f_50125_.m_49966_());
        Block other = new Block();
        game.level.m_46597_(rest.m_7918_(-2, 0, 0), other.m_49966_());
        // Nothing is cleared 99 ticks after rest; on the 100th tick the snow and the f_50125_
        // block both become f_50016_.
        game.tick(99);
        assertTrue(game.level.m_8055_(rest.m_7918_(2, 0, 0)).m_60713_(Blocks.f_50125_));
        game.tick(1);
        assertTrue(game.level.m_8055_(rest).m_60713_(Blocks.f_50016_));
        assertTrue(game.level.m_8055_(rest.m_7918_(2, 0, 0)).m_60713_(Blocks.f_50016_));
        assertTrue(game.level.m_8055_(rest.m_7918_(-2, 0, 0)).m_60713_(other));
    }

    @Test
    void iceBowS2FiresTenIceArrowsInAThirtyDegreeConeOnlyTheSixthPickupable() {
        ServerPlayer player = game.player("ice_bow");
        Game.useInnate(player, 2, 1);
        List<IceArrow> arrows = game.entities(IceArrow.class);
        assertEquals(10, arrows.size());
        // Only index 5, the sixth arrow, is pickupable.
        assertEquals(List.of(5), java.util.stream.IntStream.range(0, 10)
                .filter(i -> arrows.get(i).f_36705_ == AbstractArrow.Pickup.ALLOWED).boxed().toList());
        // The first and tenth directions are cos 30° apart, so the cone spans 30°.
        assertEquals(Math.cos(Math.toRadians(30)),
                arrows.get(0).m_20184_().m_82541_().m_82526_(arrows.get(9).m_20184_().m_82541_()), 1e-6);
        assertEquals(63, arrowsLeft(player));
    }

    @Test
    void enderBowS1GivesTenTicksOfInvincibilityAndFiresTwoEnderSeekerArrowsTheFirstCritical() {
        ServerPlayer player = game.player("ender_bow");
        // The monster only serves as the attacker in the damage checks below.
        Monster monster = game.monster(0, 0, -5);
        Game.useInnate(player, 1, 1);
        // The arrows do not exist after 5 ticks; both join on tick 6.
        game.tick(5);
        assertTrue(game.entities(SeekerArrow.class).isEmpty());
        game.tick(1);
        List<SeekerArrow> arrows = game.entities(SeekerArrow.class);
        // The first arrow is critical and the second is not.
        assertEquals(List.of(true, false), arrows.stream().map(AbstractArrow::m_36792_).toList());
        arrows.forEach(arrow -> assertTrue(arrow.getPersistentData().m_128471_("twilightforest:ender")
                && arrow.getPersistentData().m_128471_("tfe:ender_skill_shot")));
        game.tick(4);
        // After 5 + 1 + 4 = 10 ticks a 4-point hit is still refused.
        assertFalse(player.m_6469_(new net.minecraft.world.damagesource.DamageSource(monster, monster), 4));
        game.tick(1);
        // One tick later the hit lands and takes health from 20 to 16.
        assertTrue(player.m_6469_(new net.minecraft.world.damagesource.DamageSource(monster, monster), 4));
        assertEquals(16.0f, player.m_21223_());
    }

    @Test
    void enderBowS2BlinksAboveTheRecentTargetSlamsItAndRetreats() {
        ServerPlayer player = game.player("ender_bow");
        Monster target = game.monster(0, 0, 10);
        // A 1-point hit from the player makes this monster the recent target, leaving it at 19.
        target.m_6469_(player.m_269291_().m_269075_(player), 1);
        Game.useInnate(player, 2, 1);
        // On use, the player blinks to 3 above the target at (0, 0, 10).
        assertEquals(new Vec3(0, 3, 10).toString(), player.m_20182_().toString());
        game.tick(6);
        // By tick 6, the player has come down onto the target.
        assertEquals(new Vec3(0, 0, 10).toString(), player.m_20182_().toString());
        game.tick(13);
        // The slam lands on tick 6 + 13 + 1 = 20 for 10 damage, taking health from 19 to 9.
        assertEquals(19.0f, target.m_21223_());
        game.tick(1);
        assertEquals(9.0f, target.m_21223_());
        game.tick(15);
        // The player stays at the target through tick 35 and is back at Vec3.f_82478_ on tick 36.
        assertEquals(new Vec3(0, 0, 10).toString(), player.m_20182_().toString());
        game.tick(1);
        assertEquals(Vec3.f_82478_.toString(), player.m_20182_().toString());
        assertEquals(List.of("wom:biped/skill/ender_obscuris", "wom:biped/skill/napoleon_waterlow_shoot",
                "wom:biped/skill/ender_obscuris"), Game.animations(player));
    }

    @Test
    void bowInnatesNeedComboOneOrTwoAndAStackUnlessCreative() {
        ServerPlayer player = game.player("triple_bow");
        // Combo 2 with stack 0, combo 3 and combo 0 each do nothing. No arrow flies, and the stack
        // of 1 set by the later calls is not spent.
        Game.useInnate(player, 2, 0);
        Game.useInnate(player, 3, 1);
        Game.useInnate(player, 0, 1);
        assertTrue(game.entities(Arrow.class).isEmpty());
        assertEquals(1, Game.innate(player).getStack());
        // With this ability flag set, a combo-2 use fires with no stack, spends none and takes no
        // arrow.
        player.m_150110_().f_35937_ = true;
        Game.useInnate(player, 2, 0);
        assertEquals(15, game.entities(Arrow.class).size());
        assertEquals(0, Game.innate(player).getStack());
        assertEquals(64, arrowsLeft(player));
    }

    @Test
    void withoutArrowsAShotIsSkippedButInfinityFiresForFree() {
        ServerPlayer player = game.player("ice_bow");
        player.getInventory().clear();
        // With no arrows the volley is skipped, yet the animation still plays.
        Game.useInnate(player, 2, 1);
        assertTrue(game.entities(IceArrow.class).isEmpty());
        assertEquals(List.of("epicfightbow:biped/bow_auto3"), Game.animations(player));
        // After the held bow gets Enchantments.f_44952_, all ten arrows fire from an empty
        // inventory.
        player.m_21205_().enchant(Enchantments.f_44952_, 1);
        Game.useInnate(player, 2, 1);
        assertEquals(10, game.entities(IceArrow.class).size());
    }
}
