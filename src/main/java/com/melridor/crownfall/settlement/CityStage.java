/*
 * Five ordered settlement stages, each with a numeric index and a population cap. next() steps up
 * in declaration order, and byIndex maps a stored index back to a stage.
 */
package com.melridor.crownfall.settlement;

/** Settlement evolution stages, driven by population and building count. */
public enum CityStage {
    HAMLET(0, 15),
    VILLAGE(1, 40),
    TOWN(2, 120),
    CITY(3, 300),
    CAPITAL(4, 600);

    private final int index;
    private final int maxPopulation;

    CityStage(int index, int maxPopulation) {
        this.index = index;
        this.maxPopulation = maxPopulation;
    }

    public int getIndex() {
        return index;
    }

    public int getMaxPopulation() {
        return maxPopulation;
    }

    public CityStage next() {
        int ordinal = ordinal();
        // CAPITAL returns itself, which CityTicker.tryStageUp reads as meaning there is no further
        // stage.
        return ordinal + 1 < values().length ? values()[ordinal + 1] : this;
    }

    public static CityStage byIndex(int index) {
        for (CityStage stage : values()) {
            if (stage.index == index) return stage;
        }
        // Unknown indexes fall back to HAMLET instead of failing.
        return HAMLET;
    }
}
