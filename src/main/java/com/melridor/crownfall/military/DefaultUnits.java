package com.melridor.crownfall.military;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The starter units: a tier progression leather → maille → plate, plus a mounted knight and a
 * siege engineer. Costs are given in groats and scaled by 100; upkeep is a fiftieth of the cost,
 * at least 1.
 */
public final class DefaultUnits {

    /** Full constructor: costs are taken in groats and scaled, upkeep is a fiftieth of cost. */
    private static UnitDef unit(String id, double health, double armor, double attackDamage,
                                double speed, double range, long costGroats, boolean ranged,
                                String equipmentTier, Set<String> counters) {
        // 5 groats become 500 coins, so the levy spearman's upkeep is 500 / 50 = 10.
        long cost = costGroats * 100L;
        return new UnitDef(id, health, armor, attackDamage, speed, range, cost,
                Math.max(1, cost / 50), ranged, equipmentTier, counters);
    }

    /**
     * Costs run in groats, before the 100 scaling.
     */
    public static final List<UnitDef> ALL = List.of(
            //    id                 hp    armor  dmg   speed range  cost/g  ranged  tier      counters
            unit("levy_spearman",   20.0, 2.0,  4.0, 0.50, 0.0,   5, false, "leather", Set.of("cavalry")),
            unit("archer",          16.0, 1.0,  4.0, 0.50, 15.0,  8, true,  "leather", Set.of()),
            unit("swordsman",       24.0, 6.0,  6.0, 0.50, 0.0,  12, false, "maille",  Set.of()),
            unit("pikeman",         22.0, 5.0,  5.0, 0.45, 0.0,  12, false, "maille",  Set.of("cavalry")),
            unit("crossbowman",     18.0, 4.0,  7.0, 0.42, 14.0, 15, true,  "maille",  Set.of("plate")),
            unit("man_at_arms",     30.0, 10.0, 8.0, 0.48, 0.0,  25, false, "plate",   Set.of()),
            // Mounted: the biggest health and damage, and the fastest.
            unit("mounted_knight",  40.0, 12.0, 10.0, 0.75, 0.0, 60, false, "plate",   Set.of("archer")),
            // Siege engineer: fragile, with little striking power.
            unit("siege_engineer",  20.0, 3.0,  3.0,  0.50, 0.0, 30, false, "leather", Set.of())
    );

    /** id → def lookup. */
    public static final Map<String, UnitDef> BY_ID = byId();

    private static Map<String, UnitDef> byId() {
        Map<String, UnitDef> map = new LinkedHashMap<>();
        for (UnitDef u : ALL) map.put(u.id(), u);
        // Immutable copy; a duplicate id in ALL would keep only the later definition, since put
        // overwrites.
        return Map.copyOf(map);
    }

    /**
     * Category of a unit: cavalry, archer (any ranged unit), plate, or infantry.
     */
    public static String category(UnitDef unit) {
        // Cavalry is checked by id first, so the plate-armoured knight is not classed as plate.
        if (unit.id().equals("mounted_knight")) return "cavalry";
        // Ranged comes before tier, so a ranged unit in plate would be an archer.
        if (unit.ranged()) return "archer";
        if (UnitDef.TIER_PLATE.equals(unit.equipmentTier())) return "plate";
        return "infantry";
    }

    private DefaultUnits() {}
}
