/*
 * Writes the item tag files for silver in the crownfall namespace. The forge silver ore block tag
 * is copied into an item tag of the same name. The silver ingot and raw silver are listed under
 * the forge ingot and raw-material tags. Each of these specific tags is then nested into its
 * general forge tag. The copy step reads the block tag contents that CrownfallDatagen passes in
 * from the block tags provider.
 */
package com.melridor.crownfall.data;

import com.melridor.crownfall.registry.CrownfallItems;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.Tags;
import net.minecraftforge.common.data.ExistingFileHelper;

import org.jetbrains.annotations.Nullable;

/** Item tags mirroring the block tags plus forge aliases ores/ingots/raw_materials silver. */
public final class CrownfallItemTagsProvider extends ItemTagsProvider {
    /** Forge ore item tag — copied from {@link CrownfallBlockTagsProvider#ORES_SILVER}. */
    public static final TagKey<Item> ORES_SILVER = TagKey.m_203882_(Registries.f_256913_,
            ResourceLocation.fromNamespaceAndPath("forge", "ores/silver"));
    /** Forge ingot item tag. */
    public static final TagKey<Item> INGOTS_SILVER = TagKey.m_203882_(Registries.f_256913_,
            ResourceLocation.fromNamespaceAndPath("forge", "ingots/silver"));
    /** Forge raw-material item tag. */
    public static final TagKey<Item> RAW_MATERIALS_SILVER = TagKey.m_203882_(Registries.f_256913_,
            ResourceLocation.fromNamespaceAndPath("forge", "raw_materials/silver"));

    /**
     * blockTags is the block tag contents future; the base class uses it to resolve tag copies.
     */
    public CrownfallItemTagsProvider(PackOutput output,
            CompletableFuture<HolderLookup.Provider> lookupProvider,
            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags,
            @Nullable ExistingFileHelper existingFileHelper) {
        super(output, lookupProvider, blockTags, "crownfall", existingFileHelper);
    }

    @Override
    protected void m_6577_(HolderLookup.Provider provider) {
        // Copies the block tag's entries into the item tag, so the ore items follow whatever
        // blocks the block provider lists.
        m_206421_(CrownfallBlockTagsProvider.ORES_SILVER, ORES_SILVER);
        // Nests the silver ore item tag into forge:ores instead of listing the items again.
        m_206424_(Tags.Items.ORES).m_206428_(ORES_SILVER);
        // Lists the ingot directly; the next line nests this tag into the general forge ingots
        // tag.
        m_206424_(INGOTS_SILVER).m_255245_(CrownfallItems.SILVER_INGOT.get());
        m_206424_(Tags.Items.INGOTS).m_206428_(INGOTS_SILVER);
        // Same two-step pattern for raw silver: the specific tag holds the item, and the general
        // raw-materials tag includes it by reference.
        m_206424_(RAW_MATERIALS_SILVER).m_255245_(CrownfallItems.RAW_SILVER.get());
        m_206424_(Tags.Items.RAW_MATERIALS).m_206428_(RAW_MATERIALS_SILVER);
    }
}
