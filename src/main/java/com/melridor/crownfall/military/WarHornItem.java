/*
 * Rallies the player's soldiers when the horn is used. On the server it gathers the player's
 * living soldiers nearby, resets each to FOLLOW with a fresh formation slot and company size, and
 * then reports the count.
 */
package com.melridor.crownfall.military;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * War horn: rallies the owner's company. Every owned soldier within range
 * switches to FOLLOW, takes a formation slot and drops its current target.
 */
public class WarHornItem extends Item {
    private static final double RALLY_RANGE = 64.0D;

    public WarHornItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        if (!level.f_46443_) {
            // Only soldiers whose owner id equals this player's UUID are gathered, so a soldier
            // with no owner never matches.
            List<SoldierEntity> soldiers = level.m_6443_(SoldierEntity.class,
                    player.m_20191_().m_82400_(RALLY_RANGE),
                    candidate -> candidate.m_6084_()
                            && candidate.getOwnerId().map(player.m_20148_()::equals).orElse(false));
            // Slots follow list order, so three soldiers get slots 0, 1 and 2, each with strength
            // 3, which SoldierOrderGoal uses to place them around the player.
            int slot = 0;
            for (SoldierEntity soldier : soldiers) {
                soldier.setOrder(SoldierEntity.Order.FOLLOW, null);
                soldier.setFormationSlot(slot++);
                soldier.setCompanyStrength(soldiers.size());
                soldier.m_6710_(null);
            }
            // The feedback below still runs when the list is empty, reporting 0.
            level.m_5594_(null, player.m_20183_(),
                    SoundEvents.f_12355_.m_203334_(), SoundSource.PLAYERS, 2.0F, 0.8F);
            player.m_5661_(Component.m_237110_("msg.crownfall.horn.rallied", soldiers.size()), true);
            player.m_36335_().m_41524_(this, 60);
        }
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}
