// Stand-in for Forge's ForgeRegistry: only what Crownfall calls.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** A name-to-value map in registration order; the host fills it when mods register. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation registryName;
    private final Map<ResourceLocation, V> byName = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new LinkedHashMap<>();

    public ForgeRegistry(ResourceLocation registryName) { this.registryName = registryName; }

    /**
     * An unknown key gives null here, where Forge's getValue gives the registry's default value
     * instead, such as air for blocks.
     */
    @Override
    public V getValue(ResourceLocation key) { return byName.get(key); }

    @Override
    public ResourceLocation getKey(V value) { return byValue.get(value); }

    @Override
    public void register(ResourceLocation key, V value) {
        if (byName.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key + " in " + registryName);
        }
        byName.put(key, value);
        byValue.put(value, key);
    }

    public Map<ResourceLocation, V> getEntries() { return byName; }
}
