// Stand-in for Minecraft's Registry: only what Crownfall calls.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    ResourceLocation m_7981_(T value); // getKey
    T m_7745_(ResourceLocation id); // get
    Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> key); // getHolder
    HolderLookup.RegistryLookup<T> m_255303_(); // asLookup
}
