package com.melridor.crownfall.economy;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.player.EntityItemPickupEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When a player walks over loose coins with a purse in their inventory, the
 * coins are swept into the purse's balance instead of picked up as items.
 * Purse-less players (and overflow beyond the purse's value cap) pick coins up
 * normally.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class CoinPickupHandler {

    private CoinPickupHandler() {}

    @SubscribeEvent
    public static void onItemPickup(EntityItemPickupEvent event) {
        Player player = event.getEntity();
        // Balances change only on the logical server; client-side events return early.
        if (player.m_9236_().f_46443_) {
            return;
        }
        ItemStack picked = event.getItem().m_32055_();
        if (!(picked.m_41720_() instanceof CoinItem coin)) {
            return;
        }
        ItemStack purse = findPurse(player);
        if (purse.m_41619_()) {
            return;
        }
        long unit = coin.getPennies();
        long space = Coins.MAX_VALUE - CoinPurseItem.getValue(purse);
        // Accepts only whole coins that fit under the cap, e.g. 5 coins of 100 with 250 of space
        // left gives 2; leftover coins stay on the ground.
        int acceptedCoins = (int) Math.min(picked.m_41613_(), space / unit);
        // Returns when the purse is full or the coin is worth more than the remaining space,
        // leaving normal pickup alone.
        if (acceptedCoins <= 0) {
            return;
        }
        CoinPurseItem.deposit(purse, unit * acceptedCoins);
        picked.m_41774_(acceptedCoins);
        player.m_9236_().m_5594_(null, player.m_20183_(),
                SoundEvents.f_12019_, SoundSource.PLAYERS, 0.3F, 1.6F);
        // Only a fully absorbed stack is removed and the pickup cancelled; a partial stack stays
        // on the ground with its reduced count.
        if (picked.m_41619_()) {
            event.getItem().m_146870_();
            event.setCanceled(true);
        }
    }

    /**
     * Returns the first purse in inventory slot order, or the empty stack when there is none.
     */
    public static ItemStack findPurse(Player player) {
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_41720_() instanceof CoinPurseItem) {
                return stack;
            }
        }
        return ItemStack.f_41583_;
    }
}
