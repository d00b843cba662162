// Stand-in for Minecraft's ServerChunkCache: only what Crownfall calls.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.blending.Blender;

/**
 * A server level's chunk source: its generator (none for the host's flat ground), and the chunks that generator
 * made, each the first time one of its blocks is read.
 */
public class ServerChunkCache {
    private final ServerLevel level;
    private final ChunkGenerator generator;
    private final Map<ChunkPos, ChunkAccess> chunks = new HashMap<>();
    private final RandomState randomState = new RandomState();
    private final StructureManager structureManager = new StructureManager();

    public ServerChunkCache(ServerLevel level, ChunkGenerator generator) {
        this.level = level;
        this.generator = generator;
    }

    public ChunkGenerator m_8481_() { return generator; } // getGenerator

    /** The generated chunk at chunk coordinates: noise fill, carvers, surface, then the chunk's first mobs. */
    public ChunkAccess standinChunk(int chunkX, int chunkZ) {
        ChunkPos pos = new ChunkPos(chunkX, chunkZ);
        ChunkAccess chunk = chunks.get(pos);
        if (chunk != null) return chunk;
        chunk = new ChunkAccess(pos, generator.m_142062_(), generator.m_6331_());
        chunks.put(pos, chunk);
        generator.m_213974_(Runnable::run, new Blender(), randomState, structureManager, chunk).join();
        WorldGenRegion region = new WorldGenRegion(level, chunk, generator.m_62218_());
        // Carvers run before the surface here; Minecraft builds the surface first and places
        // features before mobs.
        generator.m_213679_(region, level.m_7328_(), randomState, new BiomeManager(), structureManager, chunk, GenerationStep.Carving.AIR);
        generator.m_214194_(region, structureManager, randomState, chunk);
        generator.m_6929_(region);
        return chunk;
    }

    /** The generator's surface height at a column (what a new player's spawn stands on), without generating. */
    public int standinBaseHeight(int x, int z, Heightmap.Types type) {
        return generator.m_214096_(x, z, type, level, randomState);
    }
}
