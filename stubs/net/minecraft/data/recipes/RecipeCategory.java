// Stand-in for Minecraft's RecipeCategory: only what Crownfall calls.
package net.minecraft.data.recipes;

public enum RecipeCategory {
    DECORATIONS,
    TRANSPORTATION,
    TOOLS,
    COMBAT,
    MISC
}
