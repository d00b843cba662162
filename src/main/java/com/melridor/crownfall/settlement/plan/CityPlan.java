package com.melridor.crownfall.settlement.plan;

/**
 * One structure a city can raise, loaded from data/&lt;ns&gt;/city_plans/&lt;id&gt;.json. Each plan
 * is a structure template at {@code building/<id>}.
 *
 * @param minStage   city stage needed before this plan can be built
 * @param category   kind of building, e.g. "house", "farm", "well"
 * @param housing    housing the building provides
 * @param food       food the building provides
 * @param sizeX/Y/Z  footprint size
 */
public record CityPlan(String id, int minStage, String category, int housing, int food,
        int sizeX, int sizeY, int sizeZ) {

    /** Structure-template path for the placer. */
    public String templatePath() {
        // The id is used as given, so an id with a path segment yields a nested template path;
        // "house_s0" gives "building/house_s0".
        return "building/" + id;
    }
}
