// Stand-in for Forge's registries (host, not shipped with the mod): maps ids to values and back.
package net.minecraftforge.registries;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    public void register(ResourceLocation id, V value) {
        byId.put(id, value);
        byValue.put(value, id);
    }

    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    public V getValue(ResourceLocation id) {
        return byId.get(id);
    }

    public Map<ResourceLocation, V> getEntries() {
        return byId;
    }
}
