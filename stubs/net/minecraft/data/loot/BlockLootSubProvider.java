// Stand-in for Minecraft's BlockLootSubProvider: only what Crownfall calls.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Block loot tables: generate() assigns a table to each block; every known block must get one. */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    /** Stands in for a LootTable.Builder: the block drops one drop item, multiplied by fortune when ore is set. */
    public record DropTable(ItemLike drop, boolean ore) {}

    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    private final Map<Block, DropTable> map = new LinkedHashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
    }

    protected abstract void m_245660_(); // generate

    protected Iterable<Block> getKnownBlocks() { return List.of(); }

    protected void m_246481_(Block block, Function<Block, DropTable> factory) { // add
        map.put(block, factory.apply(block));
    }

    protected void m_245724_(Block block) { // dropSelf
        m_246481_(block, b -> new DropTable(b, false));
    }

    protected DropTable m_246109_(Block block, Item drop) { // createOreDrop
        return new DropTable(drop, true);
    }

    @Override
    public void m_245126_(BiConsumer<ResourceLocation, Object> output) { // generate
        map.clear();
        m_245660_();
        for (Block block : getKnownBlocks()) {
            DropTable table = map.remove(block);
            ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
            if (table == null) {
                throw new IllegalStateException("Missing loottable for block " + blockId);
            }
            String full = blockId.toString(); // namespace:path
            int colon = full.indexOf(':');
            output.accept(ResourceLocation.fromNamespaceAndPath(full.substring(0, colon),
                    "blocks/" + full.substring(colon + 1)), table);
        }
        if (!map.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
        }
    }
}
