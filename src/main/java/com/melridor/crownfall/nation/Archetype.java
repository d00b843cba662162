/*
 * Fixed set of AI personalities, each pairing an invasion willingness, a building willingness and
 * a nominal number of days between expansion decisions; byIndex turns any int into one of the four
 * constants.
 */
package com.melridor.crownfall.nation;

/** AI personality of a nation. */
public enum Archetype {
    EXPANSIONIST(0.8, 0.6, 30),
    OPPORTUNIST(0.55, 0.5, 60),
    TRADER(0.2, 0.35, 90),
    TURTLE(0.08, 0.55, 120);

    private final double aggression;
    private final double buildRate;
    private final int colonizeIntervalDays;

    Archetype(double aggression, double buildRate, int colonizeIntervalDays) {
        this.aggression = aggression;
        this.buildRate = buildRate;
        this.colonizeIntervalDays = colonizeIntervalDays;
    }

    /** Willingness to invade (0..1). */
    public double aggression() {
        return aggression;
    }

    /** Willingness to spend treasury on buildings (0..1). */
    public double buildRate() {
        return buildRate;
    }

    /** Nominal days between territory-expansion decisions. */
    public int colonizeIntervalDays() {
        return colonizeIntervalDays;
    }

    public static Archetype byIndex(int index) {
        // floorMod wraps negative indexes as well, so index 5 gives OPPORTUNIST and -1 gives
        // TURTLE.
        return values()[Math.floorMod(index, values().length)];
    }
}
