/*
 * Writes one JSON file per DefaultCityPlans.ALL entry under the data pack's city_plans directory,
 * named by the plan id in the crownfall namespace. Each file always carries min_stage, category
 * and the three size axes; housing and food are written only when positive. All writes start
 * inside the loop and are joined into one future for the generator.
 */
package com.melridor.crownfall.data;

import com.google.gson.JsonObject;
import com.melridor.crownfall.settlement.plan.CityPlan;
import com.melridor.crownfall.settlement.plan.DefaultCityPlans;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Authors city plan JSON files, one per {@link DefaultCityPlans} entry.
 */
public final class CrownfallCityPlansProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;

    public CrownfallCityPlansProvider(PackOutput output) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "city_plans");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (CityPlan plan : DefaultCityPlans.ALL) {
            JsonObject json = new JsonObject();
            json.addProperty("min_stage", plan.minStage());
            json.addProperty("category", plan.category());
            // A plan with housing 0 gets no housing key, while one with housing 4 writes
            // "housing": 4; food follows the same rule.
            if (plan.housing() > 0) {
                json.addProperty("housing", plan.housing());
            }
            if (plan.food() > 0) {
                json.addProperty("food", plan.food());
            }
            // All three dimensions are written, even when zero.
            json.addProperty("size_x", plan.sizeX());
            json.addProperty("size_y", plan.sizeY());
            json.addProperty("size_z", plan.sizeZ());
            futures.add(DataProvider.m_253162_(cache, json, pathProvider.m_245731_(
                    ResourceLocation.fromNamespaceAndPath("crownfall", plan.id()))));
        }
        // One future for the whole set; it completes exceptionally if any single write fails.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() {
        return "Crownfall City Plans";
    }
}
