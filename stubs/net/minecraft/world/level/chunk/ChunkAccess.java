// Stand-in for Minecraft's ChunkAccess: only what Crownfall calls.
package net.minecraft.world.level.chunk;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

/** A chunk being generated: the block states set in it (unset means air) and its heightmaps. */
public class ChunkAccess {
    private final ChunkPos pos;
    private final int minY;
    private final int height;
    private final Map<Long, BlockState> blocks = new HashMap<>();
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);

    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
    }

    public ChunkPos m_7697_() { return pos; } // getPos

    public int m_141937_() { return minY; } // getMinBuildHeight

    public int m_141928_() { return height; } // getHeight

    public Heightmap m_6005_(Heightmap.Types type) { // getOrCreateHeightmapUnprimed
        return heightmaps.computeIfAbsent(type, t -> new Heightmap(this, t));
    }

    private static long key(int x, int y, int z) {
        return ((long) y << 8) | ((x & 15) << 4) | (z & 15);
    }

    /** Positions may be local (0..15) or world coordinates; only x and z within the chunk count. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) { // setBlockState
        BlockState previous = blocks.put(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), state);
        return previous != null ? previous : Blocks.f_50016_.m_49966_();
    }

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState state = blocks.get(key(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()));
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }

    /** Every block set so far, at its world position. */
    public void forEachBlock(BiConsumer<BlockPos, BlockState> action) {
        for (Map.Entry<Long, BlockState> e : blocks.entrySet()) {
            long k = e.getKey();
            int y = (int) (k >> 8);
            int x = (int) ((k >> 4) & 15);
            int z = (int) (k & 15);
            action.accept(new BlockPos(pos.m_45604_() + x, y, pos.m_45605_() + z), e.getValue());
        }
    }
}
