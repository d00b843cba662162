/*
 * Writes the block tag files for the crownfall namespace. Three vanilla BlockTags entries list the
 * mining-related blocks, and the two silver ores go under forge:ores/silver, which is then nested
 * into the forge ores tag. The contents this provider builds are also read by the item tags
 * provider to copy the silver ore tag.
 */
package com.melridor.crownfall.data;

import com.melridor.crownfall.registry.CrownfallBlocks;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.data.BlockTagsProvider;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/** Block tags for mining tools and harvest levels plus the forge ore tags. */
public final class CrownfallBlockTagsProvider extends BlockTagsProvider {
    /** Forge tag for silver ores. */
    public static final TagKey<Block> ORES_SILVER = TagKey.m_203882_(Registries.f_256747_,
            ResourceLocation.fromNamespaceAndPath("forge", "ores/silver"));

    public CrownfallBlockTagsProvider(PackOutput output,
            CompletableFuture<HolderLookup.Provider> lookupProvider,
            @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, "crownfall", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // The two ores are listed here and again in a later vanilla tag, so one block can sit
        // under several tags at once.
        m_206424_(BlockTags.f_144282_).m_255179_(CrownfallBlocks.SILVER_ORE.get(),
                CrownfallBlocks.DEEPSLATE_SILVER_ORE.get(), CrownfallBlocks.MINT.get(),
                CrownfallBlocks.BARRACKS.get());
        // Only the muster post and claim flag go in this second tag; the mint and barracks are in
        // the first.
        m_206424_(BlockTags.f_144280_).m_255179_(CrownfallBlocks.MUSTER_POST.get(),
                CrownfallBlocks.CLAIM_FLAG.get());
        m_206424_(BlockTags.f_144285_).m_255179_(CrownfallBlocks.SILVER_ORE.get(),
                CrownfallBlocks.DEEPSLATE_SILVER_ORE.get());
        // Lists the ores directly under the forge silver ore key declared at the top of this
        // class.
        m_206424_(ORES_SILVER).m_255179_(CrownfallBlocks.SILVER_ORE.get(),
                CrownfallBlocks.DEEPSLATE_SILVER_ORE.get());
        // Adds the silver tag as a nested reference, so forge:ores picks up both ores without
        // listing them again.
        m_206424_(Tags.Blocks.ORES).m_206428_(ORES_SILVER);
    }
}
