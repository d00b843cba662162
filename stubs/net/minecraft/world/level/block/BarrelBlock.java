// Stand-in for Minecraft's BarrelBlock: only what Crownfall calls.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;

/** Placed by city layouts; the stand-in keeps its states but no container. */
public class BarrelBlock extends Block {
    public static final DirectionProperty f_49042_ = BlockStateProperties.f_61372_; // FACING
    public static final BooleanProperty f_49043_ = BlockStateProperties.f_61446_; // OPEN

    public BarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_49042_, Direction.NORTH).m_61124_(f_49043_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(f_49042_, f_49043_); }
}
