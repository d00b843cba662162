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

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Collects tag contents in addTags and writes each tag to data/<ns>/tags/<blocks|items|...>/<path>.json. */
public abstract class TagsProvider<T> implements DataProvider {
    protected final PackOutput output;
    protected final ResourceKey<? extends Registry<T>> registryKey;
    protected final String modId;
    protected final ExistingFileHelper existingFileHelper;
    private final CompletableFuture<HolderLookup.Provider> lookupProvider;
    private final Map<TagKey<T>, TagAppender<T>> builders = new LinkedHashMap<>();
    private final CompletableFuture<TagLookup<T>> contentsDone = new CompletableFuture<>();
    private final String folder;
    private final ExistingFileHelper.ResourceType tagType;

    protected TagsProvider(PackOutput output, ResourceKey<? extends Registry<T>> registryKey,
                           CompletableFuture<HolderLookup.Provider> lookupProvider, String modId,
                           ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.registryKey = registryKey;
        this.lookupProvider = lookupProvider;
        this.modId = modId;
        this.existingFileHelper = existingFileHelper;
        String registry = registryKey.m_135782_().toString();
        registry = registry.substring(registry.indexOf(':') + 1);
        this.folder = "tags/" + (registry.equals("block") || registry.equals("item") ? registry + "s" : registry);
        this.tagType = new ExistingFileHelper.ResourceType(PackOutput.Target.DATA_PACK, ".json", folder);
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
        return createContentsProvider().thenCompose(provider -> {
            contentsDone.complete(tag -> Optional.ofNullable(builders.get(tag)));
            PackOutput.PathProvider paths = output.m_245269_(PackOutput.Target.DATA_PACK, folder);
            List<CompletableFuture<?>> futures = new ArrayList<>();
            builders.forEach((tag, appender) -> {
                // Only "#" tag references are checked here; Minecraft also fails a tag that lists
                // an element id its registry lacks.
                List<String> missing = appender.getEntries().stream().filter(e -> e.startsWith("#")
                        && builders.keySet().stream().noneMatch(t -> t.location().toString().equals(e.substring(1)))
                        && (existingFileHelper == null || !existingFileHelper.exists(
                                ResourceLocation.parse(e.substring(1)), tagType))).toList();
                if (!missing.isEmpty()) {
                    throw new IllegalArgumentException("Couldn't define tag " + tag.location()
                            + " as it is missing following references: " + missing);
                }
                JsonArray values = new JsonArray();
                appender.getEntries().forEach(values::add);
                JsonObject json = new JsonObject();
                json.add("values", values);
                futures.add(DataProvider.m_253162_(cache, json, paths.m_245731_(tag.location())));
            });
            return CompletableFuture.allOf(futures.toArray(CompletableFuture[]::new));
        });
    }

    @Override
    public String m_6055_() { return "Tags for " + registryKey.m_135782_(); } // getName

    /** Looks up the collected contents of a tag. */
    @FunctionalInterface
    public interface TagLookup<T> extends Function<TagKey<T>, Optional<TagAppender<T>>> {
    }

    /** The entries of one tag, in order, as written: element ids, and nested tags as "#" + tag id. */
    public static class TagAppender<T> {
        private final TagKey<T> tag;
        private final List<String> entries = new ArrayList<>();

        protected TagAppender(TagKey<T> tag) { this.tag = tag; }

        public TagAppender<T> m_206428_(TagKey<T> nested) { // addTag
            entries.add("#" + nested.location());
            return this;
        }

        protected void addEntry(String entry) { entries.add(entry); }

        public TagKey<T> getTag() { return tag; }

        public List<String> getEntries() { return Collections.unmodifiableList(entries); }
    }
}
