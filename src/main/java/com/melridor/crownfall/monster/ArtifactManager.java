/*
 * Parses the artifacts data directory into ArtifactDef records on every data-pack load and serves
 * them to items and events. The Events class registers INSTANCE, and apply builds a new map keyed
 * by each file's resource path, swapping it in only when it is non-empty. Lookups through get fall
 * back to DefaultArtifacts for each id, while getArtifacts exposes only the active map.
 */
package com.melridor.crownfall.monster;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melridor.crownfall.Crownfall;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Reloadable artifact registry. */
public final class ArtifactManager extends SimpleJsonResourceReloadListener {
    private static final Gson GSON = new Gson();
    public static final ArtifactManager INSTANCE = new ArtifactManager();

    /** Starts with the defaults; a reload that loads nothing keeps the previous set. */
    private Map<String, ArtifactDef> artifacts = DefaultArtifacts.BY_ID;

    private ArtifactManager() {
        super(GSON, "artifacts");
    }

    @Override
    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager resourceManager,
                         ProfilerFiller profiler) {
        ImmutableMap.Builder<String, ArtifactDef> builder = ImmutableMap.builder();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            JsonObject json = GsonHelper.m_13918_(entry.getValue(), "artifact");
            String id = entry.getKey().m_135815_();
            List<ArtifactDef.PassiveEffect> effects = new ArrayList<>();
            // A missing effects array reads as empty; each entry must be an object, and its
            // amplifier defaults to 0.
            for (JsonElement element : GsonHelper.m_13832_(json, "effects", new JsonArray())) {
                JsonObject effect = GsonHelper.m_13918_(element, "effect");
                effects.add(new ArtifactDef.PassiveEffect(
                        GsonHelper.m_13906_(effect, "id"),
                        GsonHelper.m_13824_(effect, "amplifier", 0)));
            }
            // The source, drop_chance and effect id keys are read without fallbacks, the numeric
            // stats default to 0, and repair_pennies defaults to 1000.
            builder.put(id, new ArtifactDef(
                    id,
                    GsonHelper.m_13906_(json, "source"),
                    GsonHelper.m_13915_(json, "drop_chance"),
                    GsonHelper.m_144742_(json, "attack_damage", 0.0D),
                    GsonHelper.m_144742_(json, "knockback_resistance", 0.0D),
                    GsonHelper.m_13824_(json, "on_hit_fire_seconds", 0),
                    GsonHelper.m_13824_(json, "on_hit_poison_seconds", 0),
                    List.copyOf(effects),
                    stringSet(json, "calms_species"),
                    stringSet(json, "wards_species"),
                    GsonHelper.m_13828_(json, "repair_pennies", 1000L)));
        }
        // With buildKeepingLast, a later file with a repeated id wins, where a plain build would
        // throw.
        Map<String, ArtifactDef> loaded = builder.buildKeepingLast();
        if (!loaded.isEmpty()) artifacts = loaded;
        Crownfall.LOGGER.info("Loaded {} Crownfall artifacts", artifacts.size());
    }

    /**
     * A missing key gives an empty set; duplicates collapse, and the returned set is unmodifiable
     * with no order guaranteed.
     */
    private static Set<String> stringSet(JsonObject json, String key) {
        Set<String> values = new LinkedHashSet<>();
        for (JsonElement element : GsonHelper.m_13832_(json, key, new JsonArray()))
            values.add(element.getAsString());
        return Set.copyOf(values);
    }

    /**
     * Only the active map is exposed here, and ArtifactEvents rolls drops over it, so a default
     * artifact absent from a non-empty loaded set no longer drops, though get still resolves it
     * for existing items.
     */
    public Map<String, ArtifactDef> getArtifacts() { return artifacts; }

    /** Looks up a loaded artifact, falling back to the built-in default with the same id. */
    public ArtifactDef get(String id) {
        ArtifactDef loaded = artifacts.get(id);
        // Returns null only when neither the loaded map nor the defaults have the id.
        return loaded != null ? loaded : DefaultArtifacts.BY_ID.get(id);
    }

    @Mod.EventBusSubscriber(modid = "crownfall")
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void onAddReloadListeners(AddReloadListenerEvent event) {
            // Runs on each AddReloadListenerEvent, so apply is called whenever data packs are
            // loaded.
            event.addListener(INSTANCE);
        }
    }
}
