// Stand-in for what Minecraft's recipe builders share: category, result, unlock criteria and save.
package net.minecraft.data.recipes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

abstract class UnlockedRecipeBuilder<B extends UnlockedRecipeBuilder<B>> implements RecipeBuilder {
    public final RecipeCategory category;
    public final ItemLike result;
    public final Map<String, RecipeProvider.InventoryTrigger> criteria = new LinkedHashMap<>();

    UnlockedRecipeBuilder(RecipeCategory category, ItemLike result) {
        this.category = category;
        this.result = result;
    }

    /** The recipe file's JSON. */
    abstract JsonObject recipeJson();

    @Override
    @SuppressWarnings("unchecked")
    public B m_126132_(String name, RecipeProvider.InventoryTrigger criterion) { // unlockedBy
        criteria.put(name, criterion);
        return (B) this;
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

    record Result(ResourceLocation id, UnlockedRecipeBuilder<?> builder) implements FinishedRecipe {
        @Override
        public ResourceLocation m_6445_() { return id; } // getId

        @Override
        public JsonObject serializeRecipe() { return builder.recipeJson(); }

        @Override
        public JsonObject serializeAdvancement() { return RecipeProvider.advancementJson(id, builder.criteria); }

        @Override
        public ResourceLocation getAdvancementId() { return RecipeProvider.advancementId(id, builder.category); }
    }
}
