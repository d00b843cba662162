// Stand-in for Forge's RegisterColorHandlersEvent: only what Crownfall calls.
package net.minecraftforge.client.event;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.world.level.ItemLike;

public abstract class RegisterColorHandlersEvent extends net.minecraftforge.eventbus.api.Event {
    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors;

        public Item(ItemColors itemColors) { this.itemColors = itemColors; }

        public void register(ItemColor color, ItemLike... items) { itemColors.m_92689_(color, items); }
    }
}
