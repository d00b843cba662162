package com.melridor.crownfall.gametest;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.monster.DefaultSpecies;
import com.melridor.crownfall.monster.LairManager;
import com.melridor.crownfall.monster.MonsterSpecies;
import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.settlement.CityTicker;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Monsters: region locking is enforced (no trolls on sand), and an active
 * lair drains city stock and raises prices. The test adds the Lair record
 * directly to the lair manager.
 */
@GameTestHolder("crownfall")
public final class MonsterGameTests {

    /**
     * Holder of static GameTest methods only; it is never instantiated.
     */
    private MonsterGameTests() {}

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 200)
    public static void region_lock_no_tag_no_spawn(GameTestHelper helper) {
        MonsterSpecies troll = DefaultSpecies.BY_ID.get("troll");
        // A new province has no region tags, which is the case the lock has to reject.
        Province sahara = new Province(9001, 0, 0);
        helper.m_277053_(LairManager.isSpeciesAllowed(troll, sahara),
                "troll must never be allowed in an untagged (Sahara) province");

        // Every default species is region-locked, so none may spawn here.
        for (MonsterSpecies species : DefaultSpecies.ALL) {
            // m_277053_ asserts false; every default species has to be refused without a tag.
            helper.m_277053_(LairManager.isSpeciesAllowed(species, sahara),
                    species.id() + " must not spawn in an untagged province");
        }

        // A matching region tag unlocks the troll — tags are the lock.
        Province alps = new Province(9002, 0, 0);
        // Adding the single tag is the only difference from the rejected province, so the tag
        // alone allows the troll.
        alps.getRegionTags().add("troll_woods");
        helper.m_246336_(LairManager.isSpeciesAllowed(troll, alps),
                "troll must be allowed in its tagged region");
        // A tag for one species must not unlock a different one.
        helper.m_277053_(
                LairManager.isSpeciesAllowed(DefaultSpecies.BY_ID.get("sea_serpent"), alps),
                "sea serpent must not spawn in troll woods");
        helper.m_177412_();
    }

    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public static void infestation_drains_stock_and_raises_prices(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        StrategicEngine engine = state.getEngine(level.m_7654_());

        // A city at the test pad, plus a troll lair added directly to the
        // province that covers it.
        BlockPos center = helper.m_177449_(new BlockPos(0, 2, 0));
        // The city is built here and never registered, so only the ticks below change it.
        City city = new City(UUID.randomUUID(), "InfestTest", center, 32);
        city.setPopulation(50);
        city.setStock("grain", 500);
        // The price is read before any tick to serve as the starting point for the comparison.
        double priceBefore = city.getPriceModifier("grain");

        Province province = engine.provinceAt(center.m_123341_(), center.m_123343_());
        helper.m_246336_(province != null, "a province must cover the test city");
        // The lair is added straight to the manager's list; the test depends on that list being
        // live, not a copy.
        state.getLairs().getLairs().add(new LairManager.Lair(
                9099, province.getId(), "troll", center.m_122030_(500), 5));
        try {
            helper.m_246336_(state.getLairs().isProvinceInfested(province.getId()),
                    "an active lair must mark the province infested");

            int stockBefore = city.getStock("grain");
            // The day index is the current world day plus one, so the tick counts as a new day.
            CityTicker.tickDaily(level, state, city, level.m_46468_() / 24_000L + 1);
            int stockAfter = city.getStock("grain");
            helper.m_246336_(stockAfter < stockBefore,
                    "infestation must bleed the stockpile (" + stockBefore + " -> " + stockAfter + ")");

            // Continued scarcity under the infestation must raise the local price.
            for (int i = 0; i < 20; i++) {
                CityTicker.tickDaily(level, state, city, level.m_46468_() / 24_000L + 2 + i);
            }
            double priceAfter = city.getPriceModifier("grain");
            helper.m_246336_(priceAfter > priceBefore,
                    "scarcity must raise the local price (" + priceBefore + " -> " + priceAfter + ")");
        } finally {
            // The lair is removed even when an assertion fails, because the world state is shared
            // and would stay infested in later tests.
            state.getLairs().getLairs().removeIf(l -> l.id == 9099);
        }
        helper.m_177412_();
    }
}
