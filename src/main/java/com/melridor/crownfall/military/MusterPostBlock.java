/*
 * Gives each position a MusterPostBlockEntity, hands out a ticker that drives its serverTick, and
 * on interaction asks the post to bring back the interacting player's stored soldiers. The player
 * then gets a message carrying the number restored, or a separate message when none came back.
 */
package com.melridor.crownfall.military;

import com.melridor.crownfall.registry.CrownfallBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class MusterPostBlock extends Block implements EntityBlock {

    public MusterPostBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player,
                                     InteractionHand hand, BlockHitResult hit) {
        // Both checks must pass: outside a ServerLevel, or when the entity at pos is not a post,
        // nothing is restored and no message is sent, yet the same result is still returned below.
        if (level instanceof ServerLevel serverLevel && level.m_7702_(pos) instanceof MusterPostBlockEntity post) {
            int restored = post.restore(serverLevel, player);
            // A count of zero, which includes a player who owns nothing stored here, selects the
            // empty message; any positive count is passed as the message argument.
            player.m_5661_(restored > 0
                    ? Component.m_237110_("msg.crownfall.muster.restored", restored)
                    : Component.m_237115_("msg.crownfall.muster.empty"), true);
        }
        // The result depends only on level.f_46443_, never on how many soldiers came back.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new MusterPostBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // A ticker is returned only when level.f_46443_ is false and the type is MUSTER_POST, the
        // type MusterPostBlockEntity registers itself with; the cast inside the lambda relies on
        // that check.
        return !level.f_46443_ && type == CrownfallBlockEntities.MUSTER_POST.get()
                ? (tickLevel, pos, tickState, blockEntity) -> ((MusterPostBlockEntity) blockEntity).serverTick()
                : null;
    }
}
