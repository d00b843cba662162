// Stand-in for Minecraft's LiquidBlock: only what Crownfall calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

/** A fluid source block; the stand-in keeps no flowing levels. */
public class LiquidBlock extends Block {
    public LiquidBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    public FluidState m_5888_(BlockState state) { return FluidState.SOURCE; }
}
