// Stand-in for Minecraft's ShapelessRecipeBuilder: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder extends UnlockedRecipeBuilder<ShapelessRecipeBuilder> {
    public final int count;
    public final List<Ingredient> ingredients = new ArrayList<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category, result);
        this.count = count;
    }

    public static ShapelessRecipeBuilder m_245498_(RecipeCategory category, ItemLike result) { // shapeless
        return new ShapelessRecipeBuilder(category, result, 1);
    }

    public ShapelessRecipeBuilder m_126209_(ItemLike item) { // requires
        return m_126211_(item, 1);
    }

    public ShapelessRecipeBuilder m_126211_(ItemLike item, int quantity) { // requires
        for (int i = 0; i < quantity; i++) {
            ingredients.add(Ingredient.m_43929_(item));
        }
        return this;
    }

    @Override
    JsonObject recipeJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shapeless");
        json.addProperty("category", category.craftingBookCategory());
        JsonArray ingredients = new JsonArray();
        this.ingredients.forEach(i -> ingredients.add(RecipeProvider.ingredientJson(i)));
        json.add("ingredients", ingredients);
        json.add("result", RecipeProvider.resultJson(result, count));
        return json;
    }
}
