// Stand-in for Minecraft's RecipeProvider: only what Crownfall calls.
package net.minecraft.data.recipes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

/** Collects the recipes built in buildRecipes; ids must be unique. */
public abstract class RecipeProvider implements DataProvider {
    /** Stands in for InventoryChangeTrigger.TriggerInstance: unlocked once the player holds one of these items. */
    public record InventoryTrigger(List<ItemLike> items) {}

    protected final PackOutput output;
    private final List<FinishedRecipe> recipes = new ArrayList<>();

    public RecipeProvider(PackOutput output) { this.output = output; }

    protected abstract void m_245200_(Consumer<FinishedRecipe> writer); // buildRecipes

    protected static InventoryTrigger m_125977_(ItemLike item) { // has
        return new InventoryTrigger(List.of(item));
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        recipes.clear();
        Set<ResourceLocation> ids = new HashSet<>();
        m_245200_(recipe -> {
            if (!ids.add(recipe.m_6445_())) {
                throw new IllegalStateException("Duplicate recipe " + recipe.m_6445_());
            }
            recipes.add(recipe);
        });
        return CompletableFuture.completedFuture(null);
    }

    public List<FinishedRecipe> getRecipes() { return Collections.unmodifiableList(recipes); }

    @Override
    public String m_6055_() { return "Recipes"; } // getName
}
