/*
 * Holds the built-in monster species as a fixed list, an id lookup map, and a map from each lair
 * region id to one or more four-number boxes. CrownfallMonsterEntity falls back to the troll from
 * BY_ID for unknown ids, and each species names a region id that is a key of EARTH_REGIONS. Both
 * dragon kinds share dragon_ranges and both barrow kinds share cursed_barrows. The region map is
 * built with Map.of, which takes at most ten pairs, so growing past that needs Map.ofEntries; its
 * arrays stay mutable.
 */
package com.melridor.crownfall.monster;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The built-in monster species and their default lair regions.
 */
public final class DefaultSpecies {

    private DefaultSpecies() {
    }

    /**
     * The troll entry must remain, because it is the fallback whenever a species id cannot be
     * resolved.
     */
    public static final List<MonsterSpecies> ALL = List.of(
            new MonsterSpecies("troll", 60, 10, 0.32,
                    "troll_woods", false, false, true, false, false,
                    1.4f, 2.8f, 1500),
            new MonsterSpecies("werewolf", 35, 8, 0.45,
                    "wolf_forests", false, false, false, false, false,
                    0.8f, 2.0f, 900),
            new MonsterSpecies("wyvern", 45, 9, 0.55,
                    "wyvern_cliffs", true, false, false, false, false,
                    1.6f, 1.6f, 2500),
            new MonsterSpecies("dragon", 160, 16, 0.6,
                    "dragon_ranges", true, false, true, false, false,
                    2.6f, 2.4f, 12000),
            new MonsterSpecies("giant", 90, 14, 0.3,
                    "giant_highlands", false, false, true, false, false,
                    1.8f, 4.2f, 3500),
            new MonsterSpecies("barrow_wight", 40, 7, 0.34,
                    "cursed_barrows", false, true, false, false, false,
                    0.7f, 2.1f, 1200),
            new MonsterSpecies("basilisk", 50, 11, 0.36,
                    "great_swamps", false, true, false, false, false,
                    1.5f, 1.1f, 2000),
            new MonsterSpecies("sea_serpent", 80, 12, 0.7,
                    "deep_ocean", false, false, false, true, false,
                    2.2f, 1.4f, 4000),
            new MonsterSpecies("elder_dragon", 400, 24, 0.65,
                    "dragon_ranges", true, true, true, false, true,
                    3.4f, 3.2f, 60000),
            new MonsterSpecies("barrow_lich", 300, 18, 0.36,
                    "cursed_barrows", false, true, false, false, true,
                    0.9f, 2.4f, 50000));

    /**
     * Must stay below ALL, since static fields initialize in order and byId would otherwise read a
     * null list.
     */
    public static final Map<String, MonsterSpecies> BY_ID = byId();

    private static Map<String, MonsterSpecies> byId() {
        Map<String, MonsterSpecies> map = new LinkedHashMap<>();
        // A repeated id keeps the later entry; the copy is unmodifiable and does not keep
        // insertion order.
        for (MonsterSpecies species : ALL) map.put(species.id(), species);
        return Map.copyOf(map);
    }

    /**
     * Default lair regions: each region id maps to one or more boxes of four coordinates.
     */
    public static final Map<String, double[][]> EARTH_REGIONS = Map.of(
            "troll_woods", new double[][]{{4, 30, 55, 70}, {5, 15, 44, 48}},
            "wolf_forests", new double[][]{{20, 27, 44, 49}, {7, 11, 47, 50}},
            "wyvern_cliffs", new double[][]{{26, 44, 36, 42}, {34, 42, 30, 37}, {-8, 2, 30, 35}},
            "dragon_ranges", new double[][]{{5, 12, 44, 47}, {40, 50, 40, 44}, {75, 95, 27, 36}},
            "giant_highlands", new double[][]{{-24, -13, 63, 67}, {60, 110, 46, 55}},
            "cursed_barrows", new double[][]{{22, 40, 46, 52}, {-2, 8, 48, 52}},
            "great_swamps", new double[][]{{29, 34, 29, 32}, {42, 48, 29, 34}},
            "deep_ocean", new double[][]{{-60, -20, -40, 55}, {-180, -120, -40, 40}});
}
