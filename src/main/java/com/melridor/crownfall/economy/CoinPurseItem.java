/*
 * Keeps each purse's balance as a long under the Pennies tag on its own stack, so the item class
 * holds no money. Static deposit and withdraw read the clamped balance, limit the change to what
 * fits in [0, Coins.MAX_VALUE], write the result back and return the amount moved, so callers need
 * no bounds checks. Using the item opens CoinPurseMenu for the hand that holds it.
 */
package com.melridor.crownfall.economy;

import com.melridor.crownfall.menu.CoinPurseMenu;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A coin purse. Its balance is held as a {@code Pennies} long in the stack NBT,
 * capped at 2^61-1 pennies so arithmetic on longs can never overflow.
 */
public class CoinPurseItem extends Item {

    public static final String TAG_PENNIES = "Pennies";

    public CoinPurseItem(Properties properties) {
        super(properties);
    }

    /**
     * Clamps when reading too, so a stored -7 reads as 0 and a stack without a tag reads as 0.
     */
    public static long getValue(ItemStack purse) {
        CompoundTag tag = purse.m_41783_();
        return tag == null ? 0L : Math.max(0, Math.min(Coins.MAX_VALUE, tag.m_128454_(TAG_PENNIES)));
    }

    private static void setValue(ItemStack purse, long pennies) {
        purse.m_41784_().m_128356_(TAG_PENNIES, Math.max(0, Math.min(Coins.MAX_VALUE, pennies)));
    }

    /** Credits pennies, clamped to the purse's value cap. Returns what was accepted. */
    public static long deposit(ItemStack purse, long pennies) {
        if (pennies <= 0) {
            return 0;
        }
        long current = getValue(purse);
        // The room left under the cap limits the credit: with 5 pennies of room, depositing 10
        // accepts 5.
        long accepted = Math.min(pennies, Coins.MAX_VALUE - current);
        if (accepted > 0) {
            setValue(purse, current + accepted);
        }
        return accepted;
    }

    /** Debits pennies, clamped to the current balance. Returns what was taken. */
    public static long withdraw(ItemStack purse, long pennies) {
        if (pennies <= 0) {
            return 0;
        }
        long current = getValue(purse);
        // Withdrawing 50 from a balance of 30 removes 30 and leaves 0.
        long removed = Math.min(pennies, current);
        if (removed > 0) {
            setValue(purse, current - removed);
        }
        return removed;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // Opens the menu only when f_46443_ is false, and writes hand into the extra buffer so the
        // client-side menu is built for the same hand.
        if (!level.f_46443_) {
            NetworkHooks.openScreen((ServerPlayer) player, new SimpleMenuProvider(
                    (id, inventory, p) -> new CoinPurseMenu(id, inventory, hand),
                    Component.m_237115_("container.crownfall.coin_purse")),
                    buf -> buf.m_130068_(hand));
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }

    /**
     * For example, 12345 pennies shows as 1g 23s 45c.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.m_237110_("tooltip.crownfall.coin_purse.balance",
                Coins.format(getValue(stack))));
    }
}
