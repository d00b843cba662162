// Stand-in for Minecraft's Inventory: only what Crownfall calls.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    /** Main rows (hotbar 0 to 8 first), armor (feet to head) and the offhand, as fixed-size lists. */
    public final List<ItemStack> f_35974_ = filled(INVENTORY_SIZE); // items
    public final List<ItemStack> f_35975_ = filled(4); // armor
    public final List<ItemStack> f_35976_ = filled(1); // offhand
    public int f_35977_; // selected
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> filled(int size) {
        List<ItemStack> list = new ArrayList<>(Collections.nCopies(size, ItemStack.f_41583_));
        return list;
    }

    public ItemStack m_36056_() { return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_; } // getSelected

    public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); } // getContainerSize

    private List<ItemStack> compartment(int slot) {
        if (slot < f_35974_.size()) return f_35974_;
        if (slot < f_35974_.size() + f_35975_.size()) return f_35975_;
        return f_35976_;
    }

    private int local(int slot) {
        if (slot < f_35974_.size()) return slot;
        if (slot < f_35974_.size() + f_35975_.size()) return slot - f_35974_.size();
        return slot - f_35974_.size() - f_35975_.size();
    }

    public ItemStack m_8020_(int slot) { // getItem
        if (slot < 0 || slot >= m_6643_()) return ItemStack.f_41583_;
        return compartment(slot).get(local(slot));
    }

    public void m_6836_(int slot, ItemStack stack) { // setItem
        if (slot >= 0 && slot < m_6643_()) compartment(slot).set(local(slot), stack);
    }

    public ItemStack m_7407_(int slot, int count) { // removeItem
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        int n = Math.min(count, stack.m_41613_());
        ItemStack taken = stack.m_41777_();
        taken.m_41774_(taken.m_41613_() - n);
        stack.m_41774_(n);
        if (stack.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    public ItemStack m_8016_(int slot) { // removeItemNoUpdate
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    /**
     * Empty; Minecraft's increments a change counter here.
     */
    public void m_6596_() { } // setChanged

    public void m_6211_() { // clearContent
        Collections.fill(f_35974_, ItemStack.f_41583_);
        Collections.fill(f_35975_, ItemStack.f_41583_);
        Collections.fill(f_35976_, ItemStack.f_41583_);
    }

    /** Merges into stacks of the same item and tags (up to the item's stack size), then fills empty main slots;
     *  shrinks the given stack by what fit and answers whether anything was taken. */
    public boolean m_36054_(ItemStack stack) { // add
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_(), max = stack.m_41741_();
        // Scans the main slots in order; Minecraft's checks the selected slot and then the offhand
        // before the rest.
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            ItemStack existing = f_35974_.get(i);
            if (!existing.m_41619_() && ItemStack.m_150942_(existing, stack) && existing.m_41613_() < max) {
                int n = Math.min(max - existing.m_41613_(), stack.m_41613_());
                existing.m_41774_(-n); // grow
                stack.m_41774_(n);
            }
        }
        for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
            if (f_35974_.get(i).m_41619_()) {
                int n = Math.min(max, stack.m_41613_());
                ItemStack placed = stack.m_41777_();
                placed.m_41774_(placed.m_41613_() - n);
                f_35974_.set(i, placed);
                stack.m_41774_(n);
            }
        }
        // Minecraft's also empties the stack and answers true for a creative player when nothing
        // fit; this one leaves the stack as it is.
        return stack.m_41613_() < before;
    }

    public void m_150079_(ItemStack stack) { // placeItemBackInInventory
        m_36054_(stack);
        if (!stack.m_41619_()) f_35978_.m_36176_(stack, false);
    }
}
