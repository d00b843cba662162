// Stand-in for Minecraft's registry-aware codecs (RegistryOps, RegistryFileCodec, RegistryCodecs): only what Crownfall's data needs.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

/**
 * Codecs that write registry entries by id and tags as "#id". Decoding looks the ids up in the registries
 * given to {@link #withLookup} (Minecraft carries them in its RegistryOps).
 */
public final class HolderCodecs {
    /**
     * A thread-local stands in for the registries Minecraft passes inside RegistryOps, so decoding
     * on a thread other than the one running withLookup finds none.
     */
    private static final ThreadLocal<HolderLookup.Provider> LOOKUP = new ThreadLocal<>();

    private HolderCodecs() {}

    /** Runs body with registries available to the codecs' decoding. */
    public static <R> R withLookup(HolderLookup.Provider registries, Supplier<R> body) {
        HolderLookup.Provider previous = LOOKUP.get();
        LOOKUP.set(registries);
        try {
            return body.get();
        } finally {
            LOOKUP.set(previous);
        }
    }

    private static <T> DataResult<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<T>> registry) {
        HolderLookup.Provider provider = LOOKUP.get();
        Optional<HolderLookup.RegistryLookup<T>> found = provider == null ? Optional.empty() : provider.m_254861_(registry);
        return found.map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Registry " + registry.m_135782_() + " not available"));
    }

    private static DataResult<ResourceLocation> id(JsonElement json) {
        return Codec.STRING.decode(json).flatMap(s -> {
            try {
                return DataResult.success(ResourceLocation.parse(s));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a valid id: " + s);
            }
        });
    }

    /** An entry of registry, written as its id. */
    public static <T> Codec<Holder<T>> holder(ResourceKey<? extends Registry<T>> registry) {
        // Encoding needs no registries and writes the id of any registered holder, and decoding
        // takes only ids; Minecraft's RegistryFileCodec, given RegistryOps, errors on holders not
        // valid in the current registry set and writes unregistered ones inline.
        return Codec.of(holder -> holder.m_203543_()
                        .<DataResult<JsonElement>>map(key -> DataResult.success(new JsonPrimitive(key.m_135782_().toString())))
                        .orElseGet(() -> DataResult.error(() -> "Unregistered value in " + registry.m_135782_())),
                json -> id(json).flatMap(id -> lookup(registry).flatMap(l -> l.m_254902_(ResourceKey.m_135785_(registry, id))
                        .<DataResult<Holder<T>>>map(DataResult::success)
                        .orElseGet(() -> DataResult.error(() -> "Missing element " + id + " in " + registry.m_135782_())))));
    }

    /** A value of registry, written as its id (e.g. a registered codec). */
    public static <T> Codec<T> byName(ResourceKey<? extends Registry<T>> registry) {
        return Codec.of(value -> lookup(registry).flatMap(l -> l.m_214062_().filter(h -> h.m_203334_() == value).findFirst()
                        .<DataResult<JsonElement>>map(h -> DataResult.success(new JsonPrimitive(h.m_205785_().m_135782_().toString())))
                        .orElseGet(() -> DataResult.error(() -> "Unregistered value " + value + " in " + registry.m_135782_()))),
                json -> holder(registry).decode(json).map(Holder::m_203334_));
    }

    /** A set of entries of registry: "#tag", a single id, or a list of ids. */
    public static <T> Codec<HolderSet<T>> holderSet(ResourceKey<? extends Registry<T>> registry) {
        Codec<Holder<T>> holder = holder(registry);
        // Named sets are always written as their tag here, without the registry-set check
        // Minecraft's holder set codec makes.
        return Codec.of(set -> {
            if (set instanceof HolderSet.Named<T> named) {
                return DataResult.success(new JsonPrimitive("#" + named.m_205839_().location()));
            }
            if (set.contents().size() == 1) return holder.encode(set.contents().get(0));
            JsonArray list = new JsonArray();
            for (Holder<T> h : set.contents()) {
                DataResult<JsonElement> r = holder.encode(h);
                if (!r.isSuccess()) return r;
                list.add(r.getOrThrow());
            }
            return DataResult.success(list);
        }, json -> {
            if (json != null && json.isJsonPrimitive() && json.getAsString().startsWith("#")) {
                return id(new JsonPrimitive(json.getAsString().substring(1))).flatMap(tag -> lookup(registry).flatMap(l ->
                        l.m_254901_(TagKey.m_203882_(registry, tag)).<DataResult<HolderSet<T>>>map(DataResult::success)
                                .orElseGet(() -> DataResult.error(() -> "Missing tag #" + tag + " in " + registry.m_135782_()))));
            }
            if (json != null && json.isJsonArray()) {
                List<Holder<T>> out = new ArrayList<>();
                for (JsonElement e : json.getAsJsonArray()) {
                    DataResult<Holder<T>> r = holder.decode(e);
                    if (!r.isSuccess()) return DataResult.error(() -> r.errorMessage().orElse(""));
                    out.add(r.getOrThrow());
                }
                return DataResult.success(new HolderSet.Direct<>(List.copyOf(out)));
            }
            return holder.decode(json).map(h -> new HolderSet.Direct<>(List.of(h)));
        });
    }
}
