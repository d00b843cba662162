// Stand-in for Minecraft's LegacyRandomSource: only what Crownfall calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

/** The 48-bit linear congruential generator, which is the one java.util.Random uses. */
public class LegacyRandomSource extends RandomSource.JavaRandom {
    public LegacyRandomSource(long seed) { super(seed); }
}
