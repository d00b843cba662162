package com.melridor.crownfall.military;

import net.minecraft.world.phys.Vec3;

/**
 * Battle {@code Formation}s and the offset each slot takes from the squad centre.
 */
public enum Formation {
    LINE,        // line abreast, ten to a rank
    COLUMN,      // two-abreast column, narrow frontage
    WEDGE,       // arrow, tip first
    SHIELD_WALL, // tightly packed ranks of eight
    LOOSE;       // wide spacing, six to a rank

    /**
     * Slot offset for index {@code i} of {@code size}, relative to the squad centre.
     */
    public Vec3 slotOffset(int i, int size) {
        return switch (this) {
            case LINE -> row(i, size, 1.6, 2.0, 10);
            // Even slots on the left, odd on the right; each pair steps back 1.6, starting 2.0
            // behind the centre.
            case COLUMN -> new Vec3((i % 2 == 0 ? -0.8 : 0.8), 0, 2.0 + (i / 2) * 1.6);
            case WEDGE -> wedge(i);
            case SHIELD_WALL -> row(i, size, 1.1, 1.4, 8);
            case LOOSE -> row(i, size, 3.0, 3.0, 6);
        };
    }

    private static Vec3 row(int i, int size, double spacing, double rankDepth, int perRank) {
        int rank = i / perRank;
        int file = i % perRank;
        // The last rank may be short and is centred on its own width: 13 in LINE gives a back rank
        // of 3, width 3.2.
        double width = (Math.min(size - rank * perRank, perRank) - 1) * spacing;
        // Ranks begin 2.0 behind the centre and step back by rankDepth.
        return new Vec3(file * spacing - width / 2.0, 0, 2.0 + rank * rankDepth);
    }

    private static Vec3 wedge(int i) {
        // 0 is the tip; then alternate out to the wings, deepening as we go.
        if (i == 0) return new Vec3(0, 0, 2.0);
        // Even slots go right, odd slots go left, so 1 and 2 form the first pair of wings.
        int side = i % 2 == 0 ? 1 : -1;
        // Slots 1 and 2 sit at depth 1, slots 3 and 4 at depth 2, each 1.4 further out and back.
        int depth = (i + 1) / 2;
        return new Vec3(side * depth * 1.4, 0, 2.0 + depth * 1.4);
    }

    public Formation next() {
        // Wraps from the last formation back to the first.
        return values()[(ordinal() + 1) % values().length];
    }

    public static Formation byIndex(int i) {
        // floorMod wraps negative and oversized indices: -1 gives LOOSE.
        return values()[Math.floorMod(i, values().length)];
    }
}
