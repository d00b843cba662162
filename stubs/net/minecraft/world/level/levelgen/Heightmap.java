// Stand-in for Minecraft's Heightmap: only what Crownfall calls.
package net.minecraft.world.level.levelgen;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/** Per column of a chunk, the Y just above the highest block the type counts. */
public class Heightmap {
    public enum Types {
        WORLD_SURFACE_WG(Types::notAir),
        WORLD_SURFACE(Types::notAir),
        OCEAN_FLOOR_WG(Types::solid),
        OCEAN_FLOOR(Types::solid),
        MOTION_BLOCKING(Types::notAir);

        private final Predicate<BlockState> counts;

        Types(Predicate<BlockState> counts) { this.counts = counts; }

        public boolean counts(BlockState state) { return counts.test(state); }

        private static boolean notAir(BlockState state) { return !state.m_60795_(); }

        // The stand-in has no collision shapes: every non-air block other than water counts.
        private static boolean solid(BlockState state) { return !state.m_60795_() && !state.m_60713_(Blocks.f_49990_); }
    }

    private final Types type;
    private final int minY;
    private final int[] heights = new int[256];

    public Heightmap(ChunkAccess chunk, Types type) {
        this.type = type;
        this.minY = chunk.m_141937_();
        Arrays.fill(heights, minY);
    }

    /** Raises the column at local x, z when a counted block is placed at or above its top. */
    public boolean m_64249_(int x, int y, int z, BlockState state) { // update
        int i = (x & 15) + (z & 15) * 16;
        // Never lowers a column. Minecraft rescans downward when its top block becomes one that
        // does not count.
        if (y + 1 > heights[i] && type.counts(state)) {
            heights[i] = y + 1;
            return true;
        }
        return false;
    }
}
