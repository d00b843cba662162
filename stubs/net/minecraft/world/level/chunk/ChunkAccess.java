// Stand-in for Minecraft's ChunkAccess: only what Crownfall calls.
package net.minecraft.world.level.chunk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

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
    /** Per position (y, then z, then x), an index into palette; 0 means unset (air). Compact: a generated chunk is full. */
    private final byte[] ids;
    private final List<BlockState> palette = new ArrayList<>(Collections.singletonList(null));
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);

    public ChunkAccess(ChunkPos pos, int minY, int height) {
        this.pos = pos;
        this.minY = minY;
        this.height = height;
        this.ids = new byte[256 * height];
    }

    public ChunkPos m_7697_() { return pos; } // getPos

    public int m_141937_() { return minY; } // getMinBuildHeight

    public int m_141928_() { return height; } // getHeight

    public Heightmap m_6005_(Heightmap.Types type) { // getOrCreateHeightmapUnprimed
        return heightmaps.computeIfAbsent(type, t -> new Heightmap(this, t));
    }

    /** The array index of a position, or -1 outside the chunk's height. */
    private int index(BlockPos pos) {
        int y = pos.m_123342_() - minY;
        return y < 0 || y >= height ? -1 : (y << 8) | ((pos.m_123343_() & 15) << 4) | (pos.m_123341_() & 15);
    }

    /** Positions may be local (0..15) or world coordinates; only x and z within the chunk count. */
    public BlockState m_6978_(BlockPos pos, BlockState state, boolean moved) { // setBlockState
        // Heightmaps are left unchanged here. Minecraft's ProtoChunk updates them as blocks are
        // set.
        BlockState previous = m_8055_(pos);
        int i = index(pos);
        if (i < 0) return previous;
        int id = palette.indexOf(state);
        if (id < 0) { id = palette.size(); palette.add(state); }
        ids[i] = (byte) id;
        return previous;
    }

    public BlockState m_8055_(BlockPos pos) { // getBlockState
        int i = index(pos);
        BlockState state = i < 0 ? null : palette.get(ids[i] & 0xFF);
        return state != null ? state : Blocks.f_50016_.m_49966_();
    }
}
