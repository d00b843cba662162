// Stand-in for Minecraft's WorldgenRandom: only what Crownfall calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

/** A random source drawing from a wrapped one. */
public class WorldgenRandom extends LegacyRandomSource {
    private final RandomSource source;

    public WorldgenRandom(RandomSource source) {
        // Unlike Minecraft, draws not overridden below come from this seed-0 state, not from
        // source.
        super(0L);
        this.source = source;
    }

    /** The per-chunk random of the slime-chunk formula, salted. */
    public static RandomSource m_224681_(int chunkX, int chunkZ, long levelSeed, long salt) { // seedSlimeChunk
        return new LegacyRandomSource(levelSeed + (long) (chunkX * chunkX * 4987142) + (long) (chunkX * 5947611)
            + (long) (chunkZ * chunkZ) * 4392871L + (long) (chunkZ * 389711) ^ salt);
    }

    @Override public int m_188503_(int bound) { return source.m_188503_(bound); } // nextInt(bound)
    @Override public long m_188505_() { return source.m_188505_(); } // nextLong
    @Override public float m_188501_() { return source.m_188501_(); } // nextFloat
    @Override public double m_188500_() { return source.m_188500_(); } // nextDouble
}
