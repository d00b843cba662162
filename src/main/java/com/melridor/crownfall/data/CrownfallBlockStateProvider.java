/*
 * Generates the blockstate and block model files for each Crownfall block, plus matching block
 * item models, all in the crownfall namespace. The ores and the bounty board use one texture on
 * every face. The mint, barracks and tavern get orientable models that horizontalBlock rotates by
 * facing. The muster post, claim flag and docks use column models built from a side and a top
 * texture. Every block is paired with an item model that reuses its block model.
 */
package com.melridor.crownfall.data;

import com.melridor.crownfall.registry.CrownfallBlocks;

import net.minecraft.data.PackOutput;
import net.minecraftforge.client.model.generators.BlockStateProvider;
import net.minecraftforge.client.model.generators.ModelFile;
import net.minecraftforge.common.data.ExistingFileHelper;

/**
 * Blockstates and block models, textured per face from
 * {@code textures/block/<block>_*.png}: orientable models for the blocks that face
 * horizontally, column models for the posts and docks, and plain cubes otherwise.
 */
public final class CrownfallBlockStateProvider extends BlockStateProvider {
    public CrownfallBlockStateProvider(PackOutput output, ExistingFileHelper existingFileHelper) {
        super(output, "crownfall", existingFileHelper);
    }

    @Override
    protected void registerStatesAndModels() {
        // cubeAll takes its texture name from the block's registry path, for example
        // block/silver_ore, so the texture file must use that name.
        simpleBlockWithItem(CrownfallBlocks.SILVER_ORE.get(), cubeAll(CrownfallBlocks.SILVER_ORE.get()));
        simpleBlockWithItem(CrownfallBlocks.DEEPSLATE_SILVER_ORE.get(),
                cubeAll(CrownfallBlocks.DEEPSLATE_SILVER_ORE.get()));

        // Orientable: the model's "front" face follows the block's horizontal facing.
        ModelFile mint = models().orientable("mint", modLoc("block/mint_side"),
                modLoc("block/mint_front"), modLoc("block/mint_top"));
        // horizontalBlock writes the per-facing blockstate variants but no item model, hence the
        // separate simpleBlockItem call that follows.
        horizontalBlock(CrownfallBlocks.MINT.get(), mint);
        simpleBlockItem(CrownfallBlocks.MINT.get(), mint);

        ModelFile barracks = models().orientable("barracks", modLoc("block/barracks_side"),
                modLoc("block/barracks_front"), modLoc("block/barracks_top"));
        horizontalBlock(CrownfallBlocks.BARRACKS.get(), barracks);
        simpleBlockItem(CrownfallBlocks.BARRACKS.get(), barracks);

        // Column model: the side texture covers the four walls and the top texture covers both the
        // top and bottom faces.
        ModelFile musterPost = models().cubeColumn("muster_post",
                modLoc("block/muster_post_side"), modLoc("block/muster_post_top"));
        simpleBlockWithItem(CrownfallBlocks.MUSTER_POST.get(), musterPost);

        // Shares the muster post's top texture.
        ModelFile claimFlag = models().cubeColumn("claim_flag",
                modLoc("block/claim_flag_side"), modLoc("block/muster_post_top"));
        simpleBlockWithItem(CrownfallBlocks.CLAIM_FLAG.get(), claimFlag);

        // Built by explicit name and texture rather than from the block object; it points at
        // block/bounty_board.
        simpleBlockWithItem(CrownfallBlocks.BOUNTY_BOARD.get(),
                models().cubeAll("bounty_board", modLoc("block/bounty_board")));

        // The docks use their own side and top textures and share nothing with the posts.
        ModelFile docks = models().cubeColumn("docks",
                modLoc("block/docks_side"), modLoc("block/docks_top"));
        simpleBlockWithItem(CrownfallBlocks.DOCKS.get(), docks);

        ModelFile tavern = models().orientable("tavern", modLoc("block/tavern_side"),
                modLoc("block/tavern_front"), modLoc("block/tavern_top"));
        // Same orientable pattern as the mint and barracks: blockstate first, then the item model
        // from the same ModelFile.
        horizontalBlock(CrownfallBlocks.TAVERN.get(), tavern);
        simpleBlockItem(CrownfallBlocks.TAVERN.get(), tavern);
    }
}
