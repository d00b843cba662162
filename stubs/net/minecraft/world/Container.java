// Stand-in for Minecraft's Container: only what Crownfall calls.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

// Methods have neutral defaults so any container class only declares the ones it holds.
public interface Container {
    default int m_6643_() { return 0; } // getContainerSize
    default ItemStack m_8020_(int slot) { return ItemStack.f_41583_; } // getItem
    default ItemStack m_7407_(int slot, int amount) { return ItemStack.f_41583_; } // removeItem
    default ItemStack m_8016_(int slot) { return ItemStack.f_41583_; } // removeItemNoUpdate
    default void m_6836_(int slot, ItemStack stack) {} // setItem
    default int m_6893_() { return 64; } // getMaxStackSize
    default void m_6596_() {} // setChanged
    default void m_6211_() {} // clearContent
}
