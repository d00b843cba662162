// Stand-in for Minecraft's ShapedRecipeBuilder: only what Crownfall calls.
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

public class ShapedRecipeBuilder implements RecipeBuilder {
    public final RecipeCategory category;
    public final ItemLike result;
    public final int count;
    public final List<String> rows = new ArrayList<>();
    public final Map<Character, Ingredient> key = new LinkedHashMap<>();
    public final Map<String, RecipeProvider.InventoryTrigger> criteria = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        this.category = category;
        this.result = result;
        this.count = count;
    }

    public static ShapedRecipeBuilder m_245327_(RecipeCategory category, ItemLike result) { // shaped
        return new ShapedRecipeBuilder(category, result, 1);
    }

    public ShapedRecipeBuilder m_126127_(Character symbol, ItemLike item) { // define
        if (key.containsKey(symbol)) {
            throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined!");
        }
        if (symbol == ' ') {
            throw new IllegalArgumentException("Symbol ' ' (whitespace) is reserved and cannot be defined");
        }
        key.put(symbol, Ingredient.m_43929_(item));
        return this;
    }

    public ShapedRecipeBuilder m_126130_(String pattern) { // pattern
        if (!rows.isEmpty() && pattern.length() != rows.get(0).length()) {
            throw new IllegalArgumentException("Pattern must be the same width on every line!");
        }
        rows.add(pattern);
        return this;
    }

    @Override
    public ShapedRecipeBuilder m_126132_(String name, RecipeProvider.InventoryTrigger criterion) { // unlockedBy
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

    public record Result(ResourceLocation id, ShapedRecipeBuilder builder) implements FinishedRecipe {
        @Override
        public ResourceLocation m_6445_() { return id; } // getId

        @Override
        public JsonObject serializeRecipe() {
            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:crafting_shaped");
            json.addProperty("category", builder.category.craftingBookCategory());
            JsonObject key = new JsonObject();
            builder.key.forEach((symbol, ingredient) -> key.add(String.valueOf(symbol), RecipeProvider.ingredientJson(ingredient)));
            json.add("key", key);
            JsonArray pattern = new JsonArray();
            builder.rows.forEach(pattern::add);
            json.add("pattern", pattern);
            json.add("result", RecipeProvider.resultJson(builder.result, builder.count));
            json.addProperty("show_notification", true);
            return json;
        }

        @Override
        public JsonObject serializeAdvancement() { return RecipeProvider.advancementJson(id, builder.criteria); }

        @Override
        public ResourceLocation getAdvancementId() { return RecipeProvider.advancementId(id, builder.category); }
    }
}
