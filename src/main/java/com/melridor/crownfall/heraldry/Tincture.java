package com.melridor.crownfall.heraldry;

import java.util.Locale;

/**
 * The colour palette of the heraldic system.
 */
public enum Tincture {
    /**
     * Ordinal order matters: HeraldryData packs it into 3 bits, so at most eight tinctures fit.
     */
    GULES(0x8E2F2F),     // red
    AZURE(0x2F4A6E),
    VERT(0x3F6142),
    PURPURE(0x5C3A5E),
    SABLE(0x2B2622),
    ARGENT(0xC0C6CC),    // silver white / metal
    OR(0xC9A227),        // gold / metal
    TENNE(0x8C6239);     // stain

    private final int rgb;

    Tincture(int rgb) {
        this.rgb = rgb;
    }

    public int rgb() {
        return rgb;
    }

    /**
     * floorMod makes any int valid, e.g. a negative hash.
     */
    public static Tincture byIndex(int index) {
        Tincture[] values = values();
        return values[Math.floorMod(index, values.length)];
    }

    /** Lang key for the colour's display name. */
    public String translationKey() {
        return "heraldry.crownfall.tincture." + name().toLowerCase(Locale.ROOT);
    }
}
