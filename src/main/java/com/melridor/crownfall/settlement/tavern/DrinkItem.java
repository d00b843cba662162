/*
 * A drink item that starts the drinking animation when used. When the drink finishes, the server
 * applies a fresh effect from the supplier, and one item is taken from the stack unless the
 * drinker is a player who passes the check in the finish method.
 */
package com.melridor.crownfall.settlement.tavern;

import java.util.function.Supplier;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemUtils;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/** Ale / mead / wine: drink to apply the effect. */
public class DrinkItem extends Item {

    /**
     * The supplier is called once per finished drink, on the server only.
     */
    private final Supplier<MobEffectInstance> effect;

    public DrinkItem(Supplier<MobEffectInstance> effect) {
        super(new Properties().m_41487_(16));
        this.effect = effect;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity drinker) {
        // The effect is added only on the server side, so the client never applies an effect of
        // its own.
        if (!level.f_46443_) {
            drinker.m_7292_(effect.get());
        }
        if (!(drinker instanceof Player player) || !player.m_150110_().f_35937_) {
            stack.m_41774_(1);
        }
        // The same stack is returned even if it is now empty, so no container or other remainder
        // is given back.
        return stack;
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 28;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return ItemUtils.m_150959_(level, player, hand);
    }
}
