// Stand-in for Minecraft's ItemColors: only what Crownfall calls.
package net.minecraft.client.color.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public class ItemColors {
    private final Map<Object, ItemColor> colors = new HashMap<>();

    public void m_92689_(ItemColor color, ItemLike... items) { // register
        for (ItemLike item : items) colors.put(item, color);
    }

    /** -1 (no tint) when no colour handler is registered for the stack's item. */
    public int m_92676_(ItemStack stack, int tintIndex) { // getColor
        ItemColor color = colors.get(stack.m_41720_());
        return color == null ? -1 : color.m_92671_(stack, tintIndex);
    }
}
