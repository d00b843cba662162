/*
 * Keeps a ring buffer of the last 1200 recorded durations in nanoseconds, shared statically across
 * the server. record overwrites the oldest slot. averageMs and peakMs scan only the slots filled
 * so far and convert the result to milliseconds. All methods synchronize on the class.
 */
package com.melridor.crownfall.core;

/** Rolling average of server-tick nanoseconds spent in the strategic layer. */
public final class StrategicPerf {

    private static final int WINDOW = 1200; // one minute of ticks
    private static final long[] samples = new long[WINDOW];
    private static int cursor;
    private static int filled;

    private StrategicPerf() {
    }

    public static synchronized void record(long nanos) {
        samples[cursor] = nanos;
        cursor = (cursor + 1) % WINDOW;
        // filled stops growing at 1200. After that, every slot holds a live sample while cursor
        // keeps wrapping.
        filled = Math.min(filled + 1, WINDOW);
    }

    public static synchronized double averageMs() {
        if (filled == 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < filled; i++) {
            sum += samples[i];
        }
        return sum / (double) filled / 1.0e6;
    }

    public static synchronized double peakMs() {
        long peak = 0;
        for (int i = 0; i < filled; i++) {
            peak = Math.max(peak, samples[i]);
        }
        return peak / 1.0e6;
    }
}
