/*
 * Holds a fixed list of settlement names and returns one of them, chosen with the caller's random
 * source.
 */
package com.melridor.crownfall.settlement;

import java.util.List;

import net.minecraft.util.RandomSource;

/** Pool of names for new settlements. */
public final class CityNames {
    private static final List<String> POOL = List.of(
            "Ashcombe", "Birchden", "Coldbrook", "Dunmere", "Elmsworth", "Foxley",
            "Glenford", "Hartwell", "Kingsmead", "Longacre", "Millbrook", "Northolt",
            "Oakhurst", "Redford", "Stonegate", "Thornbury", "Westhollow", "Wyecross",
            "Saltmarsh", "Greenhithe", "Aldermoor", "Bexley", "Crowmarsh", "Otterburn");

    private CityNames() {}

    public static String pick(RandomSource random) {
        // The pool size is the bound for the index draw. No record of names already used is kept
        // here, so two settlements can share a name.
        return POOL.get(random.m_188503_(POOL.size()));
    }
}
