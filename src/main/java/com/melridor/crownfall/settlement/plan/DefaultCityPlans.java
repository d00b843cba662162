/*
 * Holds the seven built-in plans, both as an ordered list and as a map keyed by id.
 * CityPlanManager uses that map until data-pack plans replace it.
 */
package com.melridor.crownfall.settlement.plan;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Built-in city plans, used until data packs provide their own. */
public final class DefaultCityPlans {

    public static final List<CityPlan> ALL = List.of(
            new CityPlan("house_s0", 0, "house", 6, 0, 7, 6, 7),
            new CityPlan("farm_s0", 0, "farm", 0, 20, 9, 3, 9),
            new CityPlan("well_s0", 0, "well", 0, 0, 3, 5, 3),
            new CityPlan("workshop_s0", 0, "workshop", 0, 0, 7, 6, 7),
            new CityPlan("house_s1", 1, "house", 10, 0, 9, 7, 9),
            new CityPlan("granary_s1", 1, "granary", 0, 0, 7, 7, 7),
            new CityPlan("market_stall_s1", 1, "market", 0, 0, 5, 5, 5));

    public static final Map<String, CityPlan> BY_ID = byId();

    private static Map<String, CityPlan> byId() {
        Map<String, CityPlan> map = new LinkedHashMap<>();
        for (CityPlan plan : ALL) map.put(plan.id(), plan);
        // Map.copyOf returns an unmodifiable map whose iteration order is unspecified, so the
        // LinkedHashMap order is not carried over. Iterate ALL when order matters.
        return Map.copyOf(map);
    }

    private DefaultCityPlans() {
    }
}
