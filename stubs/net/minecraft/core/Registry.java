// Stand-in for Minecraft's Registry: only what Crownfall calls.
package net.minecraft.core;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> m_123023_(); // key
    ResourceLocation m_7981_(T value); // getKey
    Optional<ResourceKey<T>> m_7854_(T value); // getResourceKey
    int m_7447_(T value); // getId
    T m_7745_(ResourceLocation id); // get
    T m_6246_(ResourceKey<T> key); // get(key)
    boolean m_7804_(ResourceLocation id); // containsKey
    Set<ResourceLocation> m_6566_(); // keySet
    Set<Map.Entry<ResourceKey<T>, T>> m_6579_(); // entrySet
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key); // getHolder
    HolderLookup.RegistryLookup<T> m_255303_(); // asLookup
}
