// Stand-in for Minecraft's BlockHitResult: only what Crownfall calls.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos blockPos;
    /**
     * Kept but never read here; Minecraft's BlockHitResult returns it from isInside.
     */
    private final boolean inside;
    private boolean miss;

    public static BlockHitResult m_82426_(Vec3 location, Direction direction, BlockPos blockPos) { // miss
        BlockHitResult r = new BlockHitResult(location, direction, blockPos, false);
        r.miss = true;
        return r;
    }

    public BlockHitResult(Vec3 location, Direction direction, BlockPos blockPos, boolean inside) {
        super(location);
        this.direction = direction;
        this.blockPos = blockPos;
        this.inside = inside;
    }

    public BlockPos m_82425_() { return blockPos; } // getBlockPos
    public Direction m_82434_() { return direction; } // getDirection
    public Type m_6662_() { return miss ? Type.MISS : Type.BLOCK; } // getType
}
