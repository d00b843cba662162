// Stand-in for Minecraft's NoiseColumn: only what Crownfall calls.
package net.minecraft.world.level;

import net.minecraft.world.level.block.state.BlockState;

/** The block states of one column from minY upwards; air outside it. */
public class NoiseColumn {
    private final int minY;
    private final BlockState[] column;

    public NoiseColumn(int minY, BlockState[] column) {
        this.minY = minY;
        this.column = column;
    }
}
