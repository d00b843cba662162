// Stand-in for Minecraft's BlockLootSubProvider: only what Crownfall calls.
package net.minecraft.data.loot;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

/** Block loot tables: generate() assigns a table to each block; every known block must get one. */
public abstract class BlockLootSubProvider implements LootTableSubProvider {
    /**
     * Stands in for a LootTable.Builder: the block drops one drop item; an ore drop gives the block itself
     * to silk touch and otherwise the drop, multiplied by fortune and reduced by explosions.
     */
    public record DropTable(ItemLike drop, boolean ore) {
        /** The pools of the loot table for block, as Minecraft writes them. */
        public JsonArray poolsJson(Block block) {
            JsonObject pool = new JsonObject();
            pool.addProperty("rolls", 1.0);
            pool.addProperty("bonus_rolls", 0.0);
            JsonArray entries = new JsonArray();
            if (!ore) {
                entries.add(item(drop));
                JsonArray conditions = new JsonArray();
                // Minecraft leaves out this survives_explosion condition for drops listed in
                // explosionResistant; this stub ignores that set and adds it to every non-ore
                // table.
                conditions.add(condition("minecraft:survives_explosion"));
                pool.add("conditions", conditions);
            } else {
                JsonObject silk = item(block);
                JsonObject levels = new JsonObject();
                levels.addProperty("min", 1);
                JsonObject enchantment = new JsonObject();
                enchantment.addProperty("enchantment", "minecraft:silk_touch");
                enchantment.add("levels", levels);
                JsonArray enchantments = new JsonArray();
                enchantments.add(enchantment);
                JsonObject predicate = new JsonObject();
                predicate.add("enchantments", enchantments);
                JsonObject matchTool = condition("minecraft:match_tool");
                matchTool.add("predicate", predicate);
                JsonArray silkConditions = new JsonArray();
                silkConditions.add(matchTool);
                silk.add("conditions", silkConditions);

                JsonObject fortune = new JsonObject();
                fortune.addProperty("function", "minecraft:apply_bonus");
                fortune.addProperty("enchantment", "minecraft:fortune");
                fortune.addProperty("formula", "minecraft:ore_drops");
                JsonObject decay = new JsonObject();
                decay.addProperty("function", "minecraft:explosion_decay");
                JsonArray functions = new JsonArray();
                functions.add(fortune);
                functions.add(decay);
                JsonObject dropped = item(drop);
                dropped.add("functions", functions);

                JsonArray children = new JsonArray();
                children.add(silk);
                children.add(dropped);
                JsonObject alternatives = new JsonObject();
                alternatives.addProperty("type", "minecraft:alternatives");
                alternatives.add("children", children);
                entries.add(alternatives);
            }
            pool.add("entries", entries);
            JsonArray pools = new JsonArray();
            pools.add(pool);
            return pools;
        }

        private static JsonObject item(ItemLike item) {
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "minecraft:item");
            ResourceLocation id = ForgeRegistries.ITEMS.getKey(item.m_5456_());
            entry.addProperty("name", (id != null ? id : ForgeRegistries.BLOCKS.getKey((Block) item)).toString());
            return entry;
        }

        private static JsonObject condition(String type) {
            JsonObject c = new JsonObject();
            c.addProperty("condition", type);
            return c;
        }
    }

    protected final Set<Item> explosionResistant;
    protected final FeatureFlagSet enabledFeatures;
    private final Map<Block, DropTable> map = new LinkedHashMap<>();

    protected BlockLootSubProvider(Set<Item> explosionResistant, FeatureFlagSet enabledFeatures) {
        this.explosionResistant = explosionResistant;
        this.enabledFeatures = enabledFeatures;
    }

    protected abstract void m_245660_(); // generate

    /**
     * Under Forge this defaults to every registered block; here it is empty, so a subclass that
     * adds tables without overriding it fails the non-blocks check.
     */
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
    public void m_245126_(BiConsumer<ResourceLocation, JsonArray> output) { // generate
        map.clear();
        m_245660_();
        // Minecraft skips blocks outside enabledFeatures and blocks with an empty loot table, and
        // keys tables by block.getLootTable(); this loop does neither and builds blocks/<path>
        // itself.
        for (Block block : getKnownBlocks()) {
            DropTable table = map.remove(block);
            ResourceLocation blockId = ForgeRegistries.BLOCKS.getKey(block);
            if (table == null) {
                throw new IllegalStateException("Missing loottable for block " + blockId);
            }
            String full = blockId.toString(); // namespace:path
            int colon = full.indexOf(':');
            output.accept(ResourceLocation.fromNamespaceAndPath(full.substring(0, colon),
                    "blocks/" + full.substring(colon + 1)), table.poolsJson(block));
        }
        if (!map.isEmpty()) {
            throw new IllegalStateException("Created block loot tables for non-blocks: " + map.keySet());
        }
    }
}
