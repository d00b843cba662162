// Stand-in for Minecraft's ShapedRecipeBuilder: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class ShapedRecipeBuilder extends UnlockedRecipeBuilder<ShapedRecipeBuilder> {
    public final int count;
    public final List<String> rows = new ArrayList<>();
    public final Map<Character, Ingredient> key = new LinkedHashMap<>();

    public ShapedRecipeBuilder(RecipeCategory category, ItemLike result, int count) {
        super(category, result);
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
    JsonObject recipeJson() {
        JsonObject json = new JsonObject();
        json.addProperty("type", "minecraft:crafting_shaped");
        json.addProperty("category", category.craftingBookCategory());
        JsonObject key = new JsonObject();
        this.key.forEach((symbol, ingredient) -> key.add(String.valueOf(symbol), RecipeProvider.ingredientJson(ingredient)));
        json.add("key", key);
        JsonArray pattern = new JsonArray();
        this.rows.forEach(pattern::add);
        json.add("pattern", pattern);
        json.add("result", RecipeProvider.resultJson(result, count));
        json.addProperty("show_notification", true);
        return json;
    }
}
