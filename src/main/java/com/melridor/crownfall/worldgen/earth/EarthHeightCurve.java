package com.melridor.crownfall.worldgen.earth;

/**
 * Maps elevation in metres to generated block surface Y. Land heights and ocean depths
 * use separate scales.
 */
public final class EarthHeightCurve {
    public static final int SEA_LEVEL = 63;
    public static final int MAX_SURFACE = 319;
    public static final int MIN_FLOOR = SEA_LEVEL - 55;

    private static final double LAND_AMPLIFICATION = 42.0 / 1000.0;
    private static final double OCEAN_DEPTH_SCALE = 0.008333333333333333;

    private EarthHeightCurve() {
    }

    public static int surfaceY(double elevationMetres) {
        if (elevationMetres > 0) {
            // Land adds one block above sea level, then 42 blocks per 1000 m; for example 1000 m
            // gives 63 + 1 + 42 = 106, capped at 319.
            return Math.min(MAX_SURFACE, SEA_LEVEL + 1 + (int) Math.round(elevationMetres * LAND_AMPLIFICATION));
        }
        // Ocean depth uses about one block per 120 m and is clamped to Y 8..62, so 0 m gives 62
        // and -6600 m or deeper gives 8.
        return Math.max(
                MIN_FLOOR,
                Math.min(SEA_LEVEL - 1, SEA_LEVEL + (int) Math.round(elevationMetres * OCEAN_DEPTH_SCALE))
        );
    }
}
