// Stand-in for Forge's DatapackBuiltinEntriesProvider: only what Crownfall calls.
package net.minecraftforge.common.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.HolderCodecs;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Runs the RegistrySetBuilder's bootstraps in order, then writes each entry of the given mod namespaces through
 * its registry's codec to data/<ns>/<registry folder>/<path>.json.
 */
public class DatapackBuiltinEntriesProvider implements DataProvider {
    /** The datapack registries the stand-in writes, with the codec of their entries. */
    public static final Map<ResourceKey<?>, Codec<?>> CODECS = Map.of(
            Registries.f_256911_, ConfiguredFeature.DIRECT_CODEC,
            Registries.f_256988_, PlacedFeature.DIRECT_CODEC,
            ForgeRegistries.Keys.BIOME_MODIFIERS, BiomeModifier.DIRECT_CODEC);

    private final PackOutput output;
    private final CompletableFuture<HolderLookup.Provider> registries;
    private final RegistrySetBuilder datapackEntriesBuilder;
    private final Set<String> modIds;

    public DatapackBuiltinEntriesProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> registries,
                                          RegistrySetBuilder datapackEntriesBuilder, Set<String> modIds) {
        this.output = output;
        this.registries = registries;
        this.datapackEntriesBuilder = datapackEntriesBuilder;
        this.modIds = modIds;
    }

    /** Folder of a registry's files: its path for vanilla registries, namespace/path for others. */
    public static String folder(ResourceKey<?> registry) {
        String id = registry.m_135782_().toString();
        return id.startsWith("minecraft:") ? id.substring("minecraft:".length()) : id.replace(':', '/');
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        return registries.thenCompose(vanilla -> {
            Map<ResourceKey<?>, MappedRegistry<?>> built = new LinkedHashMap<>();
            HolderLookup.Provider lookup = new HolderLookup.Provider() {
                @Override
                @SuppressWarnings("unchecked")
                public <T> Optional<HolderLookup.RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key) {
                    MappedRegistry<T> registry = (MappedRegistry<T>) built.get(key);
                    return registry != null ? Optional.of(registry.m_255303_()) : vanilla.m_254861_(key);
                }
            };
            // Bootstraps run one after another, so a bootstrap sees mod entries only from
            // registries bootstrapped before it and otherwise gets the vanilla lookup; Minecraft's
            // RegistrySetBuilder hands out references that are bound later, so entries can refer
            // to keys registered afterwards.
            for (RegistrySetBuilder.Entry<?> entry : datapackEntriesBuilder.entries()) {
                bootstrap(entry, built, lookup);
            }
            List<CompletableFuture<?>> futures = new ArrayList<>();
            built.forEach((key, registry) -> {
                @SuppressWarnings("unchecked")
                Codec<Object> codec = (Codec<Object>) CODECS.get(key);
                // Only the three registries in CODECS can be written here; any other registry
                // stops the run, while Forge's generator writes entries of every datapack
                // registry.
                if (codec == null) throw new IllegalStateException("No codec for registry " + key.m_135782_());
                PackOutput.PathProvider paths = output.m_245269_(PackOutput.Target.DATA_PACK, folder(key));
                registry.m_255303_().m_214062_().forEach(holder -> {
                    if (!modIds.contains(holder.m_205785_().m_135782_().toString().split(":")[0])) return;
                    DataResult<JsonElement> json = HolderCodecs.withLookup(lookup, () -> codec.encode(holder.m_203334_()));
                    if (!json.isSuccess()) {
                        throw new IllegalStateException("Couldn't encode " + holder.m_205785_().m_135782_() + ": "
                                + json.errorMessage().orElse(""));
                    }
                    futures.add(DataProvider.m_253162_(cache, json.getOrThrow(), paths.m_245731_(holder.m_205785_().m_135782_())));
                });
            });
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    private static <T> void bootstrap(RegistrySetBuilder.Entry<T> entry, Map<ResourceKey<?>, MappedRegistry<?>> built,
                                      HolderLookup.Provider lookup) {
        MappedRegistry<T> registry = new MappedRegistry<>(entry.key());
        built.put(entry.key(), registry);
        entry.bootstrap().run(new BootstapContext<T>() {
            @Override
            public Holder.Reference<T> m_255272_(ResourceKey<T> key, T value) { return registry.register(key, value); } // register

            @Override
            public <S> HolderGetter<S> m_255420_(ResourceKey<? extends Registry<? extends S>> registryKey) { // lookup
                return lookup.m_255025_(registryKey);
            }
        });
    }

    @Override
    public String m_6055_() { return "Registries"; } // getName
}
