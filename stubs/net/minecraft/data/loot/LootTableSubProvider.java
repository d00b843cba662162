// Stand-in for Minecraft's LootTableSubProvider: only what Crownfall calls.
package net.minecraft.data.loot;

import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;

/** Produces loot tables by id; the table values are the sub-provider's own table descriptions. */
public interface LootTableSubProvider {
    void m_245126_(BiConsumer<ResourceLocation, Object> output); // generate
}
