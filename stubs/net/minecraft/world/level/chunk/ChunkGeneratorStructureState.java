// Stand-in for Minecraft's ChunkGeneratorStructureState: only what Crownfall calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** The structure sets a generator places from, with the seed; structure placement is not modelled. */
public class ChunkGeneratorStructureState {
    private final RandomState randomState;
    private final long seed;
    private final BiomeSource biomeSource;
    private final HolderLookup<StructureSet> structureSets;

    private ChunkGeneratorStructureState(RandomState randomState, long seed, BiomeSource biomeSource,
                                         HolderLookup<StructureSet> structureSets) {
        this.randomState = randomState;
        this.seed = seed;
        this.biomeSource = biomeSource;
        this.structureSets = structureSets;
    }

    public static ChunkGeneratorStructureState m_255081_(RandomState randomState, long seed, BiomeSource biomeSource, // createForNormal
                                                         HolderLookup<StructureSet> structureSets) {
        // Only stores the arguments; Minecraft's version also keeps just the structure sets whose
        // biomes the source can place.
        return new ChunkGeneratorStructureState(randomState, seed, biomeSource, structureSets);
    }

    public HolderLookup<StructureSet> structureSets() { return structureSets; }

}
