// Stand-in for Minecraft's FinishedRecipe: only what Crownfall calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;

/** A recipe a builder has saved, ready to be written out with the advancement that unlocks it. */
public interface FinishedRecipe {
    ResourceLocation m_6445_(); // getId

    JsonObject serializeRecipe();

    JsonObject serializeAdvancement();

    ResourceLocation getAdvancementId();
}
