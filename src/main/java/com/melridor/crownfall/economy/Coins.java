package com.melridor.crownfall.economy;

/**
 * The currency is a single long counting pennies.
 * Three denominations, 100 pennies per groat, 100 groats per crown.
 * <p>
 * NBT persisted monetary values must stay far from {@link Long#MAX_VALUE}, so
 * purses clamp them to 2^61-1 pennies.
 */
public final class Coins {

    public static final long PENNY = 1L;
    public static final long GROAT = 100L;
    public static final long CROWN = 10_000L;
    /**
     * 2^61-1 leaves headroom so adding two capped values still fits in a long.
     */
    public static final long MAX_VALUE = (1L << 61) - 1;

    private Coins() {}

    /**
     * Formats pennies as {@code "1g 2s 3c"}, omitting zero denominations.
     * Zero is rendered as {@code "0c"}.
     */
    public static String format(long pennies) {
        if (pennies < 0) {
            // Long.MIN_VALUE negates to itself and would recurse without end; capped values never
            // reach it.
            return "-" + format(-pennies);
        }
        // Example: 12345 gives 1 crown, 23 groats, 45 pennies, rendered "1g 23s 45c".
        long crowns = pennies / CROWN;
        long groats = (pennies % CROWN) / GROAT;
        long pence = pennies % GROAT;
        StringBuilder sb = new StringBuilder();
        if (crowns > 0) sb.append(crowns).append('g');
        if (groats > 0) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(groats).append('s');
        }
        // The penny part is also printed when nothing else was, so zero gives "0c".
        if (pence > 0 || sb.length() == 0) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(pence).append('c');
        }
        return sb.toString();
    }

    /**
     * Credit {@code delta} to {@code current}, clamping to {@link #MAX_VALUE}
     * instead of wrapping into negatives on overflow, and never going below zero.
     */
    public static long addClamped(long current, long delta) {
        long sum = current + delta;
        // Catches both signed wraparound and sums past the cap; negative deltas fall through to
        // the floor at zero.
        if ((delta > 0 && (sum < current || sum > MAX_VALUE)) ) {
            return MAX_VALUE;
        }
        return Math.max(0, sum);
    }
}
