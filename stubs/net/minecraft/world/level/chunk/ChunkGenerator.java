// Stand-in for Minecraft's ChunkGenerator: only what Crownfall calls.
package net.minecraft.world.level.chunk;

import com.mojang.serialization.Codec;
import com.mojang.serialization.HolderCodecs;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** Fills chunks with terrain; the host calls the generation steps in order on each new chunk. */
public abstract class ChunkGenerator {
    // Dispatches on the "type" id through the chunk generator registry given to the decoder.
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ChunkGenerator> f_62136_ = HolderCodecs.byName(Registries.f_256783_) // CODEC
            .dispatch("type", ChunkGenerator::m_6909_, (Function) Function.identity());

    protected final BiomeSource f_62137_; // biomeSource

    public ChunkGenerator(BiomeSource biomeSource) {
        this.f_62137_ = biomeSource;
    }

    protected abstract Codec<? extends ChunkGenerator> m_6909_(); // codec

    public BiomeSource m_62218_() { return f_62137_; } // getBiomeSource

    public ChunkGeneratorStructureState m_255169_(HolderLookup<StructureSet> structureSets, RandomState randomState, // createState
                                                  long seed) {
        return ChunkGeneratorStructureState.m_255081_(randomState, seed, f_62137_, structureSets);
    }

    public abstract CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender, RandomState randomState, // fillFromNoise
                                                             StructureManager structureManager, ChunkAccess chunk);

    public abstract void m_213679_(WorldGenRegion level, long seed, RandomState randomState, BiomeManager biomeManager, // applyCarvers
                                   StructureManager structureManager, ChunkAccess chunk, GenerationStep.Carving step);

    public abstract void m_214194_(WorldGenRegion level, StructureManager structureManager, RandomState randomState, // buildSurface
                                   ChunkAccess chunk);

    public abstract void m_6929_(WorldGenRegion level); // spawnOriginalMobs

    public abstract int m_6331_(); // getGenDepth

    public abstract int m_6337_(); // getSeaLevel

    public abstract int m_142062_(); // getMinY

    public abstract int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level, RandomState randomState); // getBaseHeight

    public abstract NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level, RandomState randomState); // getBaseColumn

    public abstract void m_213600_(List<String> info, RandomState randomState, BlockPos pos); // addDebugScreenInfo
}
