/*
 * Runs the /crownfall commands through TestHost as a level-4 local player, or from the console,
 * and checks return codes and the last feedback key. OrderAnnotation runs Order 1 (no city yet),
 * then 2 (a city is founded at the player), then 3, 4 and 5, which use that city. Methods without
 * @Order run after all annotated ones under JUnit's default order value, so the city exists for
 * them too. Command return values carry the count or the success flag that each test checks.
 */
package com.melridor.crownfall.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.client.screen.ChronicleScreen;
import com.melridor.crownfall.client.screen.PoliticalMapScreen;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.war.SiegeManager;

import net.minecraft.client.Minecraft;

/** The /crownfall commands as the local operator types them, on one world: a city is founded at the player first. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class CrownfallCommandsTest {
    @TempDir static Path dir;
    static TestHost host;

    @BeforeAll
    static void start() { host = TestHost.start(dir); }

    /**
     * Relies on spawncity founding the city where getCityAt(0, 0) finds it, which is the player's
     * position in this world.
     */
    private static City city() { return host.state().getCityAt(0, 0); }

    @Test @Order(1)
    void cityInfo_withoutAnyCityReportsNone() {
        // A return of 0 marks failure, and the feedback then carries the "none" key.
        assertEquals(0, host.cmd("crownfall city info"));
        assertEquals("msg.crownfall.city.none", host.lastKey());
    }

    @Test @Order(2)
    void cmdSpawnCity_foundsACityAtThePlayer() {
        // The number argument becomes the new city's population, here 40.
        assertEquals(1, host.cmd("crownfall debug spawncity 40"));
        assertEquals(40, city().getPopulation());
    }

    @Test @Order(3)
    void cmdCity_infoNamesTheNearestCity() {
        assertEquals(1, host.cmd("crownfall city info"));
        assertEquals("msg.crownfall.city.info", host.lastKey());
        // The first feedback line must include the name of the city found near the player.
        assertTrue(host.feedback.get(0).toString().contains(city().getName()));
    }

    @Test @Order(3)
    void cmdStage_advancesTheNearestCity() {
        var before = city().getStage();
        host.cmd("crownfall debug advancestage");
        // advancestage moves the city exactly one step, to before.next().
        assertEquals(before.next(), city().getStage());
    }

    @Test @Order(3)
    void cmdTickCity_runsDaysFromTheCitysLastDay() {
        long day = city().getLastStrategicDay();
        assertEquals(1, host.cmd("crownfall debug tickcity 3"));
        // tickcity runs its days onward from the city's own last day, so 3 days raise
        // lastStrategicDay by exactly 3.
        assertEquals(day + 3, city().getLastStrategicDay());
    }

    @Test @Order(4)
    void cmdNation_listsEveryNation() {
        int nations = host.cmd("crownfall nation");
        // The return value is the number of nations, 12, and the listing gives one feedback line
        // per nation.
        assertEquals(12, nations);
        assertEquals(nations, host.feedback.size());
    }

    @Test @Order(4)
    void cmdWar_reportsPeaceOnAFreshEngine() {
        assertEquals(0, host.cmd("crownfall war"));
        assertEquals("msg.crownfall.war.none", host.lastKey());
    }

    @Test @Order(10)
    void cmdTickEngine_advancesTheEngineDays() {
        long day = host.state().getEngine(host.server).getDay();
        // The command returns the number of days it ran, which must equal the engine's day
        // increase.
        assertEquals(20, host.cmd("crownfall debug tickengine 20"));
        assertEquals(day + 20, host.state().getEngine(host.server).getDay());
    }

    @Test
    void cmdMap_opensThePoliticalMap() {
        assertEquals(1, host.cmd("crownfall map"));
        assertInstanceOf(PoliticalMapScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void cmdChronicle_opensTheChronicle() {
        host.verbs("close");
        assertEquals(1, host.cmd("crownfall chronicle"));
        assertInstanceOf(ChronicleScreen.class, Minecraft.m_91087_().f_91080_);
    }

    @Test
    void cmdCoins_fillsTheHeldPurse() {
        // Without a purse in hand the command returns 0 with the no_purse key. After /give, slot 0
        // must hold the purse with a value of 50.
        assertEquals(0, host.cmd("crownfall debug givecoins 50"));
        assertEquals("msg.crownfall.mint.no_purse", host.lastKey());
        host.cmd("give @s crownfall:coin_purse");
        assertEquals(1, host.cmd("crownfall debug givecoins 50"));
        assertEquals(50, CoinPurseItem.getValue(host.player.m_150109_().m_8020_(0)));
    }

    @Test
    void cmdPerf_reportsTheStrategicTimings() {
        host.verbs("tick 5");
        assertEquals(1, host.cmd("crownfall debug perf"));
        assertEquals("msg.crownfall.debug.perf", host.lastKey());
    }

    @Test
    void cmdCompany_soldiersAppearAndAreListed() {
        // The command returns how many soldiers it spawned, and the "entities 12" verb output must
        // name crownfall:soldier on exactly six lines.
        assertEquals(6, host.cmd("crownfall debug spawncompany 6"));
        String listed = host.verbs("entities 12");
        assertEquals(6, listed.lines().filter(l -> l.contains("crownfall:soldier")).count());
    }

    @Test @Order(5)
    void cmdSiege_opensOnceAndRefusesTheSecond() {
        // Order 5 puts this after the city exists. The second call returns 0, and lastKey falls
        // back to the literal text because that feedback has no translation key.
        assertEquals(1, host.cmd("crownfall debug startsiege @monsters"));
        assertTrue(SiegeManager.getSieges().stream().anyMatch(s -> s.cityId.equals(city().getId())));
        assertEquals(0, host.cmd("crownfall debug startsiege @monsters"));
        assertEquals("already besieged: " + city().getName(), host.lastKey());
    }

    @Test
    void startSiege_unknownNationRefused() {
        assertEquals(0, host.cmd("crownfall debug startsiege Nowhere"));
        assertEquals("unknown nation: Nowhere", host.lastKey());
    }

    @Test
    void debug_needsPermissionTwo() {
        // At permission 0 the debug branch is not offered, so the command fails as unknown instead
        // of reaching the debug handler.
        assertEquals(0, host.cmd(0, "crownfall debug perf"));
        assertTrue(host.feedback.get(0).getString().startsWith("Unknown or incomplete command"));
    }

    @Test
    void playerCommands_refuseTheConsole() {
        // The console source has no player, so player-only commands return 0 with the player_only
        // key.
        assertEquals(0, host.console("crownfall debug spawncompany 2"));
        assertEquals("msg.crownfall.debug.player_only", host.lastKey());
    }
}
