package com.melridor.crownfall.gametest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import net.minecraftforge.api.distmarker.Dist;
import standin.GameTestRunner;

class GameTestRunTest {
    /** The GameTests CI runs: a whole holder or holder.method, in lower case. Holders join as their issues land. */
    static final Set<String> SELECTED = Set.of(
        "smokegametests", "economygametests", "heraldrygametests", "nationgametests",
        "persistencegametests.old_schema_save_migrates_and_loads",
        "settlementgametests",
        "militarygametests",
        "siegegametests",
        "monstergametests", "persistencegametests.ship_embarks_and_disembarks_soldiers");

    @TempDir Path dir;

    @Test
    void start5_selectedGameTestsPass() {
        // Set before the run so the runner sees it.
        System.setProperty("standin.run", dir.toString());
        // Dist.CLIENT: the mod loads once per JVM, and the other test classes need it loaded for the client.
        List<GameTestRunner.Result> results = GameTestRunner.run(dir.resolve("gametestworld"), null, Dist.CLIENT,
            name -> SELECTED.contains(name) || SELECTED.contains(name.substring(0, name.indexOf('.'))), System.out);
        // Every entry must match at least one result, so a renamed holder or method fails here
        // instead of running nothing.
        for (String s : SELECTED) {
            assertTrue(results.stream().anyMatch(r -> r.name().equals(s) || r.name().startsWith(s + ".")), "no GameTest " + s);
        }
        // Comparing with an empty list puts the failed results into the failure message.
        assertEquals(List.of(), results.stream().filter(r -> !r.passed()).toList());
    }
}
