/*
 * Loads quest definitions from JSON files in data packs' quests folder into one shared instance,
 * which the nested Events subscriber adds as a reload listener. Each file becomes a QuestDef keyed
 * by an id taken from its ResourceLocation. A reload that yields quests replaces the whole map,
 * while one that yields none keeps the map already held, which starts as the built-in quests.
 * Lookups by id fall back to the built-ins, and questOfTheDay maps a day number to a delivery
 * quest.
 */
package com.melridor.crownfall.quest;

import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melridor.crownfall.Crownfall;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimpleJsonResourceReloadListener;
import net.minecraft.util.GsonHelper;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraftforge.event.AddReloadListenerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public final class QuestManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();
    public static final QuestManager INSTANCE = new QuestManager();

    private Map<String, QuestDef> quests = DefaultQuests.BY_ID;

    private QuestManager() {
        super(GSON, "quests");
    }

    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        ImmutableMap.Builder<String, QuestDef> builder = ImmutableMap.builder();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            JsonObject json = GsonHelper.m_13918_(entry.getValue(), "quest");
            String id = entry.getKey().m_135815_();
            builder.put(id, new QuestDef(
                id,
                GsonHelper.m_13851_(json, "type", "delivery"),
                GsonHelper.m_13906_(json, "item"),
                GsonHelper.m_13927_(json, "count"),
                GsonHelper.m_13921_(json, "reward")
            ));
        }
        // buildKeepingLast lets a later file with an equal id replace an earlier one, where build
        // would throw on the duplicate key.
        Map<String, QuestDef> loaded = builder.buildKeepingLast();
        if (!loaded.isEmpty()) quests = loaded;
        Crownfall.LOGGER.info("Loaded {} Crownfall quests", quests.size());
    }

    public Map<String, QuestDef> getQuests() {
        return quests;
    }

    public QuestDef get(String id) {
        QuestDef quest = quests.get(id);
        return quest != null ? quest : DefaultQuests.BY_ID.get(id);
    }

    /** Deterministic quest for a given day */
    public QuestDef questOfTheDay(long day) {
        // Sorting by id gives a fixed order whatever the map's iteration order, so the same day
        // and quest set yield the same quest; for the six built-ins, day 7 gives index 7 mod 6 =
        // 1, which is grain_cart.
        List<QuestDef> list = quests.values().stream()
            .filter(q -> q.type().equals("delivery"))
            .sorted(Comparator.comparing(QuestDef::id))
            .toList();
        // This fallback list keeps its declared order, not id order, so its day-to-quest mapping
        // differs from the sorted one.
        if (list.isEmpty()) list = DefaultQuests.ALL;
        return list.get(Math.floorMod((int) day, list.size()));
    }

    // Hands the prepared JSON files to apply
    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager, ProfilerFiller profiler) {
        apply(files, manager, profiler);
    }

    @Mod.EventBusSubscriber(modid = "crownfall")
    public static final class Events {

        private Events() {}

        @SubscribeEvent
        public static void onAddReloadListeners(AddReloadListenerEvent event) {
            event.addListener(INSTANCE);
        }
    }
}
