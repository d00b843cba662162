/*
 * Writes one JSON file per quest in DefaultQuests.ALL to the data pack's quests folder, named by
 * the quest id in the crownfall namespace and holding its type, item, count and reward. Writes are
 * queued through the shared cached output and joined into one returned future.
 */
package com.melridor.crownfall.data;

import com.google.gson.JsonObject;
import com.melridor.crownfall.quest.DefaultQuests;
import com.melridor.crownfall.quest.QuestDef;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;

/** Generates crownfall:quests/{id}.json for {@link DefaultQuests#ALL}. */
public final class CrownfallQuestsProvider implements DataProvider {
    private final PackOutput.PathProvider pathProvider;

    public CrownfallQuestsProvider(PackOutput output) {
        this.pathProvider = output.m_245269_(PackOutput.Target.DATA_PACK, "quests");
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cachedOutput) {
        List<CompletableFuture<?>> futures = new ArrayList<>();
        for (QuestDef q : DefaultQuests.ALL) {
            JsonObject obj = new JsonObject();
            obj.addProperty("type", q.type());
            obj.addProperty("item", q.item());
            obj.addProperty("count", q.count());
            // The key "reward" takes the pennies value as is, with no conversion.
            obj.addProperty("reward", q.rewardPennies());
            futures.add(DataProvider.m_253162_(cachedOutput, obj,
                    this.pathProvider.m_245731_(ResourceLocation.fromNamespaceAndPath("crownfall", q.id()))));
        }
        // The returned future finishes once every quest file is written, and completes
        // exceptionally if any write fails.
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() {
        return "Crownfall Quests";
    }
}
