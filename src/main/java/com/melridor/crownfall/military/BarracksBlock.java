/*
 * Defines a block that faces horizontally, holds a BarracksBlockEntity, opens that entity's menu
 * on the server when used, and ticks it only on the server. Facing is the only state property. It
 * defaults to north and is set on placement to the opposite of the placer's horizontal facing, so
 * the front looks back at the player. The open-screen buffer carries the block position followed
 * by the unit list, and the receiving menu has to read them in that order.
 */
package com.melridor.crownfall.military;

import com.melridor.crownfall.registry.CrownfallBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

/**
 * A horizontally facing barracks block: opens the barracks menu on use and ticks its block entity
 * on the server.
 */
public class BarracksBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public BarracksBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state can set facing only because the property is registered in the state
        // definition below.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Using the opposite of the placer's horizontal direction turns the block's front toward
        // the player who placed it.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The screen opens only on the server and only when the block entity here is a barracks.
        // The cast assumes a server-side player.
        if (!level.f_46443_ && level.m_7702_(pos) instanceof BarracksBlockEntity barracks) {
            NetworkHooks.openScreen((ServerPlayer) player, barracks,
                    buf -> {
                        // The position is written before the unit list, and the menu's client
                        // constructor must read them in the same order.
                        buf.m_130064_(pos);
                        BarracksMenu.writeUnitList(buf);
                    });
        }
        // The result depends on the side: success on the client and consume on the server.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BarracksBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state,
                                                                  BlockEntityType<T> type) {
        // The client gets no ticker, and neither does any other block-entity type. The cast in the
        // lambda relies on that type check.
        return level.f_46443_ || type != CrownfallBlockEntities.BARRACKS.get()
                ? null
                : (lvl, pos, st, be) -> ((BarracksBlockEntity) be).serverTick();
    }

    /**
     * This translation key gives the barracks menu its title.
     */
    public static Component containerTitle() {
        return Component.m_237115_("container.crownfall.barracks");
    }
}
