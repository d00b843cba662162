// Stand-in for Minecraft's IntrinsicHolderTagsProvider: only what Crownfall calls.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

/** A tags provider whose tags take the registered objects themselves (blocks, items). */
public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                                          CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                                          ExistingFileHelper existingFileHelper) {
        super(output, registryKey, lookupProvider, modId, existingFileHelper);
    }

    @Override
    protected IntrinsicTagAppender<T> m_206424_(TagKey<T> tag) { // tag
        return (IntrinsicTagAppender<T>) super.m_206424_(tag);
    }

    @Override
    protected TagAppender<T> newAppender(TagKey<T> tag) { return new IntrinsicTagAppender<>(tag); }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        protected IntrinsicTagAppender(TagKey<T> tag) { super(tag); }

        public IntrinsicTagAppender<T> m_255245_(T value) { // add
            addEntry(value);
            return this;
        }

        @SafeVarargs
        public final IntrinsicTagAppender<T> m_255179_(T... values) { // add
            for (T value : values) {
                addEntry(value);
            }
            return this;
        }

        @Override
        public IntrinsicTagAppender<T> m_206428_(TagKey<T> nested) { // addTag
            super.m_206428_(nested);
            return this;
        }
    }
}
