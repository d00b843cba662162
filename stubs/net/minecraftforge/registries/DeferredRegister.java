// Stand-in for Forge's DeferredRegister: only what Crownfall calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Collects (name, supplier) entries for one registry; the host creates and registers them later. */
public class DeferredRegister<T> {
    private final IForgeRegistry<T> forgeRegistry;
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String modid;
    private final List<RegistryObject<T>> entries = new ArrayList<>();
    private IEventBus bus;
    private static final List<DeferredRegister<?>> HOOKED = new ArrayList<>();

    private DeferredRegister(IForgeRegistry<T> forgeRegistry, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        this.forgeRegistry = forgeRegistry;
        this.registryKey = registryKey;
        this.modid = modid;
    }

    public static <B> DeferredRegister<B> create(IForgeRegistry<B> registry, String modid) {
        // Keeps no registry key; Forge takes the key from the registry, so getRegistryKey is never
        // null there.
        return new DeferredRegister<>(registry, null, modid);
    }

    public static <B> DeferredRegister<B> create(ResourceKey<? extends Registry<B>> key, String modid) {
        return new DeferredRegister<>(null, key, modid);
    }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> sup) {
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
        for (RegistryObject<T> existing : entries) {
            if (existing.getId().equals(id)) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        RegistryObject<I> obj = new RegistryObject<>(id, sup);
        entries.add((RegistryObject<T>) obj);
        return obj;
    }

    /** Hooks this register to the mod bus; the host then creates and registers the entries. */
    public void register(IEventBus bus) {
        this.bus = bus;
        HOOKED.add(this);
    }

    /** The registers hooked to the given mod bus, in hook order (read by the host when it fills the registries). */
    public static List<DeferredRegister<?>> standinHooked(IEventBus bus) {
        return HOOKED.stream().filter(r -> r.bus == bus).toList();
    }

    public Collection<RegistryObject<T>> getEntries() { return Collections.unmodifiableList(entries); }

    /** The Forge registry this targets, or null when created from a vanilla registry key. */
    public IForgeRegistry<T> getForgeRegistry() { return forgeRegistry; }

    /** The vanilla registry key this targets, or null when created from a Forge registry. */
    public ResourceKey<? extends Registry<T>> getRegistryKey() { return registryKey; }
}
