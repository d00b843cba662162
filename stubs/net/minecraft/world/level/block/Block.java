// Stand-in for Minecraft's Block: only what Crownfall calls.
package net.minecraft.world.level.block;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    protected final StateDefinition<Block, BlockState> f_49792_; // stateDefinition
    private BlockState defaultBlockState;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        StateDefinition.Builder<Block, BlockState> builder = new StateDefinition.Builder<>(this);
        m_7926_(builder);
        this.f_49792_ = builder.m_61101_(BlockState::new);
        m_49959_(f_49792_.m_61090_());
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {} // createBlockStateDefinition

    protected final void m_49959_(BlockState state) { this.defaultBlockState = state; } // registerDefaultState
    public final BlockState m_49966_() { return defaultBlockState; } // defaultBlockState
    public StateDefinition<Block, BlockState> m_49965_() { return f_49792_; } // getStateDefinition

    @Nullable
    public BlockState m_5573_(BlockPlaceContext context) { return m_49966_(); } // getStateForPlacement

    public void m_6402_(Level level, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {} // setPlacedBy

    /**
     * A block with no item gives null here, whereas Minecraft's asItem gives air.
     */
    @Override
    public Item m_5456_() { return Item.f_41373_.get(this); } // asItem: null until a BlockItem names this block

    @Override
    public String toString() {
        Object id = BuiltInRegistries.f_256975_.m_7981_(this);
        if (id == null) id = ForgeRegistries.BLOCKS.getKey(this);
        return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
    }
}
