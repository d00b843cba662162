// Stand-in for Minecraft's RecipeCategory: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.Locale;

public enum RecipeCategory {
    DECORATIONS,
    TRANSPORTATION,
    TOOLS,
    COMBAT,
    MISC;

    /** The advancements folder: recipes/<folder>/... */
    public String getFolderName() { return name().toLowerCase(Locale.ROOT); }

    /** The crafting book tab a shaped or shapeless recipe shows in. */
    public String craftingBookCategory() {
        return this == TOOLS || this == COMBAT ? "equipment" : "misc";
    }
}
