// Stand-in for Minecraft's BiomeSource: only what Crownfall calls.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.HolderCodecs;

import java.util.function.Function;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;

/** Gives the biome at quart (4-block) coordinates. */
public abstract class BiomeSource {
    // Dispatches on the "type" id through the biome source registry given to the decoder.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<BiomeSource> f_47888_ = HolderCodecs.byName(Registries.f_256826_) // CODEC
            .dispatch("type", BiomeSource::m_5820_, (Function) Function.identity());

    protected abstract Codec<? extends BiomeSource> m_5820_(); // codec

    protected abstract Stream<Holder<Biome>> m_274359_(); // collectPossibleBiomes

    public abstract Holder<Biome> m_203407_(int quartX, int quartY, int quartZ, Climate.Sampler sampler); // getNoiseBiome
}
