/*
 * Keeps the active map of monster species by id, rebuilt on each data reload from JSON files in
 * the monsters directory. A single shared instance is registered as a reload listener through the
 * nested Events class. The apply method builds the new map, and the spawner and death handler read
 * it through get. The map starts as the built-in defaults and is swapped only when a reload yields
 * at least one species.
 */
package com.melridor.crownfall.monster;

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

/** Loads monster species from {@code data/<ns>/monsters/*.json}; defaults apply when none load. */
public final class SpeciesManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();
    /**
     * Registration and every lookup use this one instance, so the map the spawner reads is the one
     * reloads replace.
     */
    public static final SpeciesManager INSTANCE = new SpeciesManager();

    /**
     * Replaced as a whole, never changed in place; it starts with the built-in defaults.
     */
    private Map<String, MonsterSpecies> species = DefaultSpecies.BY_ID;

    private SpeciesManager() {
        super(GSON, "monsters");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
        ImmutableMap.Builder<String, MonsterSpecies> builder = ImmutableMap.builder();
        for (var entry : files.entrySet()) {
            // A file whose root is not a JSON object makes this read fail.
            JsonObject json = GsonHelper.m_13918_(entry.getValue(), "monster");
            String id = entry.getKey().m_135815_();
            // max_health, damage, speed and region_tag have no fallback here; the flags default to
            // false, width to 1, height to 2 and bounty to 1000 pennies.
            builder.put(id, new MonsterSpecies(
                    id,
                    GsonHelper.m_144784_(json, "max_health"),
                    GsonHelper.m_144784_(json, "damage"),
                    GsonHelper.m_144784_(json, "speed"),
                    GsonHelper.m_13906_(json, "region_tag"),
                    GsonHelper.m_13855_(json, "flying", false),
                    GsonHelper.m_13855_(json, "fear_aura", false),
                    GsonHelper.m_13855_(json, "siege_breaker", false),
                    GsonHelper.m_13855_(json, "aquatic", false),
                    GsonHelper.m_13855_(json, "boss", false),
                    GsonHelper.m_13820_(json, "width", 1.0f),
                    GsonHelper.m_13820_(json, "height", 2.0f),
                    GsonHelper.m_13828_(json, "bounty", 1000L)));
        }
        // buildKeepingLast keeps the later entry when two files yield the same id, instead of
        // throwing.
        Map<String, MonsterSpecies> loaded = builder.buildKeepingLast();
        // An empty reload keeps the current map, which after an earlier successful load holds that
        // load's species, not the defaults.
        if (!loaded.isEmpty()) {
            this.species = loaded;
        }
        Crownfall.LOGGER.info("Loaded {} Crownfall monster species", species.size());
    }

    public Map<String, MonsterSpecies> getSpecies() {
        return species;
    }

    public MonsterSpecies get(String id) {
        // Returns null for an unknown id; both the spawner and the death handler check for that.
        return species.get(id);
    }

    @Mod.EventBusSubscriber(modid = "crownfall")
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void onAddReloadListeners(AddReloadListenerEvent event) {
            // Adding the listener on this event is what makes apply run on each data reload.
            event.addListener(INSTANCE);
        }
    }
}
