/*
 * Slotless menu for the heraldry editor. It only remembers which hand holds the banner item and
 * closes once that hand no longer holds one.
 */
package com.melridor.crownfall.heraldry;

import com.melridor.crownfall.registry.CrownfallMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

/**
 * Menu of the heraldry editor. It has no slots and is keyed only by the
 * hand holding the {@link BannerItem}.
 */
public class HeraldryMenu extends AbstractContainerMenu {

    private final InteractionHand hand;

    public HeraldryMenu(int id, Inventory inventory, FriendlyByteBuf buf) {
        // Client-side constructor that reads the hand BannerItem.use wrote into the open-screen
        // buffer.
        this(id, buf.readEnum(InteractionHand.class));
    }

    public HeraldryMenu(int id, InteractionHand hand) {
        super(CrownfallMenus.HERALDRY.get(), id);
        this.hand = hand;
    }

    public InteractionHand getHand() {
        return hand;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // The menu has no slots, so a shift-click moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // Checks only the item type, so swapping to another banner item in the same hand keeps the
        // menu open.
        return player.getItemInHand(hand).getItem() instanceof BannerItem;
    }
}
