package com.melridor.crownfall.heraldry;

import java.util.Locale;

/**
 * How the field of a shield is divided before anything is charged on it.
 */
public enum Division {
    PLAIN, PER_FESS, PER_PALE, PER_BEND, QUARTERLY;

    /**
     * Wraps like Charge.byIndex: -1 gives QUARTERLY and 5 gives PLAIN.
     */
    public static Division byIndex(int index) {
        Division[] values = values();
        return values[Math.floorMod(index, values.length)];
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String translationKey() {
        return "heraldry.crownfall.division." + id();
    }
}
