// Stand-in for Minecraft's StructureTemplate: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;

/** Blocks at positions relative to the template's corner; the stand-in reads no structure files yet, so none are filled in. */
public class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state) {}

    private final List<StructureBlockInfo> blocks = new ArrayList<>();

    public StructureTemplate() {}

    /** Sets each block at offset + its relative position; settings (rotation, mirror) are not applied yet. */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
                             RandomSource random, int flags) { // placeInWorld
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            level.m_7731_(offset.m_7918_(info.pos().m_123341_(), info.pos().m_123342_(), info.pos().m_123343_()), info.state(), flags);
        }
        return true;
    }
}
