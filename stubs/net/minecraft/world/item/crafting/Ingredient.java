// Stand-in for Minecraft's Ingredient: only what Crownfall calls.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    private final List<ItemStack> stacks;

    private Ingredient(List<ItemStack> stacks) { this.stacks = stacks; }

    public static Ingredient m_43929_(ItemLike... items) { // of
        return new Ingredient(Arrays.stream(items).map(ItemStack::new).toList());
    }

    public ItemStack[] m_43908_() { return stacks.toArray(new ItemStack[0]); } // getItems

    @Override
    public boolean test(ItemStack stack) {
        if (stack == null) return false;
        // With no items this rejects every stack; Minecraft's empty ingredient matches empty
        // stacks.
        for (ItemStack s : stacks) if (stack.m_150930_(s.m_41720_())) return true;
        return false;
    }
}
