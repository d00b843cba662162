// Stand-in for Minecraft's Level: only what Crownfall calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

/**
 * The world as maps: block states and block entities by position (absent means air), and a list of
 * entities. Every chunk counts as loaded.
 */
public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> f_46428_ = dimensionKey("overworld"); // OVERWORLD

    public enum ExplosionInteraction { NONE, BLOCK, TNT }

    public final boolean f_46443_; // isClientSide
    public final boolean isClientSide; // the same flag under its readable name
    protected final RandomSource f_46441_ = RandomSource.m_216327_(); // random
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;
    private long dayTime;

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.f_46443_ = clientSide;
        this.isClientSide = clientSide;
    }

    private static ResourceKey<Level> dimensionKey(String path) { // a key in the minecraft:dimension registry
        return ResourceKey.m_135785_(ResourceKey.<Level>m_135788_(ResourceLocation.fromNamespaceAndPath("minecraft", "dimension")),
                ResourceLocation.fromNamespaceAndPath("minecraft", path));
    }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension

    // ---- height: the overworld's -64..320 ----
    @Override public int m_141928_() { return 384; } // getHeight
    /**
     * Every dimension gets the overworld's range here; in Minecraft it comes from the dimension
     * type.
     */
    @Override public int m_141937_() { return -64; } // getMinBuildHeight

    // ---- time ----
    public long m_46467_() { return gameTime; } // getGameTime
    public long m_46468_() { return dayTime; } // getDayTime
    public long getDayTime() { return m_46468_(); }
    public void m_8615_(long time) { this.dayTime = time; } // setDayTime
    /**
     * Day time always advances here; Minecraft holds it while the doDaylightCycle rule is off.
     */
    public void m_8809_() { gameTime++; dayTime++; } // tickTime: one tick of game and day time

    public RandomSource m_213780_() { return f_46441_; } // getRandom
    public RandomSource getRandom() { return m_213780_(); }

    // ---- blocks ----
    @Override
    public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState state = blocks.get(pos);
        return state != null ? state : standinGround(pos);
    }

    /** The state of a position no block was ever set at: air here; the host's levels lay their ground. */
    protected BlockState standinGround(BlockPos pos) { return Blocks.f_50016_.m_49966_(); }

    /** The blocks set since the level was made (changed from its ground), for the host's world save. */
    public Map<BlockPos, BlockState> standinChangedBlocks() { return blocks; }

    public Map<BlockPos, BlockEntity> standinBlockEntities() { return blockEntities; }

    /**
     * Stores the state. When the block changes, the old block's onRemove runs (by default dropping its block
     * entity), then the new block gets its own block entity if it has one.
     */
    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        BlockPos key = pos.m_7949_();
        BlockState old = m_8055_(key);
        if (old == state) return false;
        // Positions outside the build height are stored too; Minecraft's setBlock returns false
        // for them.
        if (state == standinGround(key)) blocks.remove(key); else blocks.put(key, state);
        Block oldBlock = old.m_60734_();
        // The new block's onPlace never runs and no neighbour updates happen here, unlike
        // Minecraft, which runs both on the server.
        if (oldBlock != state.m_60734_()) oldBlock.m_6810_(old, this, key, state, false);
        BlockEntity be = blockEntities.get(key);
        if (be != null) {
            be.m_155250_(state);
        } else if (state.m_60734_() instanceof EntityBlock entityBlock) {
            BlockEntity created = entityBlock.m_142194_(key, state);
            if (created != null) m_151523_(created);
        }
        return true;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) { return m_7731_(pos, state, 3); } // setBlockAndUpdate

    public boolean m_46961_(BlockPos pos, boolean drop) { return m_46953_(pos, drop, null); } // destroyBlock

    /** Replaces the block with air; with drop, one of the block's item (if it has one) lands on the spot. */
    public boolean m_46953_(BlockPos pos, boolean drop, @Nullable Entity breaker) { // destroyBlock
        BlockState state = m_8055_(pos);
        if (state.m_60795_()) return false;
        boolean changed = m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        net.minecraft.world.item.Item item = state.m_60734_().m_5456_();
        if (changed && drop && !f_46443_ && item != null) {
            // Minecraft rolls the block's loot table instead of dropping one item.
            m_7967_(new net.minecraft.world.entity.item.ItemEntity(this, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                    new net.minecraft.world.item.ItemStack(item)));
        }
        return changed;
    }

    @Nullable
    @Override
    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); } // getBlockEntity

    public void m_151523_(BlockEntity blockEntity) { // setBlockEntity
        BlockPos key = blockEntity.m_58899_();
        if (!m_8055_(key).m_155947_()) return;
        blockEntity.m_142339_(this);
        blockEntity.m_6339_();
        BlockEntity old = blockEntities.put(key, blockEntity);
        if (old != null && old != blockEntity) old.m_7651_();
    }

    public void m_46747_(BlockPos pos) { // removeBlockEntity
        BlockEntity old = blockEntities.remove(pos);
        if (old != null) old.m_7651_();
    }

    /** Runs the ticker each block entity's block hands out (the host calls this once per level tick). */
    public void m_46463_() { // tickBlockEntities
        for (BlockEntity be : new ArrayList<>(blockEntities.values())) {
            if (be.m_58901_()) continue;
            BlockState state = m_8055_(be.m_58899_());
            if (state.m_60734_() instanceof EntityBlock entityBlock) tickOne(entityBlock, be, state);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickOne(EntityBlock block, T be, BlockState state) {
        BlockEntityTicker<T> ticker = block.m_142354_(this, state, (BlockEntityType<T>) be.m_58903_());
        if (ticker != null) ticker.m_155252_(this, be.m_58899_(), state, be);
    }

    public boolean m_7232_(int chunkX, int chunkZ) { return true; } // hasChunk
    public boolean m_46805_(BlockPos pos) { return true; } // hasChunkAt
    public boolean hasChunkAt(BlockPos pos) { return m_46805_(pos); }

    /** One above the highest block of the column the heightmap type counts, or the bottom of the world. */
    public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight
        for (int y = m_151558_() - 1; y >= m_141937_(); y--) {
            BlockState state = m_8055_(new BlockPos(x, y, z));
            if (!state.m_60795_() && type.counts(state)) return y + 1;
        }
        return m_141937_();
    }
    public int getHeight(Heightmap.Types type, int x, int z) { return m_6924_(type, x, z); }

    // ---- entities ----
    @Override
    public boolean m_7967_(Entity entity) { // addFreshEntity
        // Always true here; Minecraft refuses a duplicate UUID and lets Forge's join event cancel
        // the add.
        if (!entities.contains(entity)) entities.add(entity);
        return true;
    }
    public boolean addFreshEntity(Entity entity) { return m_7967_(entity); }

    /** Live entities; removed ones are dropped from the list as it is read. */
    public List<Entity> standinEntities() {
        entities.removeIf(Entity::m_213877_);
        return entities;
    }

    @Nullable
    public Entity m_6815_(int id) { // getEntity
        for (Entity e : standinEntities()) if (e.m_19879_() == id) return e;
        return null;
    }
    @Nullable
    public Entity getEntity(int id) { return m_6815_(id); }

    public <T extends Entity> List<T> m_6443_(Class<T> cls, AABB area, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(standinEntities())) {
            if (cls.isInstance(e) && e.m_20191_().m_82381_(area)) {
                T t = cls.cast(e);
                if (filter.test(t)) out.add(t);
            }
        }
        return out;
    }

    public <T extends Entity> List<T> m_45976_(Class<T> cls, AABB area) { return m_6443_(cls, area, e -> true); } // getEntitiesOfClass

    public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : standinEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    @Nullable
    public Player m_46003_(UUID id) { // getPlayerByUUID
        for (Player p : m_6907_()) if (p.m_20148_().equals(id)) return p;
        return null;
    }

    /** Nearest player within maxDistance (any distance when negative); the creative/spectator flag is not applied. */
    @Nullable
    public Player m_45924_(double x, double y, double z, double maxDistance, boolean creativePlayers) { // getNearestPlayer
        Player best = null;
        double bestSq = -1;
        for (Player p : m_6907_()) {
            double sq = p.m_20275_(x, y, z);
            if ((maxDistance < 0 || sq < maxDistance * maxDistance) && (best == null || sq < bestSq)) {
                best = p;
                bestSq = sq;
            }
        }
        return best;
    }
    @Nullable
    public Player getNearestPlayer(double x, double y, double z, double maxDistance, boolean creativePlayers) {
        return m_45924_(x, y, z, maxDistance, creativePlayers);
    }

    // ---- effects the stand-in does not simulate ----
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {} // playSound

    /** Sets off an explosion on the server: blast, Forge's Detonate event, then the blocks left are destroyed. */
    public Explosion m_254849_(@Nullable Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) { // explode
        // Forge's Start event is not posted here, so nothing can cancel the explosion before it
        // runs.
        Explosion explosion = new Explosion(this, source, x, y, z, radius);
        if (f_46443_) return explosion;
        explosion.m_46061_(interaction != ExplosionInteraction.NONE);
        explosion.m_46075_(true);
        return explosion;
    }

    /** The built-in block registry; the stand-in's level knows no other registry yet (null). */
    @Nullable
    @SuppressWarnings("unchecked")
    public <T> HolderLookup<T> m_246945_(ResourceKey<? extends Registry<? extends T>> registry) { // holderLookup
        if (registry.equals(Registries.f_256747_)) return (HolderLookup<T>) (HolderLookup<?>) BuiltInRegistries.f_256975_.m_255303_();
        // Minecraft looks the key up in the level's registry access and throws when it is absent.
        return null;
    }
}
