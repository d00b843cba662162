// Stand-in for Forge's BlockStateProvider: only what Crownfall calls.
package net.minecraftforge.client.model.generators;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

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
    private final BlockModelProvider blockModels;
    private final ItemModelProvider itemModels;
    protected final Map<Block, BlockStateEntry> registeredBlocks = new LinkedHashMap<>();

    public BlockStateProvider(PackOutput output, String modid, ExistingFileHelper exFileHelper) {
        this.modid = modid;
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

    public Map<Block, BlockStateEntry> getRegisteredBlocks() { return Collections.unmodifiableMap(registeredBlocks); }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        models().generatedModels.clear();
        itemModels().generatedModels.clear();
        registeredBlocks.clear();
        registerStatesAndModels();
        return CompletableFuture.completedFuture(null);
    }

    @Override
    public String m_6055_() { return "Block States: " + modid; } // getName
}
