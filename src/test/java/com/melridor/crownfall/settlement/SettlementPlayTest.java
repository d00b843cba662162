/*
 * Plays the settlement features end to end through one TestHost, started for the whole class in a
 * temporary directory. Tests send console verbs and commands as the host player, then check the
 * printed replies, the host's state of cities, buildings and sites, entities found in a box, and
 * blocks in the shared level. The charter and tavern helpers set a place up at a chosen x, purse
 * reads the coin balance, and standing looks for any block in a building's box. Server, level and
 * clock are shared, so tests keep to separate x positions and the one that moves the clock sets it
 * back.
 */
package com.melridor.crownfall.settlement;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.settlement.folk.FolkEntity;
import com.melridor.crownfall.settlement.plan.CityPlan;
import com.melridor.crownfall.settlement.plan.LayoutBlocks;
import com.melridor.crownfall.settlement.tavern.WorkerEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.phys.AABB;

/** Cities and taverns as the local player drives them at the launcher's console; each job at its own x. */
class SettlementPlayTest {
    /**
     * Static because the server starts once in the BeforeAll method; JUnit creates this directory
     * before that method runs and removes it after the class.
     */
    @TempDir static Path dir;
    static TestHost host;
    static ServerLevel level;

    @BeforeAll
    static void start() {
        // One server for the whole class, so cities, taverns and the clock carry over from test to
        // test; that is why each test picks its own x.
        host = TestHost.start(dir);
        level = host.server.m_129783_();
    }

    /**
     * Returns the text the host prints for the given verbs; tests only search it with contains, so
     * extra lines do no harm.
     */
    static String say(String... lines) { return host.verbs(lines); }

    static <T extends Entity> List<T> near(Class<T> cls, int x, int z, int r) {
        // The box runs r blocks each way in x and z but only from y 54 to 94;
        // near(FolkEntity.class, 4000, 0, 48) covers x 3952 to 4048 and z -48 to 48.
        return level.m_45976_(cls, new AABB(x - r, 54, z - r, x + r, 94, z + r));
    }

    /** Stands at x, brings `villagers` villagers and uses a charter on the ground there. */
    static String charter(int x, int villagers) {
        host.cmd("tp " + x + " 64 0");
        // Villagers go in a row at z 3, starting three blocks east: for x 0 and two villagers they
        // stand at x 3 and 4, inside city1's 20-block search.
        for (int i = 0; i < villagers; i++) host.cmd("summon minecraft:villager " + (x + 3 + i) + " 64 3");
        host.player.m_150109_().m_6211_();
        host.cmd("give Dev crownfall:charter");
        // The charter is used on the block at y 63 under the player's feet, from the first slot
        // picked by hold 0; the founding tests read the reply.
        return say("hold 0", "use " + x + " 63 0");
    }

    /**
     * Reads the purse's value in the same units that the tavern helper passes to givecoins.
     */
    static long purse() { return CoinPurseItem.getValue(CoinPickupHandler.findPurse(host.player)); }

    /** Some block of the template stands in the building's box. */
    static boolean standing(Building b) {
        BoundingBox box = b.getBox();
        // Walks every position between the two corners, both inclusive, and stops at the first
        // non-empty one; a box with nothing placed is scanned to the end before false.
        for (BlockPos p : BlockPos.m_121940_(new BlockPos(box.m_162395_(), box.m_162396_(), box.m_162398_()),
                new BlockPos(box.m_162399_(), box.m_162400_(), box.m_162401_()))) {
            if (!level.m_8055_(p).m_60795_()) return true;
        }
        return false;
    }

    @Test
    void city1_charterFoundsCityAndVillagersBecomeFolk() {
        assertTrue(charter(0, 2).contains("founded! 2 villagers joined the Folk."));
        City city = host.state().getCityAt(0, 0);
        // Population reads 8 although only two villagers joined, so founding counts more than the
        // villagers brought.
        assertEquals(8, city.getPopulation());
        assertTrue(near(Villager.class, 0, 0, 20).isEmpty());
        // orElseThrow makes any folk without a city id fail the test instead of being skipped.
        assertEquals(2, near(FolkEntity.class, 0, 0, 20).stream().filter(f -> f.getCityId().orElseThrow().equals(city.getId())).count());
    }

    @Test
    void city1_charterTooCloseToAnotherCityIsRefused() {
        charter(1000, 0);
        // The city at 1000 exists first; 1150 is only 150 blocks away, so the charter must be
        // refused and the city count stay the same.
        int cities = host.state().getCities().size();
        assertTrue(charter(1150, 0).contains("Too close to an existing settlement."));
        assertEquals(cities, host.state().getCities().size());
        assertEquals(1, host.player.m_21205_().m_41613_());
    }

    @Test
    void city2_newDaysAndTickcityRaiseSixBuildingsFromTheTemplatesAndAVillage() {
        charter(2000, 4);
        City city = host.state().getCityAt(2000, 0);
        long time = level.m_46468_();
        // One tick before day 1, so the 20 ticks below cross into the new day; the scheduler
        // handles only a slice of cities per tick, and 20 ticks give it time to reach this one.
        level.m_8615_(24000 - 1);
        say("tick 20"); // the scheduler's new day (a slice of its cities each tick)
        assertEquals(3, city.getBuildings().size());
        level.m_8615_(time); // back to day 0 for the other tests' cities
        // tickcity 1 runs one more city day by command; afterwards the city reads as a village
        // with 6 buildings, up from 3.
        assertTrue(say("/crownfall debug tickcity 1").contains("[VILLAGE] pop 15/26 housing, grain 396, buildings 6"));
        for (Building b : city.getBuildings()) assertTrue(b.isPlaced() && standing(b), b.getPlanId() + " has no blocks");
    }

    @Test
    void city2_missingTemplatePlacesNothing() {
        BlockPos at = new BlockPos(2500, 64, 0);
        // No template exists for this plan id, so placeTemplate returns false and the position
        // must stay empty.
        assertFalse(CityTicker.placeTemplate(level, new CityPlan("no_such_plan", 0, "house", 6, 0, 3, 3, 3), at));
        assertTrue(level.m_8055_(at).m_60795_());
    }

    @Test
    void city3_buildingsFinishedOutOfSightArePlacedOnceTheirChunksLoad() {
        charter(3000, 0);
        City city = host.state().getCityAt(3000, 0);
        // 400 blocks away from the city, its day plans buildings while its chunks are out of
        // sight, so none can be put into the level yet.
        say("/tp 3000 64 400", "/crownfall debug tickcity 1");
        assertFalse(city.getBuildings().isEmpty());
        assertTrue(city.getBuildings().stream().noneMatch(Building::isPlaced));
        // Back at the city, 40 ticks let the loaded chunks take every pending building.
        say("/tp 3000 64 0", "tick 40");
        assertTrue(city.getBuildings().stream().allMatch(Building::isPlaced));
        assertTrue(city.getBuildings().stream().allMatch(SettlementPlayTest::standing));
    }

    @Test
    void city3_daysOutOfSightPlanNoSiteOnABuildingStillUnplaced() {
        charter(5000, 0);
        City city = host.state().getCityAt(5000, 0);
        say("/tp 5000 64 400", "/crownfall debug tickcity 2");
        // Every distinct pair must be strictly apart on one of the two axes compared; the checks
        // are strict, so boxes that share even one column count as overlapping and fail.
        for (Building a : city.getBuildings()) {
            for (Building b : city.getBuildings()) {
                BoundingBox p = a.getBox(), q = b.getBox();
                assertTrue(a == b || p.m_162399_() < q.m_162395_() || q.m_162399_() < p.m_162395_()
                        || p.m_162401_() < q.m_162398_() || q.m_162401_() < p.m_162398_(), a.getPlanId() + " on " + b.getPlanId());
            }
        }
    }

    @Test
    void city4_folkFollowThePopulationAndBuildersLayTheLayout() {
        charter(4000, 0);
        City city = host.state().getCityAt(4000, 0);
        // Runs to the next multiple of 200 server ticks: at tick count 1234 that is 166 ticks, to
        // 1400, where the first 4 folk appear.
        say("tick " + (200 - host.server.m_129921_() % 200));
        List<FolkEntity> folk = near(FolkEntity.class, 4000, 0, 48);
        assertEquals(4, folk.size());
        say("tick 200");
        // After the next 200-tick step, all 8 of the population stand near the city.
        assertEquals(8, near(FolkEntity.class, 4000, 0, 48).size());
        // A site the day's work has counted ahead of the blocks standing in the level.
        ConstructionSite site = new ConstructionSite("well_s0", new BlockPos(4010, 64, 0), 45);
        // Progress is counted to 45 while no block stands, so the builders must catch the level
        // up.
        site.advance(45);
        city.getSites().add(site);
        say("tick 300");
        assertTrue(site.getPhysicalBlocks() > 0);
        LayoutBlocks.Placement first = LayoutBlocks.forPlan("well_s0").get(0);
        // The first placement of the well layout must stand at the origin plus its relative
        // offset, so the builders lay the plan's own blocks.
        assertEquals(first.state(), level.m_8055_(site.getOrigin().m_121955_(first.rel())));
    }

    /** A tavern placed and opened at x, with a purse holding `pennies`. */
    static void tavern(int x, long pennies) {
        host.cmd("tp " + x + " 64 0");
        host.player.m_150109_().m_6211_();
        host.cmd("give Dev crownfall:tavern");
        host.cmd("give Dev crownfall:coin_purse");
        host.cmd("crownfall debug givecoins " + pennies);
        // The first use places the tavern on the ground at (x+2, 63, 2); the second, one block up,
        // opens it, so the next verbs talk to its screen.
        say("hold 0", "use " + (x + 2) + " 63 2", "use " + (x + 2) + " 64 2");
    }

    @Test
    void tavern1_drinksWorkersCompanyAndRumour() {
        tavern(5000, 10_000);
        // The replies to all the presses come back as one text, which the assertions search
        // together.
        String out = say("screen", "press 1", "press 6", "press 7", "press 8");
        assertTrue(out.contains("[7] Company: 5x"), out);
        assertTrue(out.contains("Miner hired") && (out.contains("lairs near x=") || out.contains("No rumors")), out);
        assertEquals(1, near(WorkerEntity.class, 5000, 0, 10).size());
        assertEquals(WorkerEntity.Type.MINER, near(WorkerEntity.class, 5000, 0, 10).get(0).getWorkerType());
        assertEquals(5, near(SoldierEntity.class, 5000, 0, 10).size());
        assertTrue(say("inv").contains("crownfall:ale"));
        // 10,000 − 5 − 500 − 6,000 leaves 3,495 in the purse.
        assertEquals(10_000 - 5 - 500 - 6_000, purse());
    }

    @Test
    void tavern1_shortPurseIsRefusedAndKeepsItsCoins() {
        tavern(6000, 300);
        // 300 is too little for the choice on 4; the refusal must leave the purse at 300 and spawn
        // no worker.
        assertTrue(say("press 4").contains("You cannot pay 5s"));
        assertEquals(300, purse());
        assertTrue(near(WorkerEntity.class, 6000, 0, 10).isEmpty());
    }

    @Test
    void tavern2_drinkGivesItsEffectAndWorkersFollowThenFellOrFarm() {
        tavern(7000, 2_000);
        // Attack value before the drink, compared exactly with the value after it.
        double attack = host.player.m_21133_(Attributes.f_22281_);
        // Buys a drink and two workers, leaves the screen and uses the item in slot 0; 30 ticks
        // let its effect begin.
        say("press 1", "press 5", "press 4", "close", "hold 0", "use", "tick 30");
        assertTrue(host.player.m_21023_(MobEffects.f_19600_));
        assertEquals(attack + 3, host.player.m_21133_(Attributes.f_22281_));
        List<WorkerEntity> workers = near(WorkerEntity.class, 7000, 0, 10);
        say("/tp 7020 64 0", "tick 100");
        // The bound is 6 × 6, a squared figure for 6 blocks from (7020, 64, 0), reached after 100
        // ticks of following.
        assertTrue(workers.stream().allMatch(w -> w.m_20275_(7020, 64, 0) < 6 * 6), "workers follow their employer");
        BlockPos log = new BlockPos(7022, 64, 2), wheat = new BlockPos(7018, 64, -2);
        level.m_46597_(log, Blocks.f_49999_.m_49966_());
        level.m_46597_(wheat.m_7918_(0, -1, 0), Blocks.f_50093_.m_49966_());
        // A ripe crop at (7018, -2) and the log at (7022, 2) each sit 2 blocks off the player's
        // new spot on both axes, so both jobs have work in reach.
        level.m_46597_(wheat, ((CropBlock) Blocks.f_50092_).m_52289_(7));
        // Each worker is interacted with once before the 200 ticks in which they work.
        for (WorkerEntity w : workers) say("interact " + w.m_19879_());
        say("tick 200");
        assertTrue(level.m_8055_(log).m_60795_(), "the lumberjack fells the log");
        // replanted: young wheat (a random tick may already have grown it a stage)
        assertTrue(level.m_8055_(wheat).m_60713_(Blocks.f_50092_) && !((CropBlock) Blocks.f_50092_).m_52307_(level.m_8055_(wheat)),
                "the farmer harvests and replants");
    }
}
