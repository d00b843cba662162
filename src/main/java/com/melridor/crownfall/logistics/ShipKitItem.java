/*
 * Turns a right-click on water into a placed ship of the kit's type, but only on the server, only
 * on a water source block and only with a docks block close by. The targeted block comes from a
 * ray trace that stops only on fluid source blocks. docksNearby then scans a box around that block
 * for the docks block before the ship entity is created, given its type, spawned and the item used
 * up.
 */
package com.melridor.crownfall.logistics;

import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Places a {@link ShipEntity} of its type on targeted water, provided a docks block is within
 * {@link #DOCKS_RANGE} blocks horizontally.
 */
public class ShipKitItem extends Item {

    /**
     * Horizontal reach of the docks search in each direction; the vertical reach is fixed at 4.
     */
    public static final int DOCKS_RANGE = 16;

    /**
     * Set once by the constructor and given to every ship this kit places.
     */
    private final ShipEntity.ShipType type;

    public ShipKitItem(ShipEntity.ShipType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        // Ray traces with source-only fluid handling, so flowing water cannot be targeted.
        BlockHitResult hit = m_41435_(level, player, ClipContext.Fluid.SOURCE_ONLY);
        if (hit.m_6662_() == HitResult.Type.BLOCK && level instanceof ServerLevel serverLevel) {
            BlockPos water = hit.m_82425_();
            FluidState fluid = level.m_6425_(water);
            // Non-source or non-water targets fall through with the same result as a miss, and no
            // message is shown.
            if (!fluid.m_76170_() || !fluid.m_205070_(FluidTags.f_13131_)) {
                return InteractionResultHolder.m_19098_(held);
            }
            if (!docksNearby(serverLevel, water)) {
                player.m_5661_(Component.m_237110_(
                    "msg.crownfall.ship.needs_docks", DOCKS_RANGE), true);
                // Missing docks gives a failed result and tells the player the required range.
                return InteractionResultHolder.m_19100_(held);
            }
            ShipEntity ship = CrownfallEntities.SHIP.get().m_20615_(serverLevel);
            if (ship == null) return InteractionResultHolder.m_19100_(held);
            // Centres the ship on the block horizontally, one block above it, facing the player's
            // yaw.
            ship.m_7678_(water.m_123341_() + 0.5, water.m_123342_() + 1, water.m_123343_() + 0.5,
                player.m_146908_(), 0);
            ship.setShipType(this.type);
            serverLevel.m_7967_(ship);
            // The kit is used up only when m_150110_().f_35937_ is false for the player.
            if (!player.m_150110_().f_35937_) held.m_41774_(1);
            return InteractionResultHolder.m_19096_(held);
        }
        return InteractionResultHolder.m_19098_(held);
    }

    private static boolean docksNearby(ServerLevel level, BlockPos water) {
        // Scans a 33 by 9 by 33 box (16 and 4 blocks either side of the target) and stops at the
        // first docks block found.
        for (BlockPos pos : BlockPos.m_121940_(water.m_7918_(-DOCKS_RANGE, -4, -DOCKS_RANGE),
            water.m_7918_(DOCKS_RANGE, 4, DOCKS_RANGE))) {
            if (level.m_8055_(pos).m_60713_(CrownfallBlocks.DOCKS.get())) return true;
        }
        return false;
    }
}
