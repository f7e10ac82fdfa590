/*
 * Tests what happens when arrows join the level from a player holding one of the Twilight Forest
 * bows. It covers the triple bow's combo fan, the ender bow's draw-length rule, the seeker bow's
 * swap of native seeker arrows and the big seeker arrow's homing. Each test spawns arrows with
 * their motion already set, then reads the level's entity and particle lists to see what the join
 * and tick handlers did.
 */
package net.belromex.tfreforged;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.belromex.tfreforged.entity.BigSeekerArrow;
import net.belromex.tfreforged.entity.TFReforgedEntities;
import net.belromex.tfreforged.particle.TFReforgedParticles;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;

import org.junit.jupiter.api.Test;

import twilightforest.entity.monster.LoyalZombie;
import twilightforest.entity.projectile.SeekerArrow;
import twilightforest.init.TFEntities;

import yesman.epicfight.api.animation.types.EntityState;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;

class ArrowsTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own Game and level,
     * and entities and particles never carry over.
     */
    private final Game game = new Game();

    /**
     * Sets the vector before the join because the join handlers read it: the fan copies its length
     * of 3, and the seeker swap copies it whole. Returns the same arrow so a test can check what
     * the handlers left on it.
     */
    private static <T extends AbstractArrow> T shoot(ServerPlayer player, T arrow) {
        arrow.m_20334_(0, 0, 3);
        player.m_9236_().m_7967_(arrow);
        return arrow;
    }

    @Test
    void aTripleBowComboArrowIsFannedIntoThreeAndASingleShotStaysSingle() {
        ServerPlayer player = game.player("triple_bow");
        // Before any combo counter is set, the shot joins alone.
        shoot(player, new Arrow(game.level, player));
        assertEquals(1, game.entities(Arrow.class).size());
        // Combo counter 1 turns the next arrow from this player into a fan.
        Game.patch(player).getSkill(SkillSlots.BASIC_ATTACK).getDataManager().setData(SkillDataKeys.COMBO_COUNTER.get(), 1);
        Arrow centre = shoot(player, new Arrow(game.level, player));
        List<Arrow> arrows = game.entities(Arrow.class);
        // The earlier single shot, two extras and the centre arrow give 1 + 2 + 1 = 4.
        assertEquals(4, arrows.size());
        // The extras join the level while the centre arrow's join is still being handled.
        assertSame(centre, arrows.get(3));
        // Indices 1 and 2 are the extras. Each keeps the centre's length of 3, cannot be picked up
        // and has a negative second component.
        for (Arrow extra : arrows.subList(1, 3)) {
            assertEquals(AbstractArrow.Pickup.DISALLOWED, extra.f_36705_);
            assertEquals(3.0, extra.m_20184_().m_82553_(), 1e-9);
            assertTrue(extra.m_20184_().f_82480_ < 0);
        }
        // The extras' first components are opposite, for example +a and -a, so they spread evenly
        // to either side of the centre.
        assertEquals(-arrows.get(1).m_20184_().f_82479_, arrows.get(2).m_20184_().f_82479_, 1e-9);
        // Only the centre arrow stays pickupable, so a fan returns at most one arrow.
        assertEquals(AbstractArrow.Pickup.ALLOWED, centre.f_36705_);
    }

    /** Forge's Stop event gives the use ticks left; a bow's use lasts 72000 ticks. */
    @Test
    void anEnderArrowAfterADrawOfTenTicksOrLessOrMidAttackLosesItsTeleportAndAfterALongerDrawKeepsIt() {
        ServerPlayer player = game.player("ender_bow");
        // A 10-tick draw loses the teleport and a 20-tick draw keeps it, so the pair reads false,
        // true.
        assertEquals(List.of(false, true), List.of(enderArrowKeepsTeleport(player, 10), enderArrowKeepsTeleport(player, 20)));
        // With this state set, even a 20-tick draw loses the teleport.
        Game.patch(player).setEntityState(new EntityState(true));
        assertFalse(enderArrowKeepsTeleport(player, 20));
    }

    /**
     * Posts 72000 minus the drawn ticks as the ticks left, for example 72000 - 10 = 71990 for a
     * 10-tick draw. It then shoots an arrow tagged twilightforest:ender and reports whether the
     * tag survived the join.
     */
    private boolean enderArrowKeepsTeleport(ServerPlayer player, int ticksDrawn) {
        ItemStack bow = player.m_21205_();
        MinecraftForge.EVENT_BUS.post(new LivingEntityUseItemEvent.Stop(player, bow, 72000 - ticksDrawn));
        Arrow arrow = new Arrow(game.level, player);
        // The tag goes on before the join so the handler has something to strip.
        arrow.getPersistentData().m_128379_("twilightforest:ender", true);
        shoot(player, arrow);
        return arrow.getPersistentData().m_128471_("twilightforest:ender");
    }

    @Test
    void aNativeSeekerArrowFromTheSeekerBowIsReplacedByAPlainBigSeekerArrow() {
        ServerPlayer player = game.player("seeker_bow");
        SeekerArrow nativeArrow = new SeekerArrow(game.level, player);
        // The 2.5 is set so the check below can show it carried over to the replacement.
        nativeArrow.m_36781_(2.5);
        shoot(player, nativeArrow);
        // The native arrow does not stay in the level; the replacement takes its place.
        assertTrue(game.entities(SeekerArrow.class).isEmpty());
        BigSeekerArrow replacement = game.entities(BigSeekerArrow.class).get(0);
        assertSame(TFReforgedEntities.BIG_SEEKER_ARROW.get(), replacement.getType());
        // Vectors are compared by their string form, so the motion must print exactly as (0, 0,
        // 3).
        assertEquals(new Vec3(0, 0, 3).toString(), replacement.m_20184_().toString());
        assertEquals(2.5, replacement.m_36789_());
        assertSame(player, replacement.m_19749_());
        // The replacement starts 0.1 below the owner's m_20188_ value, whatever height the native
        // arrow had.
        assertEquals(player.m_20188_() - 0.1, replacement.m_20186_(), 1e-9);
        game.tick(1);
        // This replacement has no tfe:skill_shot tag, unlike the shot in the next test, and a tick
        // draws no particles for it.
        assertTrue(game.level.particles.isEmpty());

        ServerPlayer other = game.player("ice_bow");
        // Only the seeker bow swaps arrows; from the ice bow the native arrow stays.
        shoot(other, new SeekerArrow(game.level, other));
        assertEquals(1, game.entities(SeekerArrow.class).size());
    }

    @Test
    void aBigSeekerArrowBendsTowardAMonsterInItsConeDrawingItsShapeAndBurstsOnImpact() {
        ServerPlayer player = game.player("seeker_bow");
        // A hostile monster in the search box but far off the flight path takes no lock.
        game.monster(6, 0, 1);
        // This monster sits ahead on the flight line at x = 2 and takes the lock.
        Monster monster = game.monster(2, 0, 8);
        BigSeekerArrow arrow = new BigSeekerArrow(game.level, player);
        arrow.m_20334_(0, 0, 3);
        // The skill-shot tag turns on the shape drawing counted below.
        arrow.getPersistentData().m_128379_("tfe:skill_shot", true);
        game.level.m_7967_(arrow);
        game.tick(1);
        // After one tick the first component has grown past 0.5, bending toward x = 2.
        assertTrue(arrow.m_20184_().f_82479_ > 0.5);
        ServerLevel level = game.level;
        long sparks = level.particles.stream().filter(p -> p.type() == TFReforgedParticles.SEEKER_SPARK.get()).count();
        // The skill shot draws more than 100 sparks in one tick, and exactly 8 of the other
        // particle type.
        assertTrue(sparks > 100);
        assertEquals(8, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123810_).count());
        // Within five more ticks the arrow has hit and been removed, the monster is below 20
        // health, and exactly one burst particle was sent.
        game.tick(5);
        assertTrue(arrow.isRemoved());
        assertTrue(monster.m_21223_() < 20.0f);
        assertEquals(1, level.particles.stream().filter(p -> p.type() == ParticleTypes.f_123747_).count());
    }

    @Test
    void aBigSeekerArrowIgnoresItsOwnersTamedPetAndPrefersAMonsterAttackingItsOwner() {
        ServerPlayer player = game.player("seeker_bow");
        LoyalZombie pet = TFEntities.LOYAL_ZOMBIE.get().m_20615_(game.level);
        // The pet sits almost on the flight line at x = 1 and is tied to the player by m_21816_,
        // yet it draws no lock.
        pet.m_6034_(1, 0, 8);
        pet.m_21816_(player.m_20148_());
        game.level.m_7967_(pet);
        BigSeekerArrow arrow = new BigSeekerArrow(game.level, player);
        arrow.m_20334_(0, 0, 3);
        game.level.m_7967_(arrow);
        game.tick(1);
        // With no lock, the first component stays exactly 0.
        assertEquals(0.0, arrow.m_20184_().f_82479_);

        // Two monsters stand at equal distance on either side. Only the one at x = 3 targets the
        // player, and the arrow bends toward it.
        game.monster(-3, 0, 8);
        game.monster(3, 0, 8).setTarget(player);
        BigSeekerArrow second = new BigSeekerArrow(game.level, player);
        second.m_20334_(0, 0, 3);
        game.level.m_7967_(second);
        game.tick(1);
        assertTrue(second.m_20184_().f_82479_ > 0.5);
    }
}
