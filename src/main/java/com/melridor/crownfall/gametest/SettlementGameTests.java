/*
 * Exercises the settlement lifecycle through four independent checks. One founds a city with
 * CityFactory and drives two daily ticks by hand. One saves and loads a City holding a
 * half-finished ConstructionSite. One has CityReconciler place a Building that was registered but
 * never built. The last loads a version 1 world-state tag that lacks a city list. Ticking and
 * reconciling are called directly instead of waiting on game time, so each result depends only on
 * the calls made in that test.
 */
package com.melridor.crownfall.gametest;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.settlement.Building;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.settlement.CityFactory;
import com.melridor.crownfall.settlement.CityReconciler;
import com.melridor.crownfall.settlement.CityStage;
import com.melridor.crownfall.settlement.CityTicker;
import com.melridor.crownfall.settlement.ConstructionSite;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.gametest.framework.GameTest;
import net.minecraft.gametest.framework.GameTestHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.gametest.GameTestHolder;
import net.minecraftforge.gametest.PrefixGameTestTemplate;

/**
 * Settlement-lifecycle regression tests.
 */
@GameTestHolder("crownfall")
public final class SettlementGameTests {

    private SettlementGameTests() {
    }

    /** Two in-game days from founding must yield village-scale development. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public static void city_reaches_s1_with_six_buildings_in_two_days(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        BlockPos center = helper.m_177449_(new BlockPos(0, 2, 0));

        // The final argument is the founding population, 12; the 48 in the other tests is a radius.
        City city = CityFactory.found(level, state, center, "GateTest", 12);

        // Drive time deterministically.
        CityTicker.tickDaily(level, state, city, 1);
        // Calling tickDaily for day 1 and then day 2 makes up the whole two-day span. No game
        // ticks are awaited between or after them, so the assertions see only what these two calls
        // produced.
        CityTicker.tickDaily(level, state, city, 2);

        // Only a lower bound is checked, so growth beyond six buildings still passes.
        helper.m_246336_(city.getBuildings().size() >= 6,
                "expected >=6 buildings after 2 days, got " + city.getBuildings().size());
        helper.m_246336_(city.getStage() == CityStage.VILLAGE,
                "expected stage VILLAGE after 2 days, got " + city.getStage());
        helper.m_177412_();
    }

    /** A mid-build site must survive a save/load round trip with its journal. */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty")
    public static void construction_journal_survives_save_reload(GameTestHelper helper) {
        // This city is built directly, with radius 48 at the test origin, and is never added to a
        // world state, so only its own save and load are exercised.
        City city = new City(UUID.randomUUID(), "SaveTest",
                helper.m_177449_(BlockPos.f_121853_), 48);
        // The site totals 294 blocks. It is advanced by 150 journal blocks while 40 are set as
        // physically placed, so the journal and physical counters hold different values and any
        // loss or swap of either on reload shows up.
        ConstructionSite site =
                new ConstructionSite(
                        "house_s0", new BlockPos(10, 64, 10), 294);
        site.advance(150);
        site.setPhysicalBlocks(40);
        city.getSites().add(site);

        // City.save and City.load are a direct tag round trip with no level involved; the single
        // site must come back at index 0.
        CompoundTag saved = city.save();
        City reloaded = City.load(saved);

        helper.m_246336_(reloaded.getSites().size() == 1, "site lost on reload");
        ConstructionSite restored = reloaded.getSites().get(0);
        helper.m_246336_(restored.getPlacedBlocks() == 150,
                "journal progress lost: " + restored.getPlacedBlocks());
        helper.m_246336_(restored.getPhysicalBlocks() == 40,
                "physical progress lost: " + restored.getPhysicalBlocks());
        helper.m_246336_(restored.getTotalBlocks() == 294,
                "total blocks lost: " + restored.getTotalBlocks());
        helper.m_177412_();
    }

    /**
     * Fast-forward must reconcile scheduled-but-unplaced buildings.
     */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty", m_177042_ = 400)
    public static void fast_forward_places_pending_building(GameTestHelper helper) {
        ServerLevel level = helper.m_177100_();
        CrownfallWorldState state = CrownfallWorldState.get(level.m_7654_());
        City city = new City(UUID.randomUUID(), "FastForward",
                helper.m_177449_(BlockPos.f_121853_), 48);

        // Schedule a footprint but DO NOT place it, then force reconciliation.
        BlockPos origin = helper.m_177449_(new BlockPos(2, 2, 2));
        // BoundingBox bounds are inclusive, so the footprint covers x to x+6, y to y+5 and z to
        // z+6 from the origin at relative (2, 2, 2), a 7 by 6 by 7 volume.
        BoundingBox box = new BoundingBox(origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
                origin.m_123341_() + 6, origin.m_123342_() + 5, origin.m_123343_() + 6);
        // The trailing false leaves the building in the unplaced state that the assertion after
        // reconcile expects to see changed.
        city.getBuildings().add(new Building("house_s0", box, 1, 100, false));

        // The level is passed so that reconcile can write blocks; the building must then report
        // itself placed and have the foundation block at the box's origin corner.
        CityReconciler.reconcile(level, state, city);

        helper.m_246336_(city.getBuildings().get(0).isPlaced(),
                "building still pending after reconcile");
        helper.m_246336_(level.m_8055_(origin).m_60713_(Blocks.f_50652_),
                "foundation not placed: " + level.m_8055_(origin));
        helper.m_177412_();
    }

    /**
     * Schema migration: a v1 document without a "Cities" key must load,
     * appear empty in the city manager, keep its fee pool unchanged, and
     * resave at the current schema version.
     */
    @PrefixGameTestTemplate(false)
    @GameTest(m_177046_ = "empty")
    public static void world_state_migrates_from_v1(GameTestHelper helper) {
        // Only the version and a fee pool of 12345 are written, so migration must supply an empty
        // city collection on its own instead of reading one.
        CompoundTag v1 = new CompoundTag();
        v1.m_128405_("SchemaVersion", 1);
        v1.m_128356_("MintFeePool", 12345L);
        // No "Cities" key.

        CrownfallWorldState migrated = CrownfallWorldState.load(v1);
        helper.m_246336_(migrated.getMintFeePool() == 12345L, "fee pool lost in migration");
        helper.m_246336_(migrated.getCities().isEmpty(), "phantom cities after migration");

        // Saving into a fresh tag and reading SchemaVersion back checks that the written version
        // equals CURRENT_SCHEMA, whatever that constant holds, rather than echoing the 1 that was
        // loaded.
        CompoundTag resaved = migrated.m_7176_(new CompoundTag());
        // A v1 input must come back written at the current version.
        helper.m_246336_(resaved.m_128451_("SchemaVersion")
                == CrownfallWorldState.CURRENT_SCHEMA, "schema not bumped on resave");
        helper.m_177412_();
    }
}
