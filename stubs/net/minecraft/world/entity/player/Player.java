// Stand-in for Minecraft 1.20.1 (host, not shipped with the mod): a player with a game profile,
// abilities, an inventory and item cooldowns.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import com.mojang.authlib.GameProfile;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArrowItem;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Abilities abilities = new Abilities();
    private final ItemCooldowns cooldowns = new ItemCooldowns(this);
    private final List<ItemStack> inventory = new ArrayList<>();

    protected Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public GameProfile m_36316_() {
        return profile;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    public List<ItemStack> getInventory() {
        return inventory;
    }

    /** The ammo to fire: the first arrow stack, else a new arrow stack in creative, else empty. */
    public ItemStack m_6298_(ItemStack weapon) {
        for (ItemStack stack : inventory) {
            if (!stack.m_41619_() && stack.m_41720_() instanceof ArrowItem) return stack;
        }
        return abilities.f_35937_ ? new ItemStack(Items.f_42412_) : ItemStack.EMPTY;
    }

    @Override
    public float m_20192_() {
        return 1.62f;
    }

    @Override
    public Component m_7755_() {
        return Component.literal(profile.getName());
    }
}
