// Stand-in for Minecraft's RecipeProvider: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** Writes the recipes built in buildRecipes to data/<ns>/recipes and their unlock advancements; ids must be unique. */
public abstract class RecipeProvider implements DataProvider {
    /** Stands in for InventoryChangeTrigger.TriggerInstance: unlocked once the player holds one of these items. */
    public record InventoryTrigger(List<ItemLike> items) {
        JsonObject toJson() {
            JsonArray ids = new JsonArray();
            // Minecraft's hasItems gives each item its own predicate, so all must be held; one
            // predicate listing them all, as here, is met by any one of them.
            items.forEach(item -> ids.add(itemId(item)));
            JsonObject predicate = new JsonObject();
            predicate.add("items", ids);
            JsonArray predicates = new JsonArray();
            predicates.add(predicate);
            JsonObject conditions = new JsonObject();
            conditions.add("items", predicates);
            JsonObject criterion = new JsonObject();
            criterion.addProperty("trigger", "minecraft:inventory_changed");
            criterion.add("conditions", conditions);
            return criterion;
        }
    }

    protected final PackOutput output;

    public RecipeProvider(PackOutput output) { this.output = output; }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer); // buildRecipes

    protected static InventoryTrigger m_125977_(ItemLike item) { // has
        return new InventoryTrigger(List.of(item));
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        PackOutput.PathProvider recipes = output.m_245269_(PackOutput.Target.DATA_PACK, "recipes");
        PackOutput.PathProvider advancements = output.m_245269_(PackOutput.Target.DATA_PACK, "advancements");
        Set<ResourceLocation> ids = new HashSet<>();
        List<CompletableFuture<?>> futures = new ArrayList<>();
        m_245200_(recipe -> {
            if (!ids.add(recipe.m_6445_())) {
                throw new IllegalStateException("Duplicate recipe " + recipe.m_6445_());
            }
            futures.add(DataProvider.m_253162_(cache, recipe.serializeRecipe(), recipes.m_245731_(recipe.m_6445_())));
            // Minecraft skips the advancement when serializeAdvancement returns null; this stub
            // always writes it.
            futures.add(DataProvider.m_253162_(cache, recipe.serializeAdvancement(),
                    advancements.m_245731_(recipe.getAdvancementId())));
        });
        return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
    }

    @Override
    public String m_6055_() { return "Recipes"; } // getName

    static String itemId(ItemLike item) { return ForgeRegistries.ITEMS.getKey(item.m_5456_()).toString(); }

    /** {"item": id} for one item, a list of those for several. */
    static JsonElement ingredientJson(Ingredient ingredient) {
        // Minecraft writes each of the ingredient's values, so a tag stays {"tag": id}; this
        // builds from the resolved item stacks instead.
        ItemStack[] stacks = ingredient.m_43908_();
        JsonArray all = new JsonArray();
        for (ItemStack stack : stacks) {
            JsonObject one = new JsonObject();
            one.addProperty("item", itemId(stack.m_41720_()));
            all.add(one);
        }
        return all.size() == 1 ? all.get(0) : all;
    }

    static JsonObject resultJson(ItemLike result, int count) {
        JsonObject json = new JsonObject();
        json.addProperty("item", itemId(result));
        if (count > 1) json.addProperty("count", count);
        return json;
    }

    static ResourceLocation advancementId(ResourceLocation recipe, RecipeCategory category) {
        String full = recipe.toString();
        int colon = full.indexOf(':');
        return ResourceLocation.fromNamespaceAndPath(full.substring(0, colon),
                "recipes/" + category.getFolderName() + "/" + full.substring(colon + 1));
    }

    /** The unlock advancement: any of the builder's criteria, or already knowing the recipe, grants it. */
    static JsonObject advancementJson(ResourceLocation recipe, Map<String, InventoryTrigger> criteria) {
        JsonObject all = new JsonObject();
        JsonArray requirement = new JsonArray();
        criteria.forEach((name, trigger) -> {
            all.add(name, trigger.toJson());
            requirement.add(name);
        });
        JsonObject conditions = new JsonObject();
        conditions.addProperty("recipe", recipe.toString());
        JsonObject hasRecipe = new JsonObject();
        hasRecipe.addProperty("trigger", "minecraft:recipe_unlocked");
        hasRecipe.add("conditions", conditions);
        all.add("has_the_recipe", hasRecipe);
        requirement.add("has_the_recipe");
        JsonArray requirements = new JsonArray();
        requirements.add(requirement);
        JsonArray unlocked = new JsonArray();
        unlocked.add(recipe.toString());
        JsonObject rewards = new JsonObject();
        rewards.add("recipes", unlocked);
        JsonObject json = new JsonObject();
        json.addProperty("parent", "minecraft:recipes/root");
        json.add("criteria", all);
        json.add("requirements", requirements);
        json.add("rewards", rewards);
        json.addProperty("sends_telemetry_event", false);
        return json;
    }
}
