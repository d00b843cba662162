package com.melridor.crownfall.military;

import java.util.Set;

/**
 * Declarative combat stats for one unit kind, loaded from
 * {@code data/<ns>/units/*.json}: max health, armor, damage, movement speed,
 * attack range, recruitment cost and upkeep.
 */
public record UnitDef(
        String id,
        double maxHealth,
        double armor,
        double damage,
        double speed,
        double range,
        long cost,
        long upkeep,
        boolean ranged,
        /**
         * Equipment tier. One of
         * {@link #TIER_LEATHER}/{@link #TIER_MAILLE}/{@link #TIER_PLATE}.
         */
        String equipmentTier,
        /** Unit categories this unit counters, as named by DefaultUnits.category. */
        Set<String> counters) {

    /**
     * Tier strings match the equipment_tier value in the unit JSON exactly; no other value is
     * checked.
     */
    public static final String TIER_LEATHER = "leather";
    public static final String TIER_MAILLE = "maille";
    public static final String TIER_PLATE = "plate";

    /** Damage multiplier when attacking a unit listed in {@link #counters}. */
    public static final double COUNTER_BONUS = 1.5D;
}
