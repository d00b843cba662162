// Stand-in for Minecraft's CropBlock: only what Crownfall calls.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    public static final IntegerProperty f_52244_ = BlockStateProperties.f_61409_; // AGE

    public CropBlock(BlockBehaviour.Properties properties) { super(properties); }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) { builder.m_61104_(m_7959_()); }

    public IntegerProperty m_7959_() { return f_52244_; } // getAgeProperty
    public int m_7419_() { return 7; } // getMaxAge
    protected int m_52305_(BlockState state) { return state.m_61143_(m_7959_()); } // getAge
    public BlockState m_52289_(int age) { return m_49966_().m_61124_(m_7959_(), age); } // getStateForAge
    public boolean m_52307_(BlockState state) { return m_52305_(state) >= m_7419_(); } // isMaxAge

    /** Grows one age now and then while on farmland: on about one random tick in 7 on moist farmland, one in 13 on dry. */
    public void m_213898_(BlockState state, net.minecraft.server.level.ServerLevel level, net.minecraft.core.BlockPos pos,
                          net.minecraft.util.RandomSource random) { // randomTick
        // Unlike Minecraft, light is not checked, and only the farmland below sets the odds.
        BlockState soil = level.m_8055_(pos.m_7918_(0, -1, 0));
        if (!(soil.m_60734_() instanceof FarmBlock) || m_52307_(state)) return;
        if (random.m_188503_(soil.m_61143_(FarmBlock.f_53243_) > 0 ? 7 : 13) == 0) level.m_7731_(pos, m_52289_(m_52305_(state) + 1), 2);
    }
}
