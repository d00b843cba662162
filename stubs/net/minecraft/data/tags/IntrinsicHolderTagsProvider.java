// Stand-in for Minecraft's IntrinsicHolderTagsProvider: only what Crownfall calls.
package net.minecraft.data.tags;

import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

/** A tags provider whose tags take the registered objects themselves (blocks, items), named by their registry ids. */
public abstract class IntrinsicHolderTagsProvider<T> extends TagsProvider<T> {
    private final Function<T, ResourceLocation> keyExtractor;

    protected IntrinsicHolderTagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                                          CompletableFuture<HolderLookup.Provider> lookupProvider,
                                          Function<T, ResourceLocation> keyExtractor, String modId,
                                          ExistingFileHelper existingFileHelper) {
        super(output, registryKey, lookupProvider, modId, existingFileHelper);
        this.keyExtractor = keyExtractor;
    }

    @Override
    protected IntrinsicTagAppender<T> m_206424_(TagKey<T> tag) { // tag
        return (IntrinsicTagAppender<T>) super.m_206424_(tag);
    }

    @Override
    protected TagAppender<T> newAppender(TagKey<T> tag) { return new IntrinsicTagAppender<>(tag, keyExtractor); }

    public static class IntrinsicTagAppender<T> extends TagAppender<T> {
        private final Function<T, ResourceLocation> keyExtractor;

        protected IntrinsicTagAppender(TagKey<T> tag, Function<T, ResourceLocation> keyExtractor) {
            super(tag);
            this.keyExtractor = keyExtractor;
        }

        public IntrinsicTagAppender<T> m_255245_(T value) { // add
            ResourceLocation id = keyExtractor.apply(value);
            if (id == null) throw new IllegalArgumentException("Unregistered value " + value + " added to " + getTag());
            addEntry(id.toString());
            return this;
        }

        @SafeVarargs
        public final IntrinsicTagAppender<T> m_255179_(T... values) { // add
            for (T value : values) {
                m_255245_(value);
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
