/*
 * A tavern block that faces a horizontal direction and opens the tavern screen when a player uses
 * it. On the server, use takes the world day from the level time and builds the server menu for
 * that day. It writes the tavern position and then that day's offers into the buffer that the
 * client menu is built from. Because both sides build their lists from the same day, button
 * indexes line up between them.
 */
package com.melridor.crownfall.settlement.tavern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

public class TavernBlock extends HorizontalDirectionalBlock {

    public TavernBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // The default state faces north, and placement sets the real facing.
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                 InteractionHand hand, BlockHitResult hit) {
        if (!level.f_46443_) {
            // A day is 24000 ticks, so a time of 50000 gives day 2. This day number drives the
            // mercenary rotation in the offers.
            long day = level.m_46468_() / 24000L;
            // The cast to ServerPlayer holds because this branch runs only on the server.
            NetworkHooks.openScreen((ServerPlayer) player,
                    new SimpleMenuProvider((id, inventory, p) -> new TavernMenu(id, pos, day),
                            Component.m_237115_("container.crownfall.tavern")),
                    buf -> {
                        buf.m_130064_(pos);
                        // The offers are written after the position because the client constructor
                        // reads the position first and then the offers.
                        TavernMenu.writeOffers(buf, day);
                    });
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
