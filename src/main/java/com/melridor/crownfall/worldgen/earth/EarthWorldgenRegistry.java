/*
 * Sets up Forge deferred registers in the "crownfall" namespace for chunk-generator and
 * biome-source codecs, and adds one codec to each; the entries exist only after these registers
 * are attached to the mod event bus.
 */
package com.melridor.crownfall.worldgen.earth;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * The two registry entries backing the Crownfall "Earth" world preset: a chunk generator
 * and a biome source.
 */
public final class EarthWorldgenRegistry {

    public static final DeferredRegister<Codec<? extends ChunkGenerator>> CHUNK_GENERATORS =
            DeferredRegister.create(Registries.f_256783_, "crownfall");

    public static final DeferredRegister<Codec<? extends BiomeSource>> BIOME_SOURCES =
            DeferredRegister.create(Registries.f_256826_, "crownfall");

    /**
     * Registered as crownfall:earth; the supplier returns the generator's static CODEC instead of
     * building a new one.
     */
    public static final RegistryObject<Codec<EarthChunkGenerator>> EARTH_GENERATOR =
            CHUNK_GENERATORS.register("earth", () -> EarthChunkGenerator.CODEC);

    /**
     * Registered as crownfall:earth_climate, the id a preset must use to name this biome source.
     */
    public static final RegistryObject<Codec<EarthBiomeSource>> EARTH_BIOME_SOURCE =
            BIOME_SOURCES.register("earth_climate", () -> EarthBiomeSource.CODEC);

    private EarthWorldgenRegistry() {
    }
}
