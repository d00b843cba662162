// Stand-in for Minecraft's StructureTemplate: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/** Blocks at positions relative to the template's corner, read from a structure NBT file. */
public class StructureTemplate {
    public record StructureBlockInfo(BlockPos pos, BlockState state) {}

    private final List<StructureBlockInfo> blocks = new ArrayList<>();
    private BlockPos size = new BlockPos(0, 0, 0);

    public StructureTemplate() {}

    /** Reads size, palette and blocks as Minecraft writes them; unknown blocks become air, unknown properties are left at their default. */
    public void m_74638_(CompoundTag tag) { // load
        blocks.clear();
        ListTag s = tag.m_128437_("size", Tag.TAG_INT);
        size = s.size() == 3 ? new BlockPos(i(s, 0), i(s, 1), i(s, 2)) : new BlockPos(0, 0, 0);
        // Reads the single "palette" list only; Minecraft's template also reads a "palettes" list
        // and picks one when placing.
        ListTag paletteTag = tag.m_128437_("palette", Tag.TAG_COMPOUND);
        List<BlockState> palette = new ArrayList<>();
        for (int k = 0; k < paletteTag.size(); k++) palette.add(readState((CompoundTag) paletteTag.get(k)));
        ListTag blockList = tag.m_128437_("blocks", Tag.TAG_COMPOUND);
        for (int k = 0; k < blockList.size(); k++) {
            CompoundTag b = (CompoundTag) blockList.get(k);
            ListTag pos = b.m_128437_("pos", Tag.TAG_INT);
            // Each block's "nbt" and the file's entities are dropped, unlike Minecraft, which
            // keeps them for block entities and entity spawning.
            blocks.add(new StructureBlockInfo(new BlockPos(i(pos, 0), i(pos, 1), i(pos, 2)), palette.get(b.m_128451_("state"))));
        }
    }

    private static int i(ListTag list, int index) { return ((NumericTag) list.get(index)).getAsInt(); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState readState(CompoundTag entry) {
        Block block = BuiltInRegistries.f_256975_.m_7745_(ResourceLocation.parse(entry.m_128461_("Name")));
        if (block == null) block = BuiltInRegistries.f_256975_.m_7745_(new ResourceLocation("air"));
        BlockState state = block.m_49966_();
        CompoundTag properties = entry.m_128469_("Properties");
        for (String name : properties.m_128431_()) {
            Property p = block.m_49965_().m_61081_(name);
            Optional<Comparable> value = p == null ? Optional.empty() : p.m_6215_(properties.m_128461_(name));
            if (value.isPresent()) state = state.m_61124_(p, value.get());
        }
        return state;
    }

    public BlockPos m_163801_() { return size; } // getSize

    /** Sets each block at offset + its relative position; settings (rotation, mirror) are not applied. */
    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pivot, StructurePlaceSettings settings,
                             RandomSource random, int flags) { // placeInWorld
        if (blocks.isEmpty()) return false;
        for (StructureBlockInfo info : blocks) {
            // Sets states directly, ignoring settings, pivot and random; Minecraft's placeInWorld
            // transforms positions and applies processors.
            level.m_7731_(offset.m_7918_(info.pos().m_123341_(), info.pos().m_123342_(), info.pos().m_123343_()), info.state(), flags);
        }
        return true;
    }
}
