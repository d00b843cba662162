// Stand-in for Minecraft's NaturalSpawner: only what Crownfall calls.
package net.minecraft.world.level;

import net.minecraft.core.Holder;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;

public final class NaturalSpawner {
    private NaturalSpawner() {}

    /** Spawns a chunk's initial animals at generation; the stand-in spawns none yet. */
    public static void m_220450_(ServerLevelAccessor level, Holder<Biome> biome, ChunkPos chunkPos, RandomSource random) {} // spawnMobsForChunkGeneration
}
