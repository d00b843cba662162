// Stand-in for Minecraft's SimpleCookingRecipeBuilder: only what Crownfall calls.
package net.minecraft.data.recipes;

import com.google.gson.JsonObject;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder extends UnlockedRecipeBuilder<SimpleCookingRecipeBuilder> {
    /** The recipe type written out: "smelting" or "blasting". */
    public final String type;
    public final Ingredient ingredient;
    public final float experience;
    public final int cookingTime;

    private SimpleCookingRecipeBuilder(String type, RecipeCategory category, Ingredient ingredient, ItemLike result,
                                       float experience, int cookingTime) {
        super(category, result);
        this.type = type;
        this.ingredient = ingredient;
        this.experience = experience;
        this.cookingTime = cookingTime;
    }

    public static SimpleCookingRecipeBuilder m_246179_(Ingredient ingredient, RecipeCategory category, ItemLike result,
                                                       float experience, int cookingTime) { // smelting
        return new SimpleCookingRecipeBuilder("smelting", category, ingredient, result, experience, cookingTime);
    }

    public static SimpleCookingRecipeBuilder m_245681_(Ingredient ingredient, RecipeCategory category, ItemLike result,
                                                       float experience, int cookingTime) { // blasting
        return new SimpleCookingRecipeBuilder("blasting", category, ingredient, result, experience, cookingTime);
    }

    /** The cooking book tab: blocks for block results, otherwise misc (the mod cooks no food). */
    @Override
    JsonObject recipeJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:" + type);
        json.addProperty("category", result.m_5456_() instanceof BlockItem ? "blocks" : "misc");
        json.addProperty("cookingtime", cookingTime);
        json.addProperty("experience", experience);
        json.add("ingredient", RecipeProvider.ingredientJson(ingredient));
        json.addProperty("result", RecipeProvider.itemId(result));
        return json;
    }
}
