// Stand-in for Minecraft's BootstapContext: only what Crownfall calls.
package net.minecraft.data.worldgen;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;

/** Given to a registry bootstrap: registers this registry's entries and looks up other registries. */
public interface BootstapContext<T> {
    Holder.Reference<T> m_255272_(ResourceKey<T> key, T value); // register

    <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registryKey); // lookup
}
