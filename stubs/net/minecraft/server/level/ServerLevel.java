// Stand-in for Minecraft's ServerLevel: only what Crownfall calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;
    private final long seed;
    private final DimensionDataStorage dataStorage;
    private final ServerChunkCache chunkSource;
    private final StructureTemplateManager structureManager;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, long seed, DimensionDataStorage dataStorage,
                       @Nullable ChunkGenerator generator, StructureTemplateManager structureManager) {
        super(dimension, false);
        this.server = server;
        this.seed = seed;
        this.dataStorage = dataStorage;
        this.chunkSource = new ServerChunkCache(this, generator);
        this.structureManager = structureManager;
    }

    @Override
    public MinecraftServer m_7654_() { return server; } // getServer
    public MinecraftServer getServer() { return m_7654_(); }

    public DimensionDataStorage m_8895_() { return dataStorage; } // getDataStorage

    /** Chunks kept loaded around each player (the server's default view distance). */
    private static final int VIEW_DISTANCE = 10;
    private final java.util.Set<net.minecraft.world.level.ChunkPos> forcedChunks = new java.util.HashSet<>();

    /** Loaded: a forced chunk, or one within the view distance of a player. */
    @Override
    public boolean m_7232_(int chunkX, int chunkZ) { // hasChunk
        if (forcedChunks.contains(new net.minecraft.world.level.ChunkPos(chunkX, chunkZ))) return true;
        for (ServerPlayer p : m_6907_()) {
            BlockPos at = p.m_20183_();
            if (Math.abs((at.m_123341_() >> 4) - chunkX) <= VIEW_DISTANCE && Math.abs((at.m_123343_() >> 4) - chunkZ) <= VIEW_DISTANCE) return true;
        }
        return false;
    }
    @Override
    public boolean m_46805_(BlockPos pos) { return m_7232_(pos.m_123341_() >> 4, pos.m_123343_() >> 4); } // hasChunkAt

    /**
     * Random ticks (the host calls this each tick). The game gives 3 random blocks of each loaded 16x16x16 section a
     * tick; here, every 64 ticks each crop in a loaded chunk gets one with the same odds over those ticks (3 * 64 / 4096).
     */
    public void standinRandomTicks() {
        if (m_46467_() % 64 != 0) return;
        for (java.util.Map.Entry<BlockPos, BlockState> e : new ArrayList<>(standinChangedBlocks().entrySet())) {
            if (e.getValue().m_60734_() instanceof net.minecraft.world.level.block.CropBlock crop && f_46441_.m_188503_(4096) < 3 * 64
                    && m_46805_(e.getKey())) crop.m_213898_(e.getValue(), this, e.getKey(), f_46441_);
        }
    }

    public boolean m_8602_(int chunkX, int chunkZ, boolean add) { // setChunkForced
        net.minecraft.world.level.ChunkPos pos = new net.minecraft.world.level.ChunkPos(chunkX, chunkZ);
        return add ? forcedChunks.add(pos) : forcedChunks.remove(pos);
    }

    /** With a chunk generator, the ground is its terrain, generated chunk by chunk as first read. */
    @Override
    protected BlockState standinGround(BlockPos pos) {
        if (chunkSource.m_8481_() == null) return super.standinGround(pos);
        return chunkSource.standinChunk(pos.m_123341_() >> 4, pos.m_123343_() >> 4).m_8055_(pos);
    }
    public ServerChunkCache m_7726_() { return chunkSource; } // getChunkSource
    public long m_7328_() { return seed; } // getSeed
    public StructureTemplateManager m_215082_() { return structureManager; } // getStructureManager

    /** The stand-in keeps no local difficulty yet. */
    public DifficultyInstance m_6436_(BlockPos pos) { return null; } // getCurrentDifficultyAt

    @Override
    public List<ServerPlayer> m_6907_() { // players
        // A new list on each call here, so changes to it never reach the level; the game returns
        // the level's own player list.
        List<ServerPlayer> out = new ArrayList<>();
        for (Entity e : standinEntities()) if (e instanceof ServerPlayer p) out.add(p);
        return out;
    }

    public <T extends Entity> List<? extends T> m_143280_(EntityTypeTest<Entity, T> test, Predicate<? super T> filter) { // getEntities
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(standinEntities())) {
            T t = test.m_141992_(e);
            if (t != null && filter.test(t)) out.add(t);
        }
        return out;
    }
}
