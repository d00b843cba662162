/*
 * Tests that start one TestHost on the old_world preset and check the Earth map and the spawn
 * picker on it. They check the nation and province counts, the surface block at a capital and in
 * mid-ocean, and the nation game tests run in a separate world. The last two test the spawn packet
 * and the picker. OrderAnnotation runs the Order(1) test before the Order(2) test, and JUnit
 * places unannotated tests after both. The unknown-nation packet is therefore sent while the
 * player has no spawn yet, before the picker sets one.
 */
package com.melridor.crownfall.nation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.melridor.crownfall.TestHost;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.network.CrownfallNetwork;
import com.melridor.crownfall.network.SpawnChoicePacket;
import com.melridor.crownfall.worldgen.earth.EarthMapData;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.api.distmarker.Dist;
import standin.GameTestRunner;

/** The Earth world (--preset old_world) and the spawn picker on it, as the launcher starts them. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class EarthWorldTest {
    @TempDir static Path dir;
    static TestHost host;
    /** Mid-Pacific, on the equator at 150°W. */
    static final int OCEAN_X = EarthMapData.lonToX(-150), OCEAN_Z = EarthMapData.latToZ(0);

    @BeforeAll
    static void start() { host = TestHost.start(dir, "old_world"); }

    /**
     * The engine is fetched from the host's state on each call rather than cached.
     */
    private static StrategicEngine engine() { return host.state().getEngine(host.server); }

    private static Province capital(String nation) {
        return engine().getProvinces().get(engine().getNations().get(nation).getCapitalProvince());
    }

    private static Block surface(int x, int z) {
        ServerLevel level = host.server.m_129783_();
        // The heightmap gives the y just above the topmost MOTION_BLOCKING block, so one below it
        // is that block itself.
        return level.m_8055_(new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING, x, z) - 1, z)).m_60734_();
    }

    @Test
    void nation3_earthWorldHasItsNationsOnLandAndOceansOfWater() {
        host.cmd("crownfall nation");
        // The command must produce 44 feedback entries.
        assertEquals(44, host.feedback.size());
        assertEquals(578, engine().getProvinces().size());
        Province london = capital("england");
        assertEquals(Blocks.f_50440_, surface(london.getCenterX(), london.getCenterZ()));
        assertEquals(Blocks.f_49990_, surface(OCEAN_X, OCEAN_Z));
    }

    @Test
    void nation3_nationGameTestsPassOnTheEarthWorld() {
        // Only game tests whose names start with 'nationgametests.' run, in their own
        // gametestworld folder and on the client dist, with output printed to System.out.
        List<GameTestRunner.Result> results = GameTestRunner.run(dir.resolve("gametestworld"), "old_world", Dist.CLIENT,
                name -> name.startsWith("nationgametests."), System.out);
        // Checking for a non-empty result makes sure the name filter matched something before 'no
        // failures' means anything.
        assertFalse(results.isEmpty());
        // Failed results are compared with an empty list, so a failure message lists them.
        assertEquals(List.of(), results.stream().filter(r -> !r.passed()).toList());
    }

    @Test
    void provinceOnTheSeaIsWaterAndUnowned() {
        Province sea = engine().provinceAt(OCEAN_X, OCEAN_Z);
        assertTrue(sea.isWater());
        assertNull(sea.getOwner());
        assertEquals(Blocks.f_49990_, surface(sea.getCenterX(), sea.getCenterZ()));
    }

    @Test @Order(1)
    void unknownNationChosenChangesNothing() {
        double x = host.player.m_20185_();
        int messages = host.player.receivedMessages().size();
        // Position, the m_8961_ value and the message count are all read before the packet and
        // must be unchanged after it.
        CrownfallNetwork.CHANNEL.sendToServer(new SpawnChoicePacket("atlantis"));
        assertEquals(x, host.player.m_20185_());
        assertNull(host.player.m_8961_());
        assertEquals(messages, host.player.receivedMessages().size());
    }

    @Test @Order(2)
    void nation4_pickerOnFirstLoginTeleportsToTheCapital() {
        String screen = host.verbs("screen");
        // On first login the picker screen is open and lists England as option 1.
        assertTrue(screen.contains("SpawnSelectScreen") && screen.contains("[1] England"), screen);
        host.verbs("press 1");
        Province london = capital("england");
        BlockPos at = host.player.m_20183_();
        assertEquals(london.getCenterX(), at.m_123341_());
        assertEquals(london.getCenterZ(), at.m_123343_());
        assertTrue(at.m_123342_() > 64);
        // The m_8961_ value must equal the block the player was teleported to, so the capital
        // becomes the spawn.
        assertEquals(at, host.player.m_8961_());
        MutableComponent last = (MutableComponent) host.player.receivedMessages().get(host.player.receivedMessages().size() - 1);
        assertEquals("msg.crownfall.spawn.welcome", last.translation().m_237508_());
        assertTrue(host.verbs("screen").contains("no screen"));

        // A second host is started on the same folder after a save, and it must neither reopen the
        // picker nor welcome the player again.
        host.verbs("save");
        TestHost again = TestHost.start(dir);
        assertTrue(again.verbs("screen").contains("no screen"));
        assertFalse(again.player.receivedMessages().stream().anyMatch(m -> m.getString().startsWith("Welcome")));
    }
}
