// Stand-in for Minecraft's ItemTagsProvider: only what Crownfall calls.
package net.minecraft.data.tags;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.PackOutput;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

/** Item tags; copy(...) pulls a block tag's entries in from the block tags provider's contents. */
public abstract class ItemTagsProvider extends IntrinsicHolderTagsProvider<Item> {
    private final CompletableFuture<TagsProvider.TagLookup<Block>> blockTags;
    private final Map<TagKey<Block>, TagKey<Item>> tagsToCopy = new LinkedHashMap<>();

    public ItemTagsProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> lookupProvider,
                            CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, String modId,
                            ExistingFileHelper existingFileHelper) {
        super(output, Registries.f_256913_, lookupProvider, ForgeRegistries.ITEMS::getKey, modId, existingFileHelper);
        this.blockTags = blockTags;
    }

    protected void m_206421_(TagKey<Block> blockTag, TagKey<Item> itemTag) { // copy
        tagsToCopy.put(blockTag, itemTag);
    }

    /** Copied entries keep the block tag's ids: block items share their blocks' ids, nested tags their tag ids. */
    @Override
    protected CompletableFuture<HolderLookup.Provider> createContentsProvider() {
        return super.createContentsProvider().thenCombine(blockTags, (provider, lookup) -> {
            tagsToCopy.forEach((blockTag, itemTag) -> {
                TagAppender<Item> appender = m_206424_(itemTag);
                lookup.apply(blockTag).ifPresent(source -> source.getEntries().forEach(appender::addEntry));
            });
            return provider;
        });
    }
}
