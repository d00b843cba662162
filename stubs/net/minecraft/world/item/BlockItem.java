// Stand-in for Minecraft's BlockItem: only what Crownfall calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        f_41373_.put(block, this);
    }

    public Block m_40614_() { return block; } // getBlock

    @Override
    public String m_5524_() { // getDescriptionId: the block's, block.<namespace>.<path>
        ResourceLocation key = ForgeRegistries.BLOCKS.getKey(block);
        return key == null ? super.m_5524_() : "block." + key.m_135827_() + "." + key.m_135815_().replace('/', '.');
    }
}
