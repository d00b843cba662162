// Stand-in for Minecraft's BlockEntityType: only what Crownfall calls.
package net.minecraft.world.level.block.entity;

import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state); // create
    }

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
        this.factory = factory;
        this.validBlocks = validBlocks;
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        /**
         * Set.of throws on a block listed twice. Minecraft's builder instead copies the blocks
         * into an ImmutableSet, which drops duplicates.
         */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... blocks) { // of
            return new Builder<>(factory, Set.of(blocks));
        }

        // Minecraft takes a DataFixerUpper Type here; the stand-in keeps no data fixers, so any value (null) is ignored.
        public BlockEntityType<T> m_58966_(@Nullable Object dataType) { // build
            return new BlockEntityType<>(factory, validBlocks);
        }
    }
}
