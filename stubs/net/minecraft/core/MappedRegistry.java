// Stand-in for Minecraft's MappedRegistry: only what Crownfall calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/** A registry kept in insertion order: id <-> key <-> value, plus tags. */
public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byLocation = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final List<T> byId = new ArrayList<>();
    private final Map<TagKey<T>, HolderSet.Named<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    public Holder.Reference<T> register(ResourceKey<T> k, T value) {
        if (byLocation.containsKey(k.m_135782_())) throw new IllegalStateException("Adding duplicate key '" + k + "' to registry");
        Holder.Reference<T> ref = new Holder.Reference<>(k, value);
        byLocation.put(k.m_135782_(), ref);
        byValue.put(value, ref);
        byId.add(value);
        return ref;
    }

    /** Puts the given values (by id) into a tag, replacing its previous contents. */
    public HolderSet.Named<T> bindTag(TagKey<T> tag, List<ResourceLocation> members) {
        HolderSet.Named<T> set = tags.computeIfAbsent(tag, HolderSet.Named::new);
        List<Holder<T>> holders = new ArrayList<>();
        for (ResourceLocation id : members) {
            Holder.Reference<T> ref = byLocation.get(id);
            if (ref != null) { holders.add(ref); ref.tags().add(tag); }
        }
        set.bind(holders);
        return set;
    }

    public ResourceLocation m_7981_(T value) { Holder.Reference<T> r = byValue.get(value); return r == null ? null : r.m_205785_().m_135782_(); }
    public T m_7745_(ResourceLocation id) { Holder.Reference<T> r = id == null ? null : byLocation.get(id); return r == null ? null : r.m_203334_(); }
    public Optional<Holder.Reference<T>> m_203636_(ResourceKey<T> k) { return Optional.ofNullable(byLocation.get(k.m_135782_())); }
    public Iterator<T> iterator() { return java.util.Collections.unmodifiableList(byId).iterator(); }

    public HolderLookup.RegistryLookup<T> m_255303_() {
        MappedRegistry<T> self = this;
        return new HolderLookup.RegistryLookup<T>() {
            public Optional<Holder.Reference<T>> m_254902_(ResourceKey<T> k) { return self.m_203636_(k); }
            public Optional<HolderSet.Named<T>> m_254901_(TagKey<T> tag) { return Optional.ofNullable(tags.get(tag)); }
            public Stream<Holder.Reference<T>> m_214062_() { return byLocation.values().stream(); }
            public Stream<HolderSet.Named<T>> m_214063_() { return tags.values().stream(); }
        };
    }

    public String toString() { return "Registry[" + key + "]"; }
}
