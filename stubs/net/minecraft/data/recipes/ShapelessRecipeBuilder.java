// Stand-in for Minecraft's ShapelessRecipeBuilder: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapelessRecipeBuilder implements RecipeBuilder {
    public final RecipeCategory category;
    public final ItemLike result;
    public final int count;
    public final List<Ingredient> ingredients = new ArrayList<>();
    public final Map<String, RecipeProvider.InventoryTrigger> criteria = new LinkedHashMap<>();

    public ShapelessRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result;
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
    public ShapelessRecipeBuilder m_126132_(String name, RecipeProvider.InventoryTrigger criterion) { // unlockedBy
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

    public record Result(ResourceLocation id, ShapelessRecipeBuilder builder) implements FinishedRecipe {
        @Override
        public ResourceLocation m_6445_() { return id; } // getId

        @Override
        public JsonObject serializeRecipe() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:crafting_shapeless");
            json.addProperty("category", builder.category.craftingBookCategory());
            JsonArray ingredients = new JsonArray();
            builder.ingredients.forEach(i -> ingredients.add(RecipeProvider.ingredientJson(i)));
            json.add("ingredients", ingredients);
            json.add("result", RecipeProvider.resultJson(builder.result, builder.count));
            return json;
        }

        @Override
        public JsonObject serializeAdvancement() { return RecipeProvider.advancementJson(id, builder.criteria); }

        @Override
        public ResourceLocation getAdvancementId() { return RecipeProvider.advancementId(id, builder.category); }
    }
}
