/*
 * Lets a player deposit coins into, and withdraw coins from, a purse held in one hand, using
 * numbered button presses instead of slots. Both constructors end up holding the same hand, and
 * getPurse re-reads that hand on every call, so the balance, button handling and validity checks
 * all see the current item. On the server, a button press dispatches to depositAll or
 * withdrawCoins. Each one changes the purse's stored value through CoinPurseItem, moves coin items
 * in or out of the inventory, and plays a sound if anything moved.
 */
package com.melridor.crownfall.menu;

import com.melridor.crownfall.economy.CoinItem;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.registry.CrownfallMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A container-less UI for an open coin purse — there are no inventory slots; the screen reads the
 * held purse's balance and sends button presses for deposit/withdraw.
 */
public class CoinPurseMenu extends AbstractContainerMenu {
    /**
     * The screen sends these ids and the button handler's switch matches them. Ids 1 to 3 withdraw
     * at most one coin, and ids 4 to 6 withdraw up to sixteen.
     */
    public static final int BUTTON_DEPOSIT_ALL = 0;
    public static final int BUTTON_WITHDRAW_PENNY = 1;
    public static final int BUTTON_WITHDRAW_GROAT = 2;
    public static final int BUTTON_WITHDRAW_CROWN = 3;
    public static final int BUTTON_WITHDRAW_PENNY_16 = 4;
    public static final int BUTTON_WITHDRAW_GROAT_16 = 5;
    public static final int BUTTON_WITHDRAW_CROWN_16 = 6;

    private final Player player;
    private final InteractionHand hand;

    public CoinPurseMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // The client-side constructor reads the hand from the extra data the server wrote when it
        // opened the menu, so both sides look at the same hand.
        this(containerId, inventory, extraData.m_130066_(InteractionHand.class));
    }

    public CoinPurseMenu(int containerId, Inventory inventory, InteractionHand hand) {
        super(CrownfallMenus.COIN_PURSE.get(), containerId);
        this.player = inventory.f_35978_;
        this.hand = hand;
    }

    public ItemStack getPurse() {
        ItemStack stack = player.m_21120_(hand);
        // A hand that no longer holds a purse yields the empty stack rather than null, so callers
        // test for emptiness and getBalance passes that empty stack to getValue.
        return stack.m_41720_() instanceof CoinPurseItem ? stack : ItemStack.f_41583_;
    }

    public long getBalance() {
        return CoinPurseItem.getValue(getPurse());
    }

    @Override
    public boolean m_6366_(Player clicker, int id) {
        ItemStack purse = getPurse();
        // Work is done only on the server and only while a purse is held. Returning false leaves
        // the purse untouched, and unknown ids return false through the default branch.
        if (purse.m_41619_() || clicker.m_9236_().f_46443_) {
            return false;
        }
        switch (id) {
            case BUTTON_DEPOSIT_ALL -> depositAll(clicker, purse);
            case BUTTON_WITHDRAW_PENNY -> withdrawCoins(clicker, purse, CrownfallItems.COPPER_PENNY.get(), Coins.PENNY, 1);
            case BUTTON_WITHDRAW_GROAT -> withdrawCoins(clicker, purse, CrownfallItems.SILVER_GROAT.get(), Coins.GROAT, 1);
            case BUTTON_WITHDRAW_CROWN -> withdrawCoins(clicker, purse, CrownfallItems.GOLD_CROWN.get(), Coins.CROWN, 1);
            case BUTTON_WITHDRAW_PENNY_16 -> withdrawCoins(clicker, purse, CrownfallItems.COPPER_PENNY.get(), Coins.PENNY, 16);
            case BUTTON_WITHDRAW_GROAT_16 -> withdrawCoins(clicker, purse, CrownfallItems.SILVER_GROAT.get(), Coins.GROAT, 16);
            case BUTTON_WITHDRAW_CROWN_16 -> withdrawCoins(clicker, purse, CrownfallItems.GOLD_CROWN.get(), Coins.CROWN, 16);
            default -> { return false; }
        }
        return true;
    }

    /** Absorbs every coin item in the player's inventory into the purse (up to its capacity). */
    private void depositAll(Player clicker, ItemStack purse) {
        long moved = 0;
        for (int i = 0; i < clicker.m_150109_().m_6643_(); i++) {
            ItemStack stack = clicker.m_150109_().m_8020_(i);
            if (!(stack.m_41720_() instanceof CoinItem coin)) {
                continue;
            }
            long denom = coin.getPennies();
            // Remaining room is recomputed for every stack because each deposit raises the purse's
            // value. For example, with 50 pennies of room and a coin worth 16, 50 / 16 = 3 coins
            // are absorbed even if the stack holds 10.
            long capacity = Coins.MAX_VALUE - CoinPurseItem.getValue(purse);
            // The minimum never exceeds the stack count, which is an int, so the cast keeps the
            // value.
            int canAbsorb = (int) Math.min(stack.m_41613_(), capacity / denom);
            if (canAbsorb > 0) {
                CoinPurseItem.deposit(purse, denom * canAbsorb);
                // The stack is shrunk in place, so the inventory slot that holds it loses the
                // absorbed coins.
                stack.m_41774_(canAbsorb);
                moved += denom * canAbsorb;
            }
        }
        if (moved > 0) {
            playCoinSound(clicker);
        }
    }

    private void withdrawCoins(Player clicker, ItemStack purse, Item coinItem, long pennies, int count) {
        long balance = CoinPurseItem.getValue(purse);
        // The count is capped by how many whole coins the balance covers. With a balance of 40, a
        // coin worth 16 and a request for 16, min(16, 40 / 16) gives 2 coins. A balance below one
        // coin's worth gives 0 and nothing happens.
        int available = (int) Math.min(count, balance / pennies);
        if (available <= 0) {
            return;
        }
        // The purse is debited by exactly the value of the coins that are then created.
        CoinPurseItem.withdraw(purse, pennies * available);
        clicker.m_150109_().m_150079_(new ItemStack(coinItem, available));
        playCoinSound(clicker);
    }

    private static void playCoinSound(Player clicker) {
        // The sound plays at the clicker's block position with a null source player, quietly at a
        // raised pitch.
        clicker.m_9236_().m_5594_(null, clicker.m_20183_(), SoundEvents.f_12019_, SoundSource.PLAYERS, 0.4F, 1.4F);
    }

    // No inventory slots.
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // With no slots, shift-clicking always returns the empty stack.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu closes as soon as the hand no longer holds a purse, for example after the purse
        // is dropped or swapped out.
        return !getPurse().m_41619_();
    }
}
