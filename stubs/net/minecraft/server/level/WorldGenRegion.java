// Stand-in for Minecraft's WorldGenRegion: only what Crownfall calls.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.biome.Climate;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;

/**
 * The view a generator gets while one chunk is generated: that chunk's blocks, the level beyond it,
 * the seed and the biomes of the generator's biome source.
 */
public class WorldGenRegion implements ServerLevelAccessor {
    private final ServerLevel level;
    private final ChunkAccess chunk;
    private final BiomeSource biomeSource;

    public WorldGenRegion(ServerLevel level, ChunkAccess chunk, BiomeSource biomeSource) {
        this.level = level;
        this.chunk = chunk;
        this.biomeSource = biomeSource;
    }

    public ChunkPos m_143488_() { return chunk.m_7697_(); } // getCenter

    public long m_7328_() { return level.m_7328_(); } // getSeed

    @Override
    public int m_141937_() { return chunk.m_141937_(); } // getMinBuildHeight

    @Override
    public int m_141928_() { return chunk.m_141928_(); } // getHeight

    public Holder<Biome> m_204166_(BlockPos pos) { // getBiome
        return biomeSource.m_203407_(pos.m_123341_() >> 2, pos.m_123342_() >> 2, pos.m_123343_() >> 2, new Climate.Sampler());
    }

    private boolean inChunk(BlockPos pos) {
        ChunkPos c = chunk.m_7697_();
        return pos.m_123341_() >> 4 == c.f_45578_ && pos.m_123343_() >> 4 == c.f_45579_;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) { return inChunk(pos) ? chunk.m_8055_(pos) : level.m_8055_(pos); } // getBlockState

    /**
     * Inside the chunk this stub always gives null; the game's region returns that chunk's block
     * entity.
     */
    @Override
    @Nullable
    public BlockEntity m_7702_(BlockPos pos) { return inChunk(pos) ? null : level.m_7702_(pos); } // getBlockEntity

    /** Only blocks of the chunk being generated can be set. */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        if (!inChunk(pos)) return false;
        chunk.m_6978_(pos, state, false);
        return true;
    }

    @Override
    public boolean m_7967_(Entity entity) { return level.m_7967_(entity); } // addFreshEntity

    @Override
    @Nullable
    public MinecraftServer m_7654_() { return level.m_7654_(); } // getServer
}
