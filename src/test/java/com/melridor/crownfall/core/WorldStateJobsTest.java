/*
 * Checks the world state on a joined world. Bootstrap must give 144 provinces and 12 nations, each
 * with at least three provinces including its capital, a city, and non-zero arms. The tests also
 * cover chronicle lines reaching chat, the daily job that advances cities and the engine, saving
 * and reloading with the world, and loading an old schema. Only state2 carries @Order(1), so it
 * runs before the others tick or save the shared world.
 */
package com.melridor.crownfall.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.City;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import standin.HostServer;

/** World state, the daily scheduler and the nations, on a world the local player joined. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorldStateJobsTest {
    @TempDir static Path dir;
    static TestHost host;

    @BeforeAll
    static void start() { host = TestHost.start(dir); }

    private static StrategicEngine engine() { return host.state().getEngine(host.server); }

    @Test
    void nation1_bootstrapGivesProvincesNationsRealmsAndCapitals() {
        assertEquals(144, engine().getProvinces().size());
        assertEquals(12, engine().getNations().size());
        for (Nation n : engine().getNations().values()) {
            // Holds for every nation: at least three provinces, one of which is the capital
            // province.
            assertTrue(n.getProvinces().size() >= 3 && n.getProvinces().contains(n.getCapitalProvince()));
            assertTrue(host.state().getCities().stream().anyMatch(c -> n.getId().equals(c.getNationId())), n.getId());
        }
    }

    @Test
    void herald2_everyNationHasArms() {
        // Packed arms of 0 would mean a nation got no arms at bootstrap.
        engine().getNations().values().forEach(n -> assertNotEquals(0, n.getPackedArms(), n.getId()));
    }

    @Test
    void nation2_engineDaysWriteChronicleLinesToChat() {
        int before = host.player.receivedMessages().size();
        host.cmd("crownfall debug tickengine 60");
        assertTrue(host.state().getChronicle().size() > 0);
        // skip(before) limits the check to messages received during this tick run, each read
        // through its translation key.
        assertTrue(host.player.receivedMessages().stream().skip(before)
                .anyMatch(m -> ((MutableComponent) m).translation().m_237508_().startsWith("chronicle.crownfall.")));
    }

    @Test @Order(1)
    void state2_eachNewDayTicksCitiesThenTheEngine() {
        host.cmd("tp 300 64 300");
        host.cmd("crownfall debug spawncity");
        City city = host.state().getCityAt(300, 300);
        // The target day is the value of m_46468_ divided by 24000, plus 1. For example, 1000
        // gives day 1, and the tick call below then runs 24000 − 1000 + 100 = 23100 ticks.
        long day = host.server.m_129783_().m_46468_() / 24000 + 1;
        host.server.tick((int) (day * 24000 - host.server.m_129783_().m_46468_()) + 100);
        // After crossing the day boundary, both the city and the engine must report the same day,
        // as the daily job advances both.
        assertEquals(day, city.getLastStrategicDay());
        assertEquals(day, engine().getDay());
    }

    @Test
    void state1_stateSavesAndLoadsWithTheWorld() {
        host.cmd("tp 900 64 900");
        host.cmd("crownfall debug spawncity 33");
        String name = host.state().getCityAt(900, 900).getName();
        long day = engine().getDay();
        // The save verb writes the world to disk before a second HostServer reads the same world
        // directory.
        host.verbs("save");

        HostServer again = HostServer.start(dir.resolve("world"), Dist.CLIENT);
        CrownfallWorldState loaded = CrownfallWorldState.get(again);
        assertEquals(name, loaded.getCityAt(900, 900).getName());
        assertEquals(33, loaded.getCityAt(900, 900).getPopulation());
        assertEquals(day, loaded.getEngine(again).getDay());
        // A freshly loaded state reports false from m_77764_, whereas the migrated state below
        // reports true.
        assertFalse(loaded.m_77764_());
    }

    @Test
    void state1_oldSchemaIsMigratedOnLoad() throws Exception {
        // A tag holding only SchemaVersion 1 is written as the state file of a new world, and
        // loading it must report true from m_77764_.
        CompoundTag old = new CompoundTag();
        old.m_128405_("SchemaVersion", 1);
        Path world = dir.resolve("old");
        world.resolve("data").toFile().mkdirs();
        NbtIo.m_128944_(old, world.resolve("data/crownfall_world_state.dat").toFile());
        assertTrue(CrownfallWorldState.get(HostServer.start(world, Dist.CLIENT)).m_77764_());
    }
}
