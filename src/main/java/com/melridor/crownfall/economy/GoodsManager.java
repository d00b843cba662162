/*
 * Builds a map of goods from the JSON files it is given, keyed by an id taken from each file's
 * location. Each reload replaces the whole map, and getGoods returns whatever the last reload
 * built, or an empty map before the first. The nested Events class registers the single INSTANCE
 * as a reload listener.
 */
package com.melridor.crownfall.economy;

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

/**
 * Reads {@code data/<namespace>/economy/goods/<id>.json}.
 * <p>
 * JSON shape:
 * <pre>{@code
 * { "base_price": 4, "luxury": false }
 * }</pre>
 */
public final class GoodsManager extends SimpleJsonResourceReloadListener {

    private static final Gson GSON = new Gson();
    public static final GoodsManager INSTANCE = new GoodsManager();

    /**
     * Swapped for a new map on reload rather than changed in place, so a map returned earlier
     * keeps its old contents.
     */
    private Map<String, GoodDef> goods = Map.of();

    private GoodsManager() {
        super(GSON, "economy/goods");
    }

    protected void apply(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                         ProfilerFiller profiler) {
        ImmutableMap.Builder<String, GoodDef> builder = ImmutableMap.builder();
        for (Map.Entry<ResourceLocation, JsonElement> entry : files.entrySet()) {
            JsonObject json = GsonHelper.m_13918_(entry.getValue(), "good");
            String id = entry.getKey().m_135815_();
            // GoodDef throws on a base_price of zero or less, so one bad file stops apply before
            // the assignment below, and the previous map stays in place.
            builder.put(id, new GoodDef(
                    id,
                    GsonHelper.m_13927_(json, "base_price"),
                    GsonHelper.m_13855_(json, "luxury", false)));
        }
        // Two files that yield the same id don't throw; the entry put later wins.
        this.goods = builder.buildKeepingLast();
        Crownfall.LOGGER.info("Loaded {} Crownfall goods", goods.size());
    }

    public Map<String, GoodDef> getGoods() {
        return goods;
    }

    @Override
    protected void m_5787_(Map<ResourceLocation, JsonElement> files, ResourceManager manager,
                           ProfilerFiller profiler) {
        apply(files, manager, profiler);
    }

    /**
     * Adds the same INSTANCE each time AddReloadListenerEvent fires, so every reload reuses one
     * object.
     */
    @Mod.EventBusSubscriber(modid = "crownfall")
    public static final class Events {
        private Events() {}

        @SubscribeEvent
        public static void onAddReloadListeners(AddReloadListenerEvent event) {
            event.addListener(INSTANCE);
        }
    }
}
