/*
 * Builds the game the tests run in. A static block loads the mod once per class load and registers
 * the Twilight Forest items the mod reacts to, and each Game instance gets its own ServerLevel.
 * Helpers spawn players and monsters, reach a player's Epic Fight patch and innate skill, run an
 * innate at a chosen combo counter and stack, tick the level, and list entities or played
 * animations.
 */
package net.belromex.tfreforged;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.loading.StandInLoader;
import net.minecraftforge.registries.ForgeRegistries;

import yesman.epicfight.skill.Skill;
import yesman.epicfight.skill.SkillContainer;
import yesman.epicfight.skill.SkillDataKeys;
import yesman.epicfight.skill.SkillSlots;
import yesman.epicfight.world.capabilities.EpicFightCapabilities;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

/**
 * A game with the mod loaded through the stand-in loader, Twilight Forest's weapons registered
 * under their ids, and one server level per test.
 */
public final class Game {
    /**
     * The entity type that every monster() call builds its Monster from.
     */
    public static final EntityType<Monster> MONSTER =
            EntityType.Builder.<Monster>m_20704_(Monster::new, MobCategory.MISC).m_20699_(0.6f, 1.95f).m_20712_("monster");

    /** The fortification scepter's own use action, counted. */
    public static final class UseCounter extends Item {
        /**
         * Public so a test can read how often the use action ran.
         */
        public int uses;

        UseCounter() {
            super(100);
        }

        @Override
        public void m_7203_(Level level, Player player, InteractionHand hand) {
            uses++;
        }
    }

    static {
        // Runs before the registrations below; being static, it happens once, and every Game
        // shares the registry.
        StandInLoader.load();
        // Swords and scepters need only their ids here, so each is a plain Item.
        for (String path : List.of("ice_sword", "fiery_sword", "giant_sword", "glass_sword", "zombie_scepter",
                "lifedrain_scepter", "twilight_scepter")) {
            ForgeRegistries.ITEMS.register(new ResourceLocation("twilightforest", path), new Item(100));
        }
        for (String path : List.of("triple_bow", "seeker_bow", "ice_bow", "ender_bow")) {
            // The four bows are BowItems, unlike the plain items above.
            ForgeRegistries.ITEMS.register(new ResourceLocation("twilightforest", path), new BowItem(100));
        }
        ForgeRegistries.ITEMS.register(new ResourceLocation("twilightforest", "fortification_scepter"), new UseCounter());
    }

    /**
     * A new level per Game, so each test starts with no entities or particles.
     */
    public final ServerLevel level = new ServerLevel();

    public static Item item(String twilightForestPath) {
        // Resolves one of the ids registered in the static block.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("twilightforest", twilightForestPath));
    }

    /** A player that logged in holding the item, with 64 arrows, looking along +z. */
    public ServerPlayer player(String twilightForestPath) {
        // A random UUID for each call, so repeated calls make distinct players.
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(item(twilightForestPath)));
        player.getInventory().add(new ItemStack(Items.f_42412_, 64));
        // The player joins the level before login is posted, so the login handlers already find it
        // in the level.
        level.m_7967_(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public Monster monster(double x, double y, double z) {
        Monster monster = new Monster(MONSTER, level);
        monster.m_6034_(x, y, z);
        level.m_7967_(monster);
        return monster;
    }

    public static ServerPlayerPatch patch(ServerPlayer player) {
        return EpicFightCapabilities.getServerPlayerPatch(player);
    }

    public static SkillContainer innate(ServerPlayer player) {
        return patch(player).getSkill(SkillSlots.WEAPON_INNATE);
    }

    /** Uses the held weapon's innate at the given combo counter, with the given stack. */
    public static void useInnate(ServerPlayer player, int comboCounter, int stack) {
        // The combo counter is written first because execution checks it: BowSkillsTest shows that
        // combo 0 or 3 does nothing.
        patch(player).getSkill(SkillSlots.BASIC_ATTACK).getDataManager().setData(SkillDataKeys.COMBO_COUNTER.get(), comboCounter);
        SkillContainer innate = innate(player);
        // The stack is set before the request, so the cost check sees it.
        Skill.setSkillStackSynchronize(innate, stack);
        // An empty buffer: no extra arguments go with the request.
        innate.requestExecute(patch(player), new FriendlyByteBuf());
    }

    public void tick(int ticks) {
        // Ticks only the level, once per count.
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * Keeps the level's entity order, which ArrowsTest relies on when it picks arrows by index.
     */
    public <T extends Entity> List<T> entities(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Entity entity : level.getEntities()) {
            if (type.isInstance(entity)) found.add(type.cast(entity));
        }
        return found;
    }

    public static List<String> animations(ServerPlayer player) {
        // The string form of each played animation, in the order played.
        return patch(player).playedAnimations.stream().map(Object::toString).toList();
    }
}
