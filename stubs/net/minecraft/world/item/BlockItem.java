// Stand-in for Minecraft's BlockItem: only what Crownfall calls.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    /** Places the block (Forge's place event may refuse it), runs setPlacedBy and uses up one item outside creative. */
    @Override
    public InteractionResult m_6225_(UseOnContext context) { // useOn
        BlockPlaceContext place = new BlockPlaceContext(context);
        Level level = place.m_43725_();
        BlockPos pos = place.m_8083_();
        // Only air is placed into; Minecraft also places into replaceable blocks such as grass,
        // checks that the state can survive and is not blocked by entities, and plays a placement
        // sound, none of which this stub does.
        BlockState state = level.m_8055_(pos).m_60795_() ? block.m_5573_(place) : null;
        if (state == null) return InteractionResult.FAIL;
        if (level.f_46443_) return InteractionResult.SUCCESS;
        Player player = place.m_43723_();
        if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(level, pos, state, player))) return InteractionResult.FAIL;
        level.m_7731_(pos, state, 11);
        block.m_6402_(level, pos, state, player, place.m_43722_());
        if (player == null || !player.m_150110_().f_35937_) place.m_43722_().m_41774_(1);
        return InteractionResult.CONSUME;
    }

    @Override
    public String m_5524_() { // getDescriptionId: the block's, block.<namespace>.<path>
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        return key == null ? super.m_5524_() : "block." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }
}
