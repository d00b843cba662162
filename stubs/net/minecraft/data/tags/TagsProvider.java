// Stand-in for Minecraft's TagsProvider: only what Crownfall calls.
package net.minecraft.data.tags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Collects tag contents in addTags; each tag's entries are kept in its TagAppender. */
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<T>, TagAppender<T>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contentsDone = new CompletableFuture<>();

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                           ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void m_6577_(HolderLookup.Provider provider); // addTags

    protected TagAppender<T> m_206424_(TagKey<T> tag) { // tag
        return builders.computeIfAbsent(tag, this::newAppender);
    }

    protected TagAppender<T> newAppender(TagKey<T> tag) { return new TagAppender<>(tag); }

    /** Completes with this provider's tag contents once its addTags has run. */
    public CompletableFuture<TagLookup<T>> m_274426_() { return contentsDone; } // contentsGetter

    protected CompletableFuture<HolderLookup.Provider> createContentsProvider() {
        return lookupProvider.thenApply(provider -> {
            builders.clear();
            m_6577_(provider);
            return provider;
        });
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        return createContentsProvider().thenRun(() -> contentsDone.complete(tag -> Optional.ofNullable(builders.get(tag))));
    }

    @Override
    public String m_6055_() { return "Tags for " + registryKey; } // getName

    public Map<TagKey<T>, TagAppender<T>> getBuilders() { return Collections.unmodifiableMap(builders); }

    /** Looks up the collected contents of a tag. */
    @FunctionalInterface
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagAppender<T>>> {
    }

    /** The entries of one tag, in order; each is an element (T) or a nested TagKey reference. */
    public static class TagAppender<T> {
        private final TagKey<T> tag;
        private final List<Object> entries = new ArrayList<>();

        protected TagAppender(TagKey<T> tag) { this.tag = tag; }

        public TagAppender<T> m_206428_(TagKey<T> nested) { // addTag
            entries.add(nested);
            return this;
        }

        protected void addEntry(Object entry) { entries.add(entry); }

        public TagKey<T> getTag() { return tag; }

        public List<Object> getEntries() { return Collections.unmodifiableList(entries); }
    }
}
