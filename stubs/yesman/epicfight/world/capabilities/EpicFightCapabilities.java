// Stand-in for Epic Fight (host, not shipped with the mod): each player's one patch, and each
// item's weapon capability, read as Epic Fight reads a data pack: the item's
// data/<namespace>/capabilities/weapons/<path>.json names, as "type", the preset that builds it.
package yesman.epicfight.world.capabilities;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;
import yesman.epicfight.world.capabilities.item.CapabilityItem;

public final class EpicFightCapabilities {
    /** Weapon capability presets by type id, filled by WeaponCapabilityPresetRegistryEvent. */
    public static final Map<ResourceLocation, Function<Item, CapabilityItem.Builder>> PRESETS = new HashMap<>();
    private static final Pattern TYPE = Pattern.compile("\"type\"\\s*:\\s*\"([^\"]+)\"");
    private static final Map<ServerPlayer, ServerPlayerPatch> PATCHES = new WeakHashMap<>();
    private static final Map<Item, CapabilityItem> ITEM_CAPABILITIES = new HashMap<>();

    private EpicFightCapabilities() {
    }

    public static ServerPlayerPatch getServerPlayerPatch(ServerPlayer player) {
        return PATCHES.computeIfAbsent(player, ServerPlayerPatch::new);
    }

    /** The stack's weapon capability, or null when no weapon data names its item. */
    public static CapabilityItem getItemStackCapability(ItemStack stack) {
        Item item = stack.m_41720_();
        if (!ITEM_CAPABILITIES.containsKey(item)) ITEM_CAPABILITIES.put(item, readCapability(item));
        return ITEM_CAPABILITIES.get(item);
    }

    private static CapabilityItem readCapability(Item item) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(item);
        if (id == null) return null;
        String file = "data/" + id.m_135827_() + "/capabilities/weapons/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(file)) {
            if (in == null) return null;
            Matcher type = TYPE.matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (!type.find()) throw new IllegalStateException(file + " names no type");
            Function<Item, CapabilityItem.Builder> preset = PRESETS.get(new ResourceLocation(type.group(1)));
            if (preset == null) throw new IllegalStateException(file + " names an unknown preset " + type.group(1));
            return preset.apply(item).build();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
