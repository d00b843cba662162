/*
 * Holds the active unit definitions and replaces them when the server loads its data packs. The
 * Events class registers the single INSTANCE as a reload listener, and on each reload apply turns
 * every JSON file under the units directory into a UnitDef keyed by the file's resource path. An
 * empty result leaves the active map as it was, so the DefaultUnits map stays in force until a
 * data pack supplies at least one unit.
 */
package com.melridor.crownfall.military;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melridor.crownfall.Crownfall;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Reloadable unit registry; keeps the previous units when a reload finds none. */
public final class UnitManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    public static final UnitManager INSTANCE = new UnitManager();

    /**
     * Starts as DefaultUnits.BY_ID and is replaced as a whole, never merged, by a non-empty
     * reload.
     */
    private Map<String, UnitDef> units = DefaultUnits.BY_ID;

    private UnitManager() {
        super(GSON, "units");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        ImmutableMap.Builder<String, UnitDef> builder = ImmutableMap.builder();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            JsonObject json = GsonHelper.m_13918_(entry.getValue(), "unit");
            String id = entry.getKey().m_135815_();
            ImmutableSet.Builder<String> counters = ImmutableSet.builder();
            // A missing counters array gives an empty set, and repeated names collapse because the
            // builder builds a set.
            if (json.has("counters"))
                GsonHelper.m_13933_(json, "counters")
                        .forEach(element -> counters.add(element.getAsString()));
            // Only range and ranged are read with fallbacks, 0.0 and false; every other key is
            // read without one.
            builder.put(id, new UnitDef(
                    id,
                    GsonHelper.m_144784_(json, "max_health"),
                    GsonHelper.m_144784_(json, "armor"),
                    GsonHelper.m_144784_(json, "damage"),
                    GsonHelper.m_144784_(json, "speed"),
                    GsonHelper.m_144742_(json, "range", 0.0D),
                    GsonHelper.m_13921_(json, "cost"),
                    GsonHelper.m_13921_(json, "upkeep"),
                    GsonHelper.m_13855_(json, "ranged", false),
                    GsonHelper.m_13906_(json, "equipment_tier"),
                    counters.build()));
        }
        // If two files give the same id, buildKeepingLast keeps the later entry, where a plain
        // build would throw.
        Map<String, UnitDef> loaded = builder.buildKeepingLast();
        if (!loaded.isEmpty()) units = loaded;
        // The logged count is that of the active map, so an empty reload reports the number of
        // units it kept.
        Crownfall.LOGGER.info("Loaded {} Crownfall units", units.size());
    }

    public Map<String, UnitDef> getUnits() { return units; }

    /**
     * Returns null for an id that the active map lacks.
     */
    public UnitDef get(String id) { return units.get(id); }

    @Mod.EventBusSubscriber(modid = "crownfall")
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void onAddReloadListeners(AddReloadListenerEvent event) {
            // Runs on every AddReloadListenerEvent, so apply is called each time data is loaded.
            event.addListener(INSTANCE);
        }
    }
}
