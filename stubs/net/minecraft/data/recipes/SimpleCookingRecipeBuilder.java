// Stand-in for Minecraft's SimpleCookingRecipeBuilder: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class SimpleCookingRecipeBuilder implements RecipeBuilder {
    /** The recipe type written out: "smelting" or "blasting". */
    public final String type;
    public final RecipeCategory category;
    public final Ingredient ingredient;
    public final ItemLike result;
    public final float experience;
    public final int cookingTime;
    public final Map<String, RecipeProvider.InventoryTrigger> criteria = new LinkedHashMap<>();

    private SimpleCookingRecipeBuilder(String type, RecipeCategory category, Ingredient ingredient, ItemLike result,
                                       float experience, int cookingTime) {
        this.type = type;
        this.category = category;
        this.ingredient = ingredient;
        this.result = result;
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

    @Override
    public SimpleCookingRecipeBuilder m_126132_(String name, RecipeProvider.InventoryTrigger criterion) { // unlockedBy
        criteria.put(name, criterion);
        return this;
    }

    @Override
    public ItemLike m_142372_() { return result; } // getResult

    @Override
    public void m_126140_(Consumer<FinishedRecipe> output, ResourceLocation id) { // save
        if (criteria.isEmpty()) {
            throw new IllegalStateException("No way of obtaining recipe " + id);
        }
        output.accept(new Result(id, this));
    }

    public record Result(ResourceLocation id, SimpleCookingRecipeBuilder builder) implements FinishedRecipe {
        @Override
        public ResourceLocation m_6445_() { return id; } // getId

        /** The cooking book tab: blocks for block results, otherwise misc (the mod cooks no food). */
        @Override
        public JsonObject serializeRecipe() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:" + builder.type);
            json.addProperty("category", builder.result.m_5456_() instanceof BlockItem ? "blocks" : "misc");
            json.addProperty("cookingtime", builder.cookingTime);
            json.addProperty("experience", builder.experience);
            json.add("ingredient", RecipeProvider.ingredientJson(builder.ingredient));
            json.addProperty("result", RecipeProvider.itemId(builder.result));
            return json;
        }

        @Override
        public JsonObject serializeAdvancement() { return RecipeProvider.advancementJson(id, builder.criteria); }

        @Override
        public ResourceLocation getAdvancementId() { return RecipeProvider.advancementId(id, builder.category); }
    }
}
