// Stand-in for Forge's BlockStateProvider: only what Crownfall calls.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.gson.JsonObject;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Blockstates plus the block and item models they use, built in registerStatesAndModels. */
public abstract class BlockStateProvider implements DataProvider {
    /** One block's state file: a single model, or (horizontal) the model rotated to each horizontal facing. */
    public record BlockStateEntry(ModelFile model, boolean horizontal, int angleOffset) {}

    protected final String modid;
    private final PackOutput output;
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    protected final Map<Block, BlockStateEntry> registeredBlocks = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.modid = modid;
        this.output = output;
        this.blockModels = new BlockModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {}
        };
        this.itemModels = new ItemModelProvider(output, modid, exFileHelper) {
            @Override
            protected void registerModels() {}
        };
    }

    protected abstract void registerStatesAndModels();

    public BlockModelProvider models() { return blockModels; }

    public ItemModelProvider itemModels() { return itemModels; }

    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    private static String[] key(Block block) {
        String full = ForgeRegistries.BLOCKS.getKey(block).toString();
        int colon = full.indexOf(':');
        return new String[] {full.substring(0, colon), full.substring(colon + 1)};
    }

    /** <namespace>:block/<name> */
    public ResourceLocation blockTexture(Block block) {
        String[] key = key(block);
        return ResourceLocation.fromNamespaceAndPath(key[0], "block/" + key[1]);
    }

    public ModelFile cubeAll(Block block) {
        return models().cubeAll(key(block)[1], blockTexture(block));
    }

    public void simpleBlock(Block block, ModelFile model) {
        registeredBlocks.put(block, new BlockStateEntry(model, false, 0));
    }

    public void simpleBlockItem(Block block, ModelFile model) {
        itemModels().getBuilder(key(block)[1]).parent(model);
    }

    public void simpleBlockWithItem(Block block, ModelFile model) {
        simpleBlock(block, model);
        simpleBlockItem(block, model);
    }

    /** The model faces north unrotated; each facing turns it by its angle plus 180 degrees, as Forge does. */
    public void horizontalBlock(Block block, ModelFile model) {
        registeredBlocks.put(block, new BlockStateEntry(model, true, 180));
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        models().generatedModels.clear();
        itemModels().generatedModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        PackOutput.PathProvider paths = output.m_245269_(PackOutput.Target.RESOURCE_PACK, "blockstates");
        CompletableFuture<?>[] states = registeredBlocks.entrySet().stream().map(e -> {
            String[] key = key(e.getKey());
            return DataProvider.m_253162_(cache, stateJson(e.getValue()),
                    paths.m_245731_(ResourceLocation.fromNamespaceAndPath(key[0], key[1])));
        }).toArray(CompletableFuture[]::new);
        return CompletableFuture.allOf(models().generateAll(cache), itemModels().generateAll(cache),
                CompletableFuture.allOf(states));
    }

    private static JsonObject variant(ModelFile model, int y) {
        JsonObject v = new JsonObject();
        v.addProperty("model", model.getLocation().toString());
        if (y != 0) v.addProperty("y", y);
        return v;
    }

    /** {"variants": {"": model}}, or one variant per horizontal facing with the model turned about y. */
    private static JsonObject stateJson(BlockStateEntry entry) {
        JsonObject variants = new JsonObject();
        if (!entry.horizontal()) {
            variants.add("", variant(entry.model(), 0));
        } else {
            // Only a facing key is written, whatever other properties the block has; Forge's
            // horizontalBlock goes through forAllStates, which writes a variant for every
            // combination of the block's state properties, such as facing=north,lit=true.
            String[] facings = {"south", "west", "north", "east"}; // y rotation 0, 90, 180, 270
            for (int i = 0; i < 4; i++) {
                variants.add("facing=" + facings[i], variant(entry.model(), (i * 90 + entry.angleOffset()) % 360));
            }
        }
        JsonObject root = new JsonObject();
        root.add("variants", variants);
        return root;
    }

    @Override
    public String m_6055_() { return "Block States: " + modid; } // getName
}
