/*
 * Defines a block with a horizontal facing that opens a MintMenu for the player who uses it. The
 * facing property f_54117_ is declared in the state definition, set to NORTH in the default state
 * and taken from the placement context when the block is placed.
 */
package com.melridor.crownfall.block;

import com.melridor.crownfall.menu.MintMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.network.NetworkHooks;

/** The mint block: faces the player who placed it and opens the mint menu on use. */
public class MintBlock extends HorizontalDirectionalBlock {

    public MintBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_54117_, Direction.NORTH));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Declaring f_54117_ here is what lets the constructor and m_5573_ put a value for it on a
        // state.
        builder.m_61104_(f_54117_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // The screen opens only when f_46443_ is false, and the cast to ServerPlayer depends on
        // that branch. NetworkHooks.openScreen sends the open request with an extra buffer that
        // here carries pos. The menu gets a ContainerLevelAccess tied to this level and position.
        if (!level.f_46443_) {
            NetworkHooks.openScreen((ServerPlayer) player,
                    new SimpleMenuProvider(
                            (id, inv, p) -> new MintMenu(id, inv, ContainerLevelAccess.m_39289_(level, pos)),
                            Component.m_237115_("container.crownfall.mint")),
                    buf -> buf.m_130064_(pos));
        }
        // The returned result comes from the same f_46443_ flag that guarded the open, so it
        // differs between the two sides.
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
