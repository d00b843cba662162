// Stand-in for Minecraft's BlockTags: only what Crownfall calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    private BlockTags() {}

    public static final TagKey<Block> f_13106_ = create("logs"); // LOGS
    public static final TagKey<Block> f_144258_ = create("iron_ores"); // IRON_ORES
    public static final TagKey<Block> f_144262_ = create("coal_ores"); // COAL_ORES
    public static final TagKey<Block> f_144264_ = create("copper_ores"); // COPPER_ORES
    public static final TagKey<Block> f_144266_ = create("stone_ore_replaceables"); // STONE_ORE_REPLACEABLES
    public static final TagKey<Block> f_144267_ = create("deepslate_ore_replaceables"); // DEEPSLATE_ORE_REPLACEABLES
    public static final TagKey<Block> f_144280_ = create("mineable/axe"); // MINEABLE_WITH_AXE
    public static final TagKey<Block> f_144282_ = create("mineable/pickaxe"); // MINEABLE_WITH_PICKAXE
    public static final TagKey<Block> f_144285_ = create("needs_iron_tool"); // NEEDS_IRON_TOOL

    private static TagKey<Block> create(String name) {
        return TagKey.m_203882_(Registries.f_256747_, new ResourceLocation(name));
    }
}
