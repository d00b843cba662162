package com.melridor.crownfall.settlement;

import com.melridor.crownfall.core.CrownfallWorldState;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

/**
 * Founds cities from a charter: a City record with an opening stock of grain
 * and a treasury seed drawn from the mint fee pool.
 */
public final class CityFactory {
    /**
     * Same radius as the charter's conversion radius.
     */
    public static final int DEFAULT_RADIUS = 48;
    /** Grain stocked at founding. */
    public static final int FOUNDING_GRAIN = 400;
    /** Hard cap on a founding treasury seed. */
    public static final long FOUNDING_TREASURY_CAP = 2_000L;

    private CityFactory() {
    }

    /**
     * Founds a city centred on {@code center} and registers it with the
     * world state.
     */
    public static City found(ServerLevel level, CrownfallWorldState state, BlockPos center,
            String name, int population) {
        // The random UUID makes ids unique, while names may repeat.
        City city = new City(UUID.randomUUID(), name, center, DEFAULT_RADIUS);
        city.setPopulation(population);
        city.setStock(CityTicker.FOOD_GOOD, FOUNDING_GRAIN);
        // Seed the treasury from the mint fee pool, up to the cap.
        long seed = Math.min(FOUNDING_TREASURY_CAP, state.getMintFeePool());
        if (seed > 0) {
            state.drainMintFee(seed);
            city.addTreasury(seed);
        }
        // The city is registered last, only after its stock and treasury are set.
        state.addCity(city);
        return city;
    }
}
