/*
 * Builds the strategic engine for a new world and picks the map by testing the overworld's
 * generator against EarthChunkGenerator. The procedural path hands GRID_SIZE and CELL_BLOCKS to
 * generateProvinces, makes nations from NAMES and lets seedNations place them, then founds a
 * village at each capital province's center. The Earth path lays out a province rectangle and
 * flags water from elevation. It then claims, for each EarthNations entry, the nearest free land
 * province, grows those realms and founds towns at the real capital coordinates. The steps run in
 * a fixed order because each one reads what the previous step set on provinces and nations.
 */
package com.melridor.crownfall.nation;

import com.melridor.crownfall.config.CrownfallCommonConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.earth.EarthNations;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.settlement.CityFactory;
import com.melridor.crownfall.settlement.CityStage;
import com.melridor.crownfall.worldgen.earth.EarthChunkGenerator;
import com.melridor.crownfall.worldgen.earth.EarthMapData;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;

/**
 * Builds the initial strategic map and founds AI nations at world creation.
 * The map source is chosen by the overworld generator: a grid atlas over the
 * procedural world, or Earth provinces/capitals under the Earth generator.
 */
public final class NationBootstrap {

    public static final int GRID_SIZE = 12;
    public static final int CELL_BLOCKS = 2000;
    /**
     * Also caps the procedural nation count at 24, since nation i takes NAMES[i] and the id "n" +
     * i.
     */
    private static final String[] NAMES = {
        "Aldmark", "Bravance", "Corvia", "Drenholm", "Estria", "Farland",
        "Gothmar", "Hestovia", "Ilmarch", "Jorvia", "Kestria", "Lorvane",
        "Merthia", "Norvale", "Ostmark", "Pellandry", "Quirenne", "Rothgard",
        "Sylvane", "Tormund", "Umbria", "Vessmar", "Weldany", "Ysgrave"
    };

    private NationBootstrap() {
    }

    public static StrategicEngine create(CrownfallWorldState state, MinecraftServer server,
                                         long seed, double coalitionThreshold) {
        boolean earth = server.m_129783_().m_7726_().m_8481_() instanceof EarthChunkGenerator;
        return earth
                ? createEarth(state, server, seed, coalitionThreshold)
                : createRandom(state, server, seed, coalitionThreshold);
    }

    private static StrategicEngine createRandom(CrownfallWorldState state, MinecraftServer server,
                                                long seed, double coalitionThreshold) {
        StrategicEngine engine = new StrategicEngine(seed, coalitionThreshold);
        engine.generateProvinces(GRID_SIZE, CELL_BLOCKS);

        // The min keeps NAMES[i] in range: a configured 30 founds 24 nations, and 0 or less founds
        // none.
        int count = Math.min(NAMES.length, CrownfallCommonConfig.AI_NATION_COUNT.get());
        List<Nation> found = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // byIndex cycles the archetypes, so nations 0 to 4 get EXPANSIONIST, OPPORTUNIST,
            // TRADER, TURTLE and then EXPANSIONIST again, while color spreads the hues over count.
            found.add(new Nation("n" + i, NAMES[i], color(i, count), Archetype.byIndex(i)));
        }
        engine.seedNations(found, 3, 8);

        foundCapitalCities(state, server, engine, CityStage.VILLAGE);
        return engine;
    }

    private static StrategicEngine createEarth(CrownfallWorldState state, MinecraftServer server,
                                               long seed, double coalitionThreshold) {
        EarthMapData earthData = EarthMapData.get();
        StrategicEngine engine = new StrategicEngine(seed, coalitionThreshold);
        engine.generateProvincesRect(34, 17, 1176, 1176);
        for (Province p : engine.getProvinces().values()) {
            // A center elevation of 0 or below makes the province water; this must come before
            // capital selection because nearestLandProvince skips water.
            p.setWater(earthData.elevationAt(p.getCenterX(), p.getCenterZ()) <= 0);
        }

        // Capitals: the nearest free land province to each nation's capital
        // coordinates.
        List<EarthNations.EarthNation> earthNations = EarthNations.ALL;
        // Every capital is claimed in this pass before any realm grows in the next one. A nation
        // whose nearest province is already claimed takes the next nearest free one.
        for (int i = 0; i < earthNations.size(); i++) {
            EarthNations.EarthNation spec = earthNations.get(i);
            Nation nation = new Nation(spec.id(), spec.name(), EarthNations.color(i), spec.archetype());
            // The nation is registered even without a capital; it then keeps capital -1 and is
            // skipped by expansion and by city founding.
            engine.getNations().put(nation.getId(), nation);
            int capital = nearestLandProvince(engine,
                    EarthMapData.lonToX(spec.lon()), EarthMapData.latToZ(spec.lat()));
            // -1 means no free land province remained.
            if (capital >= 0) {
                engine.claimCapital(nation, capital);
            }
        }
        // Grow each nation that got a capital to up to realmSize provinces,
        // then finish its seeding.
        for (EarthNations.EarthNation spec : earthNations) {
            Nation nation = engine.getNations().get(spec.id());
            if (nation == null || nation.getCapitalProvince() < 0) {
                continue;
            }
            engine.expandRealm(nation, spec.realmSize());
            engine.finishSeeding(nation);
        }

        foundEarthCapitals(state, server, engine);
        return engine;
    }

    /**
     * Scans every province for the free land one whose center is closest by squared distance,
     * computed in long so the products cannot overflow int. The strict < keeps the first one seen
     * on a tie, and -1 is returned when none qualifies.
     */
    private static int nearestLandProvince(StrategicEngine engine, int x, int z) {
        int best = -1;
        long bestDist = Long.MAX_VALUE;
        for (Province p : engine.getProvinces().values()) {
            if (p.isWater() || p.getOwner() != null) {
                continue;
            }
            long dx = x - p.getCenterX();
            long dz = z - p.getCenterZ();
            if (dx * dx + dz * dz < bestDist) {
                bestDist = dx * dx + dz * dz;
                best = p.getId();
            }
        }
        return best;
    }

    private static void foundCapitalCities(CrownfallWorldState state, MinecraftServer server,
                                           StrategicEngine engine, CityStage stage) {
        for (Nation nation : engine.getNations().values()) {
            // A nation whose capital id matches no province, such as one seeded without a capital,
            // is skipped.
            Province capital = engine.getProvinces().get(nation.getCapitalProvince());
            if (capital == null) {
                continue;
            }
            City city = CityFactory.found(server.m_129783_(), state,
                    new BlockPos(capital.getCenterX(), 64, capital.getCenterZ()),
                    nation.getName() + " City", 20);
            city.setStage(stage);
            city.setNationId(nation.getId());
        }
    }

    private static void foundEarthCapitals(CrownfallWorldState state, MinecraftServer server,
                                           StrategicEngine engine) {
        for (EarthNations.EarthNation spec : EarthNations.ALL) {
            Nation nation = engine.getNations().get(spec.id());
            if (nation == null || nation.getCapitalProvince() < 0) {
                continue;
            }
            // Earth capitals sit at the real longitude/latitude point rather than at the province
            // center, and they start as a TOWN with 60 instead of the village's 20.
            City city = CityFactory.found(server.m_129783_(), state,
                    new BlockPos(EarthMapData.lonToX(spec.lon()), 64,
                            EarthMapData.latToZ(spec.lat())),
                    spec.capitalName(), 60);
            city.setStage(CityStage.TOWN);
            city.setNationId(nation.getId());
        }
    }

    private static int color(int index, int count) {
        // Hues are spaced evenly by index, so count 4 gives 0, 0.25, 0.5 and 0.75; max(1, count)
        // avoids dividing by zero, and the mask drops the alpha byte that HSBtoRGB sets.
        float hue = (float) index / Math.max(1, count);
        return Color.HSBtoRGB(hue, 0.55f, 0.75f) & 0xFFFFFF;
    }
}
