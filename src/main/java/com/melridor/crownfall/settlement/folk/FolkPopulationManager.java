/*
 * Reconciles each city's population number with the folk entities actually in the world. On a
 * fixed tick interval the server tick handler walks every city in the world state, skips those
 * whose centre chunk is not loaded, and passes the rest to syncCity. syncCity counts folk tagged
 * with that city inside its area, spawns a limited batch when there are too few and discards
 * extras when there are too many. spawnFolk places each new folk on the surface near the centre
 * and assigns city, variant and profession before adding it to the level.
 */
package com.melridor.crownfall.settlement.folk;

import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.settlement.City;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Keeps rendered folk in sync with each city's population.
 *
 * <p>Every 10 seconds, for each city whose chunk is loaded: spawn up to 4 folk if the rendered
 * count is below {@code min(population, RENDERED_CITIZENS_PER_CITY)}, despawn any excess.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class FolkPopulationManager {
    private static final int INTERVAL_TICKS = 200;
    /**
     * Applied to the spawn index, not the live count: indices 0, 4, 8 and so on become builders.
     */
    private static final int BUILDER_RATIO = 4; // every 4th folk is a builder

    private FolkPopulationManager() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Acts on the END phase only when the server tick count is a multiple of 200; every other
        // tick returns at once.
        if (event.phase != TickEvent.Phase.END || event.getServer().m_129921_() % INTERVAL_TICKS != 0) return;
        // Only the level returned by m_129783_ is scanned, whatever dimension a city might be in.
        ServerLevel level = event.getServer().m_129783_();
        CrownfallWorldState state = CrownfallWorldState.get(event.getServer());
        for (City city : state.getCities()) {
            BlockPos center = city.getCenter();
            // Shifting by 4 turns block coordinates into chunk coordinates, flooring for
            // negatives: x=100 gives 6 and x=-1 gives -1.
            if (!level.m_7232_(center.m_123341_() >> 4, center.m_123343_() >> 4)) continue;
            syncCity(level, city);
        }
    }

    private static void syncCity(ServerLevel level, City city) {
        int radius = city.getRadius();
        // The box extends by the city radius horizontally and by m_141928_ vertically around the
        // centre block.
        AABB area = new AABB(city.getCenter()).m_82377_(radius, level.m_141928_(), radius);
        // Filtering by city id keeps folk of a neighbouring city whose area overlaps out of this
        // city's count.
        List<FolkEntity> rendered = level.m_6443_(FolkEntity.class, area,
                folk -> folk.getCityId().map(id -> id.equals(city.getId())).orElse(false));

        // For example, population 10 with a config value of 6 gives target 6, and population 3
        // gives target 3.
        int target = Math.min(city.getPopulation(), CrownfallServerConfig.RENDERED_CITIZENS_PER_CITY.get());
        if (rendered.size() < target) {
            // Spawning is capped at 4 per pass. From 0 toward a target of 6, this pass spawns 4
            // and the next one, 200 ticks later, spawns 2.
            int toSpawn = Math.min(4, target - rendered.size());
            for (int i = 0; i < toSpawn; i++) {
                // The index continues from the current count, so builder assignment follows
                // position in the city's roster: the second batch above uses indices 4 and 5,
                // making 4 a builder.
                spawnFolk(level, city, rendered.size() + i);
            }
        } else if (rendered.size() > target) {
            int toRemove = rendered.size() - target;
            for (int i = 0; i < toRemove; i++) {
                // Removes from the front of the query result, in whatever order the level returned
                // them.
                rendered.get(i).m_146870_();
            }
        }
    }

    private static void spawnFolk(ServerLevel level, City city, int index) {
        FolkEntity folk = CrownfallEntities.FOLK.get().m_20615_(level);
        // A null entity is skipped silently; this pass then spawns fewer than requested, and the
        // next pass tops up.
        if (folk == null) return;
        RandomSource random = level.m_213780_();
        // The spread is at least 4, or a third of the radius: radius 30 gives 10.
        int spread = Math.max(4, city.getRadius() / 3);
        // nextInt(2*spread+1) - spread gives an offset in [-spread, spread]; with spread 4, that
        // is -4 through 4.
        int x = city.getCenter().m_123341_() + random.m_188503_(spread * 2 + 1) - spread;
        int z = city.getCenter().m_123343_() + random.m_188503_(spread * 2 + 1) - spread;
        // Y is taken from the world-surface heightmap, so folk land on top of the highest block.
        int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z);
        folk.m_7678_(x + 0.5, y, z + 0.5, random.m_188501_() * 360.0F, 0.0F);
        folk.setCityId(city.getId());
        folk.setVariant(random.m_188503_(FolkEntity.VARIANT_COUNT));
        folk.setProfession(index % BUILDER_RATIO == 0 ? FolkEntity.PROFESSION_BUILDER : FolkEntity.PROFESSION_CITIZEN);
        folk.m_21446_(city.getCenter(), city.getRadius());
        // The finalize-spawn event fires after city, variant and profession are set and before the
        // entity is added, so listeners see a fully tagged folk.
        ForgeEventFactory.onFinalizeSpawn(folk, level, level.m_6436_(folk.m_20183_()),
                MobSpawnType.MOB_SUMMONED, null, null);
        level.m_7967_(folk);
    }
}
