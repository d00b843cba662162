// Stand-in for Minecraft's LootTableSubProvider: only what Crownfall calls.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import com.google.gson.JsonArray;

import net.minecraft.resources.ResourceLocation;

/** Produces loot tables by id; each table is given as its JSON list of pools. */
public interface LootTableSubProvider {
    void m_245126_(BiConsumer<ResourceLocation, JsonArray> output); // generate
}
