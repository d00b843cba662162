// Stand-in for Minecraft's FinishedRecipe: only what Crownfall calls.
package net.minecraft.data.recipes;

import net.minecraft.resources.ResourceLocation;

/** A recipe a builder has saved, ready to be written out. */
public interface FinishedRecipe {
    ResourceLocation m_6445_(); // getId
}
