/*
 * Writes one JSON file per unit in DefaultUnits.ALL to the data pack's units folder, named by the
 * unit id in the crownfall namespace. Core stats are always written, while range, the ranged flag
 * and counters appear only when they carry a value. Every write is queued through the shared
 * cached output and joined into one returned future.
 */
package com.melridor.crownfall.data;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.melridor.crownfall.military.DefaultUnits;
import com.melridor.crownfall.military.UnitDef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Generates crownfall:units/{id}.json for {@link DefaultUnits#ALL}. */
public final class CrownfallUnitsProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;

    public CrownfallUnitsProvider(PackOutput output) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "units");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cachedOutput) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (UnitDef u : DefaultUnits.ALL) {
            JsonObject obj = new JsonObject();
            obj.addProperty("max_health", u.maxHealth());
            obj.addProperty("armor", u.armor());
            obj.addProperty("damage", u.damage());
            obj.addProperty("speed", u.speed());
            // A range of zero or below leaves the key out entirely.
            if (u.range() > 0.0) {
                obj.addProperty("range", u.range());
            }
            obj.addProperty("cost", u.cost());
            obj.addProperty("upkeep", u.upkeep());
            // The flag is written only when true, so a melee unit has no "ranged" key.
            if (u.ranged()) obj.addProperty("ranged", true);
            obj.addProperty("equipment_tier", u.equipmentTier());
            if (!u.counters().isEmpty()) {
                JsonArray counters = new JsonArray();
                // Sorting in natural order gives the array the same order on every run, so the
                // file content does not depend on how the counters collection iterates.
                u.counters().stream().sorted().forEach(counters::add);
                obj.add("counters", counters);
            }
            futures.add(DataProvider.m_253162_(cachedOutput, obj,
                    this.pathProvider.m_245731_(ResourceLocation.fromNamespaceAndPath("crownfall", u.id()))));
        }
        // Completes once all unit files are written, and completes exceptionally if any write
        // fails.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() {
        return "Crownfall Units";
    }
}
