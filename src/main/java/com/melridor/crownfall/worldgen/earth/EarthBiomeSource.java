/*
 * Picks a biome for each quarter-block column from Earth map data, ignoring the vertical
 * coordinate and the climate sampler. The biome table is a string-keyed map read by the codec.
 * Every lookup goes through pick, which falls back to the temperate entry and then to any entry
 * when a key is absent. Ocean rules run first for non-positive elevation, then altitude and beach
 * rules, then the climate class from EarthMapData.
 */
package com.melridor.crownfall.worldgen.earth;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;

/**
 * 2D biome source for the Earth dimension. Biome is derived from elevation, latitude and
 * climate data at 4-block intervals.
 */
public class EarthBiomeSource extends BiomeSource {
    public static final Codec<EarthBiomeSource> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING, Biome.f_47431_).fieldOf("biomes").forGetter(source -> source.biomes)
    ).apply(instance, EarthBiomeSource::new));

    private final Map<String, Holder<Biome>> biomes;

    public EarthBiomeSource(Map<String, Holder<Biome>> biomes) {
        // Map.copyOf makes an unmodifiable copy and throws on null keys or values. Its iteration
        // order is unspecified, which decides which entry pick's last fallback returns.
        this.biomes = Map.copyOf(biomes);
    }

    @Override
    protected Codec<? extends BiomeSource> m_5820_() {
        return CODEC;
    }

    @Override
    protected Stream<Holder<Biome>> m_274359_() {
        return biomes.values().stream();
    }

    @Override
    public Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler) {
        // Quart coordinates are scaled by 4 to block coordinates: quartX 10 gives blockX 40, and
        // quartX -3 gives -12.
        int blockX = quartX << 2;
        int blockZ = quartZ << 2;
        EarthMapData data = EarthMapData.get();
        double elevation = data.elevationAt(blockX, blockZ);
        // Taking the absolute latitude makes both hemispheres use the same thresholds.
        double latitude = Math.abs(EarthMapData.latitudeOf(blockZ));

        if (elevation <= 0.0) {
            // Latitude is tested before depth, so a point 3000 m below sea level at latitude 75 is
            // frozen_ocean, not deep_ocean.
            if (latitude > 70) return pick("frozen_ocean");
            if (elevation < -2500) return pick("deep_ocean");
            if (latitude < 23 && elevation > -200) return pick("warm_ocean");
            return pick("ocean");
        }

        if (elevation > 4500) return pick("peaks");
        if (elevation > 2500) return pick("mountain");
        // Land below 4 m and within 55 degrees of the equator is beach; the chunk generator uses
        // the same thresholds to choose sand.
        if (elevation < 4 && latitude < 55) return pick("beach");

        // Climate zone codes as reported by EarthMapData.climateAt
        return switch (data.climateAt(blockX, blockZ)) {
            case EarthMapData.CLASS_TROPICAL -> pick("tropical");
            case EarthMapData.CLASS_DESERT -> pick("desert");
            case EarthMapData.CLASS_STEPPE -> pick("steppe");
            case EarthMapData.CLASS_MEDITERRANEAN -> pick("mediterranean");
            case EarthMapData.CLASS_CONTINENTAL -> pick("continental");
            case EarthMapData.CLASS_SUBARCTIC -> pick("subarctic");
            case EarthMapData.CLASS_TUNDRA -> pick("tundra");
            case EarthMapData.CLASS_ICE -> pick("ice");
            default -> pick("temperate");
        };
    }

    private Holder<Biome> pick(String key) {
        Holder<Biome> biome = biomes.get(key);
        if (biome != null) {
            return biome;
        }
        Holder<Biome> fallback = biomes.get("temperate");
        if (fallback != null) {
            return fallback;
        }
        // With an empty map, this throws NoSuchElementException.
        return biomes.values().iterator().next();
    }
}
