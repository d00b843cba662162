package com.melridor.crownfall.gametest;

import com.melridor.crownfall.config.CrownfallCommonConfig;
import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.earth.EarthNations;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.worldgen.earth.EarthChunkGenerator;

import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/** World bootstrap + strategic tick, via GameTests. */
@GameTestHolder("crownfall")
public final class NationGameTests {

    /**
     * Holder of static GameTest methods only; it is never instantiated.
     */
    private NationGameTests() {}

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public static void world_bootstrap_seeds_nations_and_capitals(GameTestHelper helper) {
        MinecraftServer server = helper.m_177100_().m_7654_();
        CrownfallWorldState state = CrownfallWorldState.get(server);
        StrategicEngine engine = state.getEngine(server);

        // On the Earth generator the world is seeded with the Earth nation set;
        // on other generators the configured AI nation count applies.
        boolean earth = server.m_129783_().m_7726_().m_8481_() instanceof EarthChunkGenerator;
        int expectedNations = earth ? EarthNations.ALL.size()
                : CrownfallCommonConfig.AI_NATION_COUNT.get();
        // Fixed province counts for each map; a map change has to update these numbers.
        int expectedProvinces = earth ? 578 : 144;
        helper.m_246336_(engine.getNations().size() == expectedNations,
                "expected " + expectedNations + " nations, got " + engine.getNations().size());
        helper.m_246336_(engine.getProvinces().size() == expectedProvinces,
                "expected " + expectedProvinces + " provinces, got " + engine.getProvinces().size());

        // Nations own provinces.
        long owned = engine.getProvinces().values().stream()
                .filter(p -> p.getOwner() != null).count();
        helper.m_246336_(owned > 0, "nations must own provinces after bootstrap");

        // Each nation seeds a capital city.
        helper.m_246336_(state.getCities().size() >= expectedNations,
                "each nation must seed a capital city; cities=" + state.getCities().size());

        // The AI ticker must not crash and must advance the engine day.
        long day = engine.getDay();
        // Two ticks in a row check that the day follows the argument passed in, not just a single
        // step.
        engine.tick(day + 1);
        engine.tick(day + 2);
        helper.m_246336_(engine.getDay() == day + 2, "engine day must advance");
        helper.m_177412_();
    }
}
