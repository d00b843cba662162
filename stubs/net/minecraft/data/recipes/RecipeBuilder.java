// Stand-in for Minecraft's RecipeBuilder: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

public interface RecipeBuilder {
    RecipeBuilder m_126132_(String name, RecipeProvider.InventoryTrigger criterion); // unlockedBy

    ItemLike m_142372_(); // getResult

    void m_126140_(Consumer<FinishedRecipe> output, ResourceLocation id); // save

    /** Saves under the result item's own id. */
    default void m_176498_(Consumer<FinishedRecipe> output) { // save
        m_126140_(output, getDefaultRecipeId(m_142372_()));
    }

    static ResourceLocation getDefaultRecipeId(ItemLike result) {
        return result instanceof Item item ? ForgeRegistries.ITEMS.getKey(item) : null;
    }
}
