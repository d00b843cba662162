/*
 * Writes the goods catalog as one JSON file per DefaultGoods.ALL entry under the data pack's
 * economy/goods directory, keyed by the good's id. Each file holds base_price and, for luxury
 * goods only, "luxury": true; other goods leave the key out rather than writing false. The writes
 * run concurrently and are joined into one future.
 */
package com.melridor.crownfall.data;

import com.google.gson.JsonObject;
import com.melridor.crownfall.economy.DefaultGoods;
import com.melridor.crownfall.economy.GoodDef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/**
 * Authors the shipped goods catalog as JSON files, one per {@link DefaultGoods}
 * entry.
 */
public final class CrownfallGoodsProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;

    public CrownfallGoodsProvider(PackOutput output) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "economy/goods");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (GoodDef good : DefaultGoods.ALL) {
            JsonObject json = new JsonObject();
            // base_price is written for every good, even when it is zero.
            json.addProperty("base_price", good.basePrice());
            if (good.luxury()) {
                json.addProperty("luxury", true);
            }
            // One file per good under data/crownfall/economy/goods/<id>.json. A duplicate id
            // would target the same path.
            futures.add(DataProvider.m_253162_(cache, json, pathProvider.m_245731_(
                    ResourceLocation.fromNamespaceAndPath("crownfall", good.id()))));
        }
        // Completes when every good's file is written; it is already complete if the catalog is
        // empty.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() {
        return "Crownfall Goods";
    }
}
