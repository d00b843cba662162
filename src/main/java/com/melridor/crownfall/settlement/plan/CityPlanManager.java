/*
 * Keeps the active table of city plans and rebuilds it from the JSON files in the city_plans data
 * folder each time data packs reload. The Events hook registers the single INSTANCE as a reload
 * listener. The game then passes the parsed files to apply, which swaps in a new map. Readers go
 * through getPlans or get, and both read whichever map is current. Until a reload finds at least
 * one file, and after any reload that finds none, the built-in DefaultCityPlans table stays in
 * use.
 */
package com.melridor.crownfall.settlement.plan;

import com.google.common.collect.ImmutableMap;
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

/** Loads city plans from data packs (with the shipped defaults as fallback). */
public final class CityPlanManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();
    public static final CityPlanManager INSTANCE = new CityPlanManager();

    /**
     * The map is replaced whole and never edited in place. It starts as the built-in table so
     * lookups work before the first reload.
     */
    private Map<String, CityPlan> plans = DefaultCityPlans.BY_ID;

    private CityPlanManager() {
        super(GSON, "city_plans");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        ImmutableMap.Builder<String, CityPlan> built = ImmutableMap.builder();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            JsonObject json = GsonHelper.m_13918_(entry.getValue(), "city plan");
            // The id comes from the file's resource key. If two files give the same id,
            // buildKeepingLast below keeps the later entry instead of failing on the duplicate
            // key.
            String id = entry.getKey().m_135815_();
            // Housing and food are passed a default of 0, so files may omit them. The other fields
            // are read with no default.
            built.put(id, new CityPlan(id,
                    GsonHelper.m_13927_(json, "min_stage"),
                    GsonHelper.m_13906_(json, "category"),
                    GsonHelper.m_13824_(json, "housing", 0),
                    GsonHelper.m_13824_(json, "food", 0),
                    GsonHelper.m_13927_(json, "size_x"),
                    GsonHelper.m_13927_(json, "size_y"),
                    GsonHelper.m_13927_(json, "size_z")));
        }
        Map<String, CityPlan> loaded = built.buildKeepingLast();
        // Keep the current plans when no plan files were found.
        if (!loaded.isEmpty()) plans = loaded;
        // The logged count is the size of the map now in use, so it shows the default count when
        // no files were loaded.
        Crownfall.LOGGER.info("Loaded {} Crownfall city plans", plans.size());
    }

    public Map<String, CityPlan> getPlans() {
        return plans;
    }

    public CityPlan get(String id) {
        return plans.get(id);
    }

    @Mod.EventBusSubscriber(modid = "crownfall")
    public static final class Events {
        private Events() {
        }

        @SubscribeEvent
        public static void onAddReloadListeners(AddReloadListenerEvent event) {
            event.addListener(CityPlanManager.INSTANCE);
        }
    }
}
