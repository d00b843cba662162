/*
 * Builds Earth terrain column by column from EarthMapData elevation, which EarthHeightCurve
 * converts to a surface Y. The same heights are reported to the game's height and noise-column
 * queries. The fill step places bedrock, stone, a three-block subsurface layer, a top block and
 * water up to sea level, and updates the two worldgen heightmaps as it goes; the carving and
 * surface passes do nothing. Structure placement can hide the vanilla villages set, based on a
 * config flag read when the structure state is created. Mob spawning uses a single biome per
 * chunk.
 */
package com.melridor.crownfall.worldgen.earth;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.melridor.crownfall.config.CrownfallCommonConfig;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.WorldGenRegion;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.NaturalSpawner;
import net.minecraft.world.level.NoiseColumn;
import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.biome.BiomeSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.ChunkGeneratorStructureState;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.LegacyRandomSource;
import net.minecraft.world.level.levelgen.RandomState;
import net.minecraft.world.level.levelgen.WorldgenRandom;
import net.minecraft.world.level.levelgen.blending.Blender;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/**
 * Generates Earth terrain from 2D elevation data, with surface blocks chosen by elevation
 * and latitude.
 */
public class EarthChunkGenerator extends ChunkGenerator {
    /**
     * Only the biome source is serialized, taken on encode from the inherited f_62137_ field.
     */
    public static final Codec<EarthChunkGenerator> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            BiomeSource.f_47888_.fieldOf("biome_source").forGetter(generator -> generator.f_62137_)
    ).apply(instance, EarthChunkGenerator::new));

    public static final int SEA_LEVEL = EarthHeightCurve.SEA_LEVEL;
    private static final int MIN_Y = -64;
    /**
     * 384 blocks starting at MIN_Y -64 reach Y 320, one above EarthHeightCurve's highest surface
     * of 319.
     */
    private static final int GEN_DEPTH = 384;

    private static final BlockState STONE = Blocks.f_50069_.m_49966_();
    private static final BlockState DIRT = Blocks.f_50493_.m_49966_();
    private static final BlockState GRASS = Blocks.f_50440_.m_49966_();
    private static final BlockState SAND = Blocks.f_49992_.m_49966_();
    private static final BlockState GRAVEL = Blocks.f_49994_.m_49966_();
    private static final BlockState WATER = Blocks.f_49990_.m_49966_();
    private static final BlockState SNOW_BLOCK = Blocks.f_50127_.m_49966_();
    private static final BlockState BEDROCK = Blocks.f_50752_.m_49966_();

    public EarthChunkGenerator(BiomeSource biomeSource) {
        super(biomeSource);
    }

    @Override
    protected Codec<? extends ChunkGenerator> m_6909_() {
        return CODEC;
    }

    /** Surface Y per elevation curve — see {@link EarthHeightCurve}. */
    public static int surfaceY(double elevationMetres) {
        return EarthHeightCurve.surfaceY(elevationMetres);
    }

    @Override
    public CompletableFuture<ChunkAccess> m_213974_(Executor executor, Blender blender,
                                                     RandomState randomState,
                                                     StructureManager structureManager,
                                                     ChunkAccess chunk) {
        // The map data is fetched once per chunk; elevation and latitude are then read for each
        // column using world block coordinates.
        EarthMapData data = EarthMapData.get();
        ChunkPos pos = chunk.m_7697_();
        Heightmap oceanFloor = chunk.m_6005_(Heightmap.Types.OCEAN_FLOOR_WG);
        Heightmap worldSurface = chunk.m_6005_(Heightmap.Types.WORLD_SURFACE_WG);

        BlockPos.MutableBlockPos mutablePos = new BlockPos.MutableBlockPos();

        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int wx = pos.m_45604_() + lx;
                int wz = pos.m_45605_() + lz;
                double elevation = data.elevationAt(wx, wz);
                double latitude = Math.abs(EarthMapData.latitudeOf(wz));
                // Land surfaces start at 64 and sea floors end at 62, so surface never equals
                // SEA_LEVEL. For example, 1000 m gives 106 and -3000 m gives 38.
                int surface = surfaceY(elevation);

                // The loop stops at the higher of surface and sea level, so land columns end at
                // their top block and ocean columns end with water at Y 63.
                for (int y = MIN_Y; y <= Math.max(surface, SEA_LEVEL); y++) {
                    BlockState state;
                    // A surface of 106 gives bedrock at -64, stone from -63 to 102, dirt from 103
                    // to 105 and the top block at 106. A sea floor of 38 gives gravel from 35 to
                    // 37, the top block at 38 and water from 39 to 63.
                    if (y == MIN_Y) {
                        state = BEDROCK;
                    } else if (y < surface - 3) {
                        state = STONE;
                    } else if (y < surface) {
                        state = surface > SEA_LEVEL ? DIRT : GRAVEL;
                    } else if (y == surface) {
                        state = topBlock(elevation, latitude, surface);
                    } else if (y <= SEA_LEVEL) {
                        state = WATER;
                    } else {
                        state = null;
                    }

                    if (state != null) {
                        mutablePos.m_122178_(lx, y, lz);
                        chunk.m_6978_(mutablePos, state, false);
                        // Both worldgen heightmaps are offered every placed block, including
                        // water, so they follow the column as it is filled.
                        oceanFloor.m_64249_(lx, y, lz, state);
                        worldSurface.m_64249_(lx, y, lz, state);
                    }
                }
            }
        }

        // All work happens on the calling thread before an already-completed future is returned;
        // the executor is not used.
        return CompletableFuture.completedFuture(chunk);
    }

    /**
     * The rules are checked in order. Underwater, sand needs a latitude under 40 and an elevation
     * above -60 m, so -50 m at latitude 30 is sand while -100 m is gravel. On land, a latitude
     * over 68 or a surface above 250 (roughly 4441 m or more) gives snow; after that the beach
     * rule gives sand, and anything else gets grass.
     */
    private static BlockState topBlock(double elevation, double latitude, int surface) {
        if (surface <= SEA_LEVEL) {
            return latitude < 40 && elevation > -60 ? SAND : GRAVEL;
        }
        if (latitude > 68 || surface > 250) {
            return SNOW_BLOCK;
        }
        if (elevation < 4 && latitude < 55) {
            return SAND;
        }
        return GRASS;
    }

    @Override
    public ChunkGeneratorStructureState m_255169_(HolderLookup<StructureSet> structureSets,
                                                  RandomState randomState, long seed) {
        HolderLookup<StructureSet> sets = structureSets;
        // The flag is read each time a structure state is built, so a change affects only states
        // created afterwards.
        if (CrownfallCommonConfig.DISABLE_VANILLA_VILLAGES_IN_OLD_WORLD.get()) {
            // Only the set with the id minecraft:villages is hidden.
            sets = new FilteredStructureSets(structureSets, ResourceLocation.fromNamespaceAndPath("minecraft", "villages"));
        }
        return ChunkGeneratorStructureState.m_255081_(randomState, seed, this.f_62137_, sets);
    }

    /** Structure set lookup that hides the set with the given id. */
    private record FilteredStructureSets(HolderLookup<StructureSet> parent,
                                        ResourceLocation hidden) implements HolderLookup<StructureSet> {
        @Override
        public Optional<Holder.Reference<StructureSet>> m_254902_(ResourceKey<StructureSet> key) {
            // Direct lookups of the hidden id report absence, as if the set were not registered.
            if (key.m_135782_().equals(hidden)) {
                return Optional.empty();
            }
            return parent.m_254902_(key);
        }

        @Override
        public Stream<Holder.Reference<StructureSet>> m_214062_() {
            // The element stream drops the hidden set by comparing each holder's key location with
            // the hidden id.
            return parent.m_214062_().filter(h -> !h.m_205785_().m_135782_().equals(hidden));
        }

        @Override
        public Optional<HolderSet.Named<StructureSet>> m_254901_(TagKey<StructureSet> tag) {
            // Tag lookups are forwarded unchanged; only key lookups and the element stream are
            // filtered.
            return parent.m_254901_(tag);
        }

        @Override
        public Stream<HolderSet.Named<StructureSet>> m_214063_() {
            return parent.m_214063_();
        }
    }

    @Override
    public void m_213679_(WorldGenRegion level, long seed, RandomState randomState,
                          BiomeManager biomeManager, StructureManager structureManager,
                          ChunkAccess chunk, GenerationStep.Carving step) {
        // No carvers
    }

    @Override
    public void m_214194_(WorldGenRegion level, StructureManager structureManager,
                          RandomState randomState, ChunkAccess chunk) {
        // Already built in fillFromNoise
    }

    @Override
    public void m_6929_(WorldGenRegion level) {
        ChunkPos pos = level.m_143488_();
        // The spawn biome is sampled at one below m_151558_ above the position from m_45615_, so
        // one biome drives spawning for the whole chunk.
        Holder<Biome> biome = level.m_204166_(pos.m_45615_().m_175288_(level.m_151558_() - 1));
        // Seeding from the chunk x and z, m_7328_ and a fixed constant gives a chunk the same
        // random sequence whenever those inputs match.
        RandomSource random = WorldgenRandom.m_224681_(pos.f_45578_, pos.f_45579_, level.m_7328_(), 987234911L);
        // A fresh legacy random is seeded with a value drawn from that source and passed to
        // NaturalSpawner.
        WorldgenRandom worldgenRandom = new WorldgenRandom(new LegacyRandomSource(random.m_188505_()));
        NaturalSpawner.m_220450_(level, biome, pos, worldgenRandom);
    }

    @Override
    public int m_6331_() {
        return GEN_DEPTH;
    }

    @Override
    public int m_6337_() {
        return SEA_LEVEL;
    }

    @Override
    public int m_142062_() {
        return MIN_Y;
    }

    @Override
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level,
                         RandomState randomState) {
        double elevation = EarthMapData.get().elevationAt(x, z);
        int surface = surfaceY(elevation);
        // Ocean-floor types report the top solid block plus one, while other types count water up
        // to sea level. A floor at 38 gives 39 and 64, and a land surface at 106 gives 107 for
        // both.
        if (type == Heightmap.Types.OCEAN_FLOOR || type == Heightmap.Types.OCEAN_FLOOR_WG) {
            return surface + 1;
        }
        return Math.max(surface, SEA_LEVEL) + 1;
    }

    @Override
    public NoiseColumn m_214184_(int x, int z, LevelHeightAccessor level,
                                 RandomState randomState) {
        double elevation = EarthMapData.get().elevationAt(x, z);
        int surface = surfaceY(elevation);
        // The column spans MIN_Y through the higher of surface and sea level, so a surface at 106
        // gives 171 entries.
        BlockState[] column = new BlockState[Math.max(surface, SEA_LEVEL) - MIN_Y + 1];
        for (int i = 0; i < column.length; i++) {
            int y = MIN_Y + i;
            // Only stone and water are reported. The solid-to-water boundary matches the fill, but
            // bedrock, dirt, gravel and top blocks do not appear.
            if (y <= surface) {
                column[i] = STONE;
            } else {
                column[i] = WATER;
            }
        }
        return new NoiseColumn(MIN_Y, column);
    }

    @Override
    public void m_213600_(List<String> info, RandomState randomState, BlockPos pos) {
        EarthMapData data = EarthMapData.get();
        // Latitude is printed signed here, unlike the absolute value used for block and biome
        // choices, and climate is printed as the raw class code.
        info.add(String.format("Earth elev: %.0fm lat: %.1f climate: %d",
                data.elevationAt(pos.m_123341_(), pos.m_123343_()),
                EarthMapData.latitudeOf(pos.m_123343_()),
                data.climateAt(pos.m_123341_(), pos.m_123343_())));
    }
}
