package com.melridor.crownfall.heraldry;

import java.util.Locale;

/** Bearings that can be charged in the middle of the shield. */
public enum Charge {
    PLAIN, LION, EAGLE, CROSS, CRESCENT, STAR, WOLF, TOWER, FLEUR;

    /**
     * floorMod wraps any int, including negatives, into range, e.g. -1 gives FLEUR and 9 gives
     * PLAIN.
     */
    public static Charge byIndex(int index) {
        Charge[] values = values();
        return values[Math.floorMod(index, values.length)];
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String translationKey() {
        return "heraldry.crownfall.charge." + id();
    }
}
