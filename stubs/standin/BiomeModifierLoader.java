// Stand-in host: Forge's biome modifier stage at server start (datapack worldgen JSON decoded through the registered codecs).
package standin;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import com.google.gson.JsonElement;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.HolderCodecs;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.common.world.BiomeGenerationSettingsBuilder;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class BiomeModifierLoader {
    /** Vanilla's overworld biomes (tagged minecraft:is_overworld), then the nether and end ones. */
    private static final List<String> OVERWORLD = List.of("plains", "sunflower_plains", "snowy_plains", "ice_spikes",
            "desert", "swamp", "mangrove_swamp", "forest", "flower_forest", "birch_forest", "dark_forest",
            "old_growth_birch_forest", "old_growth_pine_taiga", "old_growth_spruce_taiga", "taiga", "snowy_taiga",
            "savanna", "savanna_plateau", "windswept_hills", "windswept_gravelly_hills", "windswept_forest",
            "windswept_savanna", "jungle", "sparse_jungle", "bamboo_jungle", "badlands", "eroded_badlands",
            "wooded_badlands", "meadow", "cherry_grove", "grove", "snowy_slopes", "frozen_peaks", "jagged_peaks",
            "stony_peaks", "river", "frozen_river", "beach", "snowy_beach", "stony_shore", "warm_ocean",
            "lukewarm_ocean", "deep_lukewarm_ocean", "ocean", "deep_ocean", "cold_ocean", "deep_cold_ocean",
            "frozen_ocean", "deep_frozen_ocean", "mushroom_fields", "dripstone_caves", "lush_caves", "deep_dark");
    private static final List<String> OTHER = List.of("nether_wastes", "soul_sand_valley", "crimson_forest",
            "warped_forest", "basalt_deltas", "the_end", "end_highlands", "end_midlands", "small_end_islands",
            "end_barrens", "the_void");

    private static final Map<ResourceKey<Biome>, BiomeGenerationSettingsBuilder> MODIFIED = new LinkedHashMap<>();

    private BiomeModifierLoader() {}

    /** The vanilla biome registry with its minecraft:is_overworld tag. */
    public static MappedRegistry<Biome> vanillaBiomes() {
        MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.f_256952_);
        for (String id : OVERWORLD) biomes.register(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id)), new Biome());
        for (String id : OTHER) biomes.register(ResourceKey.m_135785_(Registries.f_256952_, new ResourceLocation(id)), new Biome());
        // Only minecraft:is_overworld is bound. Vanilla's other biome tags, such as is_nether or
        // is_end, stay unbound here, so a modifier aimed at them matches no biome.
        biomes.bindTag(BiomeTags.f_215817_, OVERWORLD.stream().map(ResourceLocation::new).toList());
        return biomes;
    }

    /** The mod's registered biome modifier codecs (forge:biome_modifier_serializers), by id. */
    public static MappedRegistry<Codec<? extends BiomeModifier>> serializers() {
        return fromDeferredRegisters(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS);
    }

    /** A registry made of the mod's DeferredRegister entries for a registry key (e.g. the biome source codecs). */
    @SuppressWarnings("unchecked")
    public static <T> MappedRegistry<T> fromDeferredRegisters(ResourceKey<? extends Registry<T>> key) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        for (DeferredRegister<?> register : DeferredRegister.standinHooked(ModLoader.modBus())) {
            if (!key.equals(register.getRegistryKey())) continue;
            for (RegistryObject<?> obj : register.getEntries()) {
                registry.register(ResourceKey.m_135785_(key, obj.getId()), (T) obj.get());
            }
        }
        return registry;
    }

    /** Registries by key, as a lookup for the codecs. */
    public static HolderLookup.Provider lookup(Map<ResourceKey<?>, MappedRegistry<?>> registries) {
        return new HolderLookup.Provider() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> Optional<HolderLookup.RegistryLookup<T>> m_254861_(ResourceKey<? extends Registry<? extends T>> key) {
                return Optional.ofNullable((MappedRegistry<T>) registries.get(key)).map(MappedRegistry::m_255303_);
            }
        };
    }

    /**
     * Forge's server start: reads the configured features, placed features and biome modifiers from
     * data/<ns>/worldgen/... and data/<ns>/forge/biome_modifier on the classpath through their codecs, then runs every
     * modifier over every biome, phase by phase. Returns (and keeps) each biome's resulting generation settings.
     */
    public static Map<ResourceKey<Biome>, BiomeGenerationSettingsBuilder> apply(MappedRegistry<Biome> biomes) {
        Map<ResourceKey<?>, MappedRegistry<?>> registries = new LinkedHashMap<>();
        registries.put(Registries.f_256952_, biomes);
        registries.put(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, serializers());
        HolderLookup.Provider lookup = lookup(registries);
        MappedRegistry<ConfiguredFeature<?, ?>> configured = load(Registries.f_256911_, registries, lookup);
        MappedRegistry<PlacedFeature> placed = load(Registries.f_256988_, registries, lookup);
        MappedRegistry<BiomeModifier> modifiers = load(ForgeRegistries.Keys.BIOME_MODIFIERS, registries, lookup);
        MODIFIED.clear();
        for (Holder.Reference<Biome> biome : biomes.m_255303_().m_214062_().toList()) {
            // Forge's builder starts from a copy of the biome's own generation settings, but here
            // it starts empty. The result holds only what the modifiers add, and a removal has
            // nothing to remove.
            ModifiableBiomeInfo.BiomeInfo.Builder builder = new ModifiableBiomeInfo.BiomeInfo.Builder(new BiomeGenerationSettingsBuilder());
            for (BiomeModifier.Phase phase : BiomeModifier.Phase.values()) {
                for (BiomeModifier modifier : modifiers) modifier.modify(biome, phase, builder);
            }
            MODIFIED.put(biome.m_205785_(), builder.getGenerationSettings());
        }
        return MODIFIED;
    }

    /** The generation settings a biome got at the last server start (empty settings for an unknown biome). */
    public static BiomeGenerationSettingsBuilder generationSettings(ResourceKey<Biome> biome) {
        return MODIFIED.getOrDefault(biome, new BiomeGenerationSettingsBuilder());
    }

    @SuppressWarnings("unchecked")
    private static <T> MappedRegistry<T> load(ResourceKey<? extends Registry<T>> key, Map<ResourceKey<?>, MappedRegistry<?>> registries,
                                             HolderLookup.Provider lookup) {
        MappedRegistry<T> registry = new MappedRegistry<>(key);
        Codec<T> codec = (Codec<T>) DatapackBuiltinEntriesProvider.CODECS.get(key);
        // Only JSON on the classpath is read here. Forge reads these folders from every loaded
        // datapack, where a later pack can override an entry.
        for (Map.Entry<ResourceLocation, JsonElement> file : ModLoader.readJson(DatapackBuiltinEntriesProvider.folder(key)).entrySet()) {
            DataResult<T> value = HolderCodecs.withLookup(lookup, () -> codec.decode(file.getValue()));
            if (!value.isSuccess()) {
                throw new IllegalStateException("Couldn't parse " + key.m_135782_() + " " + file.getKey() + ": " + value.errorMessage().orElse(""));
            }
            registry.register(ResourceKey.m_135785_(key, file.getKey()), value.getOrThrow());
        }
        registries.put(key, registry);
        return registry;
    }
}
