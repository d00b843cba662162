/*
 * Turns ingots in a single input slot into coin value that is deposited into the player's purse,
 * and totals the mint's fee in world state. The constructor adds the input slot first, then 27
 * main-inventory slots, then 9 hotbar slots, so menu indices 0, 1 to 27 and 28 to 36 match the
 * INPUT_SLOT, INV_START and HOTBAR_END constants used by shift-clicking. Minting runs only on the
 * server when the mint button is pressed, one ingot at a time, until the purse refuses a full
 * share. The consumed ingots are then removed and the fee is recorded. Whatever is still in the
 * input slot goes back to the player when the menu closes.
 */
package com.melridor.crownfall.menu;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.MintingRules;
import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.registry.CrownfallMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The mint: ingots placed in the input slot are minted into coins deposited into the player's
 * purse, and the minting fee is recorded in the world state.
 */
public class MintMenu extends AbstractContainerMenu {
    public static final int BUTTON_MINT = 0;
    private static final int INPUT_SLOT = 0;
    private static final int INV_START = 1;
    /**
     * This bound is exclusive: one input slot plus 36 player slots gives the range 1 up to 37.
     */
    private static final int HOTBAR_END = 37;

    /**
     * The private one-slot container belongs to this menu alone, so its contents exist only while
     * the menu is open.
     */
    private final SimpleContainer input = new SimpleContainer(1);
    private final ContainerLevelAccess access;

    public MintMenu(int containerId, Inventory inventory, FriendlyByteBuf extraData) {
        // On the client, the extra data the server wrote is read and discarded so the buffer is
        // consumed. Level-dependent callbacks then run through the access passed here.
        this(containerId, inventory, ContainerLevelAccess.f_39287_);
        extraData.m_130135_();
    }

    public MintMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(CrownfallMenus.MINT.get(), containerId);
        this.access = access;

        // The input slot accepts only stacks that pass the same isMintable test the mint button
        // applies.
        this.m_38897_(new Slot(input, 0, 80, 35) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return isMintable(stack);
            }
        });

        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Player inventory indices 0 to 8 are the hotbar, so the main rows start at 9. The
                // hotbar is added after them, at y 142.
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
    }

    public static boolean isMintable(ItemStack stack) {
        return stack.m_150930_(Items.f_151052_) || stack.m_150930_(Items.f_42417_) || stack.m_150930_(CrownfallItems.SILVER_INGOT.get());
    }

    /** The pennies one ingot is worth to the mint's output: copper 16, silver 800, gold 20000. */
    private static long ingotValue(ItemStack stack) {
        // These checks cover the same three ingots as isMintable, so the button handler never sees
        // a value of 0 for a stack it accepted.
        if (stack.m_150930_(Items.f_151052_)) return MintingRules.COPPER_INGOT_PENNIES;
        if (stack.m_150930_(CrownfallItems.SILVER_INGOT.get())) return MintingRules.SILVER_INGOT_PENNIES;
        if (stack.m_150930_(Items.f_42417_)) return MintingRules.GOLD_INGOT_PENNIES;
        return 0;
    }

    @Override
    public boolean m_6366_(Player clicker, int id) {
        // Minting happens only on the server and only for the mint button id.
        if (id != BUTTON_MINT || clicker.m_9236_().f_46443_) {
            return false;
        }
        ItemStack ingots = input.m_8020_(0);
        if (ingots.m_41619_() || !isMintable(ingots)) {
            clicker.m_5661_(Component.m_237115_("msg.crownfall.mint.nothing"), true);
            return false;
        }
        // The minter's share of each ingot goes into the player's purse; the fee is tallied separately.
        ItemStack purse = CoinPickupHandler.findPurse(clicker);
        if (purse.m_41619_()) {
            clicker.m_5661_(Component.m_237115_("msg.crownfall.mint.no_purse"), true);
            return false;
        }

        long value = ingotValue(ingots);
        long totalFee = 0;
        int minted = 0;
        // Ingots are minted one at a time so that a nearly full purse takes as many as it can
        // hold. The loop stops at the first ingot whose share the deposit does not fully accept.
        for (int i = 0; i < ingots.m_41613_(); i++) {
            long coins = MintingRules.minterShare(value);
            if (CoinPurseItem.deposit(purse, coins) < coins) {
                clicker.m_5661_(Component.m_237115_("msg.crownfall.purse.full"), true);
                break;
            }
            // The fee is added only for ingots that are counted as minted.
            totalFee += MintingRules.mintFee(value);
            minted++;
        }
        if (minted > 0) {
            // All minted ingots are removed from the input stack in a single shrink after the
            // loop.
            ingots.m_41774_(minted);
            if (clicker instanceof ServerPlayer sp) {
                // The fee is recorded only when the clicker is a server player, because the world
                // state is reached through that player's server.
                CrownfallWorldState.get(sp.f_8924_).addMintFee(totalFee);
            }
            // The sound plays at the mint block's position, and only when the access has a level.
            access.m_39292_((level, pos) ->
                    level.m_5594_(null, pos, SoundEvents.f_11671_, SoundSource.BLOCKS, 0.5F, 1.5F));
        }
        return minted > 0;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // When shift-clicking, the input slot moves into player slots 1 to 36, starting from the
        // end. A mintable player stack moves into the input slot. Anything else stays where it is
        // and the empty stack is returned.
        Slot slot = this.f_38839_.get(index);
        if (!slot.m_6657_()) {
            return ItemStack.f_41583_;
        }
        ItemStack stack = slot.m_7993_();
        ItemStack copy = stack.m_41777_();
        if (index == INPUT_SLOT) {
            if (!this.m_38903_(stack, INV_START, HOTBAR_END, true)) {
                return ItemStack.f_41583_;
            }
        } else if (isMintable(stack)) {
            if (!this.m_38903_(stack, INPUT_SLOT, INPUT_SLOT + 1, false)) {
                return ItemStack.f_41583_;
            }
        } else {
            return ItemStack.f_41583_;
        }
        // A fully moved stack leaves its slot set to empty. Otherwise the slot is marked changed
        // so the remainder is synced.
        if (stack.m_41619_()) {
            slot.m_5852_(ItemStack.f_41583_);
        } else {
            slot.m_6654_();
        }
        // The copy is taken before the move, so the caller receives the stack as it was.
        return copy;
    }

    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        // Whatever is left in the private input container is handed back to the player, which
        // keeps ingots from vanishing with the menu.
        this.access.m_39292_((level, pos) -> this.m_150411_(player, this.input));
    }

    @Override
    public boolean m_6875_(Player player) {
        // The menu stays valid only while the block at the access position is still the mint
        // block.
        return AbstractContainerMenu.m_38889_(this.access, player, CrownfallBlocks.MINT.get());
    }
}
