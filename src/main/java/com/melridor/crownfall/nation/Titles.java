package com.melridor.crownfall.nation;

import java.util.Locale;

/**
 * Player titles earned through renown. Each title has a renown requirement
 * and an army cap that scales with it.
 */
public enum Titles {
    FREEMAN(0, 5),
    MAN_AT_ARMS(100, 10),
    KNIGHT(300, 15),
    BARON(800, 25),
    COUNT(2000, 40),
    DUKE(5000, 60),
    KING(12000, 80),
    EMPEROR(30000, 120);

    private final long renownThreshold;
    private final int armyCap;

    Titles(long renownThreshold, int armyCap) {
        this.renownThreshold = renownThreshold;
        this.armyCap = armyCap;
    }

    public long renownThreshold() {
        return renownThreshold;
    }

    public int armyCap() {
        return armyCap;
    }

    /** Highest title the given renown qualifies for. */
    public static Titles forRenown(long renown) {
        Titles best = FREEMAN;
        for (Titles t : values()) {
            if (renown >= t.renownThreshold) {
                best = t;
            }
        }
        return best;
    }

    /**
     * The key is derived from the constant name, so renaming a constant breaks its translation,
     * e.g. MAN_AT_ARMS gives title.crownfall.man_at_arms.
     */
    public String translationKey() {
        return "title.crownfall." + name().toLowerCase(Locale.ROOT);
    }
}
