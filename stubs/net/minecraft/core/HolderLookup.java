// Stand-in for Minecraft's HolderLookup: only what Crownfall calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;

public interface HolderLookup<T> extends HolderGetter<T> {
    Stream<Holder.Reference<T>> m_214062_(); // listElements
    Stream<HolderSet.Named<T>> m_214063_(); // listTags

    interface RegistryLookup<T> extends HolderLookup<T> {
    }

    interface Provider {
        <T> Optional<RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key); // lookup

        default <T> RegistryLookup<T> m_255025_(ResourceKey<? extends Registry<? extends T>> key) { // lookupOrThrow
            return this.<T>m_254861_(key).orElseThrow(() -> new IllegalStateException("Registry " + key + " not found"));
        }
    }
}
