/*
 * Runs the economy simulation without a world: a seeded run over a number of days must give
 * non-negative treasuries, a median and a bounded price index, repeat exactly under the same seed,
 * differ under another, and keep the summed treasury constant.
 */
package com.melridor.crownfall.economy.sim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class EconomySimTest {

    /** ECON-5: a seeded run over N days gives each city's treasury, the median and the price index. */
    @Test
    void econ5_seededRunGivesTreasuriesMedianAndPriceIndex() {
        EconomySim sim = new EconomySim(42L, 9, 5_000L);
        sim.run(120);
        List<EconomySim.City> cities = sim.getCities();
        assertEquals(9, cities.size());

        long[] treasuries = cities.stream().mapToLong(c -> c.treasury).sorted().toArray();
        assertTrue(treasuries[0] >= 0, "treasuries never go negative");
        // Nine sorted treasuries have their middle at index 4, which medianTreasury must return.
        assertEquals(treasuries[4], sim.medianTreasury());
        double index = sim.priceIndex();
        // Only the range 0.5 to 2.0 is required of the index, not an exact value.
        assertTrue(index >= 0.5 && index <= 2.0, "price index " + index);

        EconomySim again = new EconomySim(42L, 9, 5_000L);
        again.run(120);
        assertEquals(sim.medianTreasury(), again.medianTreasury(), "same seed, same run");
        assertEquals(index, again.priceIndex());

        EconomySim other = new EconomySim(43L, 9, 5_000L);
        other.run(120);
        // Only the price index is compared; other figures may coincide.
        assertNotEquals(index, other.priceIndex(), "another seed gives another run");
    }

    /** Trade moves coins between cities but never creates them: taxes and wages cancel out. */
    @Test
    void tradeConservesTheTotalTreasury() {
        EconomySim sim = new EconomySim(7L, 6, 2_000L);
        long before = sim.getCities().stream().mapToLong(c -> c.treasury).sum();
        sim.run(60);
        long after = sim.getCities().stream().mapToLong(c -> c.treasury).sum();
        // The sum before the first day and after sixty days must match to the penny.
        assertEquals(before, after);
    }
}
