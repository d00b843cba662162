/*
 * Tests that exercise StrategicEngine directly, without a game host. seeded builds an engine from
 * a seed and 0.25, routes chronicle entries into the given list as key-and-args pairs, calls
 * generateProvinces(12, 2000) and seeds eight nations with seedNations(nations, 6, 14). Each test
 * then calls tick with increasing day numbers and checks the economy and wars, the coalition
 * chronicle entry, or a save and load through EngineNbt.
 */
package com.melridor.crownfall.nation.strategic;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.melridor.crownfall.nation.Archetype;
import com.melridor.crownfall.nation.Nation;

class StrategicEngineTest {

    private static StrategicEngine seeded(long seed, List<Object[]> chronicle) {
        StrategicEngine engine = new StrategicEngine(seed, 0.25);
        engine.setChronicle((key, args) -> chronicle.add(new Object[] {key, args}));
        engine.generateProvinces(12, 2000);
        List<Nation> nations = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            // The colour is i * 0x202020, running from 0 for n0 to 0xE0E0E0 for n7, and the
            // archetype is picked by the same index.
            nations.add(new Nation("n" + i, "Nation" + i, i * 0x202020, Archetype.byIndex(i)));
        }
        engine.seedNations(nations, 6, 14);
        return engine;
    }

    @Test
    void dailyTicksRunTheEconomyAndWars() {
        StrategicEngine engine = seeded(1L, new ArrayList<>());
        long treasuryBefore = engine.getNations().get("n0").getTreasury();
        // Days are passed from 1 upward, and getDay must report the last one.
        for (int day = 1; day <= 400; day++) engine.tick(day);
        assertEquals(400, engine.getDay());
        assertTrue(engine.getNations().get("n0").getTreasury() != treasuryBefore);
        assertTrue(engine.getWarsEnded() > 0, "wars are declared and end in peace");
    }

    @Test
    void coalitionChronicleNamesTheMemberCountThenTheHegemon() {
        List<Object[]> chronicle = new ArrayList<>();
        StrategicEngine engine = seeded(4L, chronicle);
        // Ticking stops as soon as a coalition forms, or after 1500 days if none does.
        for (int day = 1; day <= 1500 && !engine.isCoalitionFormed(); day++) engine.tick(day);
        Object[] entry = chronicle.stream().filter(e -> e[0].equals("chronicle.crownfall.coalition"))
                .findFirst().orElseThrow();
        Object[] args = (Object[]) entry[1];
        // The first argument is the member count (2) and the second is the hegemon's display name.
        assertEquals(2, args[0]);
        assertEquals("Nation0", args[1]);
    }

    @Test
    void engineRoundTripsThroughNbt() {
        StrategicEngine engine = seeded(3L, new ArrayList<>());
        for (int day = 1; day <= 300; day++) engine.tick(day);
        var saved = EngineNbt.save(engine);
        // load is given the same seed and 0.25 that seeded used to build the original.
        StrategicEngine loaded = EngineNbt.load(saved, 3L, 0.25);
        // Saving the loaded engine again must reproduce the first tag exactly.
        assertEquals(saved, EngineNbt.save(loaded));
        assertEquals(engine.getProvinces().get(17).getOwner(), loaded.getProvinces().get(17).getOwner());
    }
}
