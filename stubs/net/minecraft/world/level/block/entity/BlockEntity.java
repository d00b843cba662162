// Stand-in for Minecraft's BlockEntity: only what Crownfall calls.
package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BlockEntity {
    private final BlockEntityType<?> type;
    @Nullable
    protected Level f_58857_; // level
    protected final BlockPos f_58858_; // worldPosition
    protected boolean f_58859_; // remove
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.type = type;
        this.f_58858_ = pos.m_7949_();
        this.blockState = state;
    }

    public void m_142339_(Level level) { this.f_58857_ = level; } // setLevel
    public BlockPos m_58899_() { return f_58858_; } // getBlockPos
    public BlockState m_58900_() { return blockState; } // getBlockState
    public void m_155250_(BlockState state) { this.blockState = state; } // setBlockState
    public BlockEntityType<?> m_58903_() { return type; } // getType
    public boolean m_58901_() { return f_58859_; } // isRemoved
    public void m_7651_() { this.f_58859_ = true; } // setRemoved
    public void m_6339_() { this.f_58859_ = false; } // clearRemoved

    /** Marks the block entity as needing a save; the stand-in's world keeps it in memory, so nothing more happens. */
    public void m_6596_() {} // setChanged

    protected void m_183515_(CompoundTag tag) {} // saveAdditional
    public CompoundTag m_187482_() { CompoundTag tag = new CompoundTag(); m_183515_(tag); return tag; } // saveWithoutMetadata
    public void m_142466_(CompoundTag tag) {} // load
}
