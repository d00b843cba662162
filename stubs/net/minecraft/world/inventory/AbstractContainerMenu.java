// Stand-in for Minecraft's AbstractContainerMenu: only what Crownfall calls.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>(); // slots
    public final int f_38840_; // containerId
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    public MenuType<?> m_6772_() { return menuType; } // getType

    protected Slot m_38897_(Slot slot) { // addSlot
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    public boolean m_6366_(Player player, int id) { return false; } // clickMenuButton

    private ItemStack carried = ItemStack.f_41583_;
    public ItemStack m_142621_() { return carried; } // getCarried
    public void m_142503_(ItemStack stack) { carried = stack; } // setCarried

    /**
     * A left click on a slot as the game's click packet runs it: shift moves the stack with quickMoveStack (repeated
     * while it moves more of the same item); a plain click picks up, places, merges or swaps with the carried stack;
     * slot -999 (outside the window) drops what is carried.
     */
    public void standinClick(int index, boolean shift, Player player) {
        if (index == -999) {
            if (!carried.m_41619_() && !player.m_9236_().f_46443_) player.m_36176_(carried, true);
            carried = ItemStack.f_41583_;
            return;
        }
        Slot slot = f_38839_.get(index);
        if (shift) {
            if (!slot.m_8010_(player)) return;
            for (ItemStack moved = m_7648_(player, index); !moved.m_41619_() && ItemStack.m_41656_(slot.m_7993_(), moved); ) moved = m_7648_(player, index);
            return;
        }
        ItemStack in = slot.m_7993_();
        if (in.m_41619_()) {
            if (!carried.m_41619_() && slot.m_5857_(carried)) slot.m_5852_(carried.m_41620_(slot.m_5866_(carried)));
        } else if (slot.m_8010_(player)) {
            if (carried.m_41619_()) {
                carried = slot.m_6201_(in.m_41613_());
            } else if (slot.m_5857_(carried) && ItemStack.m_150942_(in, carried)) {
                int n = Math.min(carried.m_41613_(), slot.m_5866_(carried) - in.m_41613_());
                if (n > 0) { in.m_41769_(n); carried.m_41774_(n); }
            } else if (slot.m_5857_(carried) && carried.m_41613_() <= slot.m_5866_(carried)) {
                ItemStack taken = slot.m_6201_(in.m_41613_());
                slot.m_5852_(carried);
                carried = taken;
            }
        }
        if (carried.m_41619_()) carried = ItemStack.f_41583_;
        slot.m_6654_();
    }

    public ItemStack m_7648_(Player player, int index) { return quickMoveStack(player, index); } // quickMoveStack
    /**
     * Gives EMPTY unless overridden, so a shift-click moves nothing; in the game this method is
     * abstract.
     */
    public ItemStack quickMoveStack(Player player, int index) { return ItemStack.f_41583_; }

    public boolean m_6875_(Player player) { return stillValid(player); } // stillValid: asked every server tick while open
    /**
     * False unless overridden; in the game this method is abstract, so every menu defines it.
     */
    public boolean stillValid(Player player) { return false; }

    /** removed: a stack still carried on the cursor goes back to the player (server side). */
    public void m_6877_(Player player) { // removed
        if (!carried.m_41619_() && !player.m_9236_().f_46443_) player.m_150109_().m_150079_(carried);
        carried = ItemStack.f_41583_;
    }
    /**
     * Does nothing here; the game sends changed slots and the carried stack to the client.
     */
    public void m_38946_() {} // broadcastChanges

    // stillValid: the block at the access position is still the given block and the player within 8 blocks of its centre.
    protected static boolean m_38889_(ContainerLevelAccess access, Player player, Block block) {
        return access.m_39299_((level, pos) -> level.m_8055_(pos).m_60713_(block) && distanceSq(player, pos) <= 64.0, true);
    }

    private static double distanceSq(Player player, BlockPos pos) {
        double dx = player.m_20185_() - (pos.m_123341_() + 0.5);
        double dy = player.m_20186_() - (pos.m_123342_() + 0.5);
        double dz = player.m_20189_() - (pos.m_123343_() + 0.5);
        return dx * dx + dy * dy + dz * dz;
    }

    // clearContainer: every stack in the container goes back to the player's inventory.
    protected void m_150411_(Player player, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8016_(i);
            if (!stack.m_41619_()) player.m_150109_().m_150079_(stack);
        }
    }

    // moveItemStackTo: first tops up matching stacks in [start, end), then fills the first empty slot that accepts it.
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
                Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
                ItemStack target = slot.m_7993_();
                if (target.m_41619_() || !ItemStack.m_150942_(stack, target)) continue;
                int n = Math.min(slot.m_5866_(target) - target.m_41613_(), stack.m_41613_());
                if (n > 0) {
                    target.m_41769_(n);
                    stack.m_41774_(n);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                moved = true;
                break;
            }
        }
        return moved;
    }
}
