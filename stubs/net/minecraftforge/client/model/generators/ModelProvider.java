// Stand-in for Forge's ModelProvider: only what Crownfall calls.
package net.minecraftforge.client.model.generators;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiFunction;

import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataProvider;
import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** Collects the models built in registerModels, keyed by their location (e.g. crownfall:item/banner). */
public abstract class ModelProvider<T extends ModelBuilder<T>> implements DataProvider {
    protected final PackOutput output;
    protected final String modid;
    protected final String folder;
    protected final ExistingFileHelper existingFileHelper;
    private final BiFunction<ResourceLocation, ExistingFileHelper, T> factory;
    protected final Map<ResourceLocation, T> generatedModels = new LinkedHashMap<>();

    protected ModelProvider(PackOutput output, String modid, String folder,
                            BiFunction<ResourceLocation, ExistingFileHelper, T> factory,
                            ExistingFileHelper existingFileHelper) {
        this.output = output;
        this.modid = modid;
        this.folder = folder;
        this.factory = factory;
        this.existingFileHelper = existingFileHelper;
    }

    protected abstract void registerModels();

    /** The builder for path (in this mod's namespace unless it names one), created on first use. */
    public T getBuilder(String path) {
        ResourceLocation loc = path.contains(":") ? ResourceLocation.parse(path) : ResourceLocation.fromNamespaceAndPath(modid, path);
        String full = loc.toString();
        int colon = full.indexOf(':');
        String p = full.substring(colon + 1);
        ResourceLocation outputLoc = p.contains("/") ? loc
                : ResourceLocation.fromNamespaceAndPath(full.substring(0, colon), folder + "/" + p);
        if (existingFileHelper != null) existingFileHelper.trackGenerated(outputLoc, ExistingFileHelper.MODEL);
        return generatedModels.computeIfAbsent(outputLoc, l -> factory.apply(l, existingFileHelper));
    }

    public ResourceLocation modLoc(String name) { return ResourceLocation.fromNamespaceAndPath(modid, name); }

    public ResourceLocation mcLoc(String name) { return ResourceLocation.fromNamespaceAndPath("minecraft", name); }

    public T withExistingParent(String name, String parent) {
        return withExistingParent(name, parent.contains(":") ? ResourceLocation.parse(parent) : mcLoc(parent));
    }

    public T withExistingParent(String name, ResourceLocation parent) {
        return getBuilder(name).parent(getExistingFile(parent));
    }

    public T cubeAll(String name, ResourceLocation texture) {
        return withExistingParent(name, "block/cube_all").texture("all", texture);
    }

    public T cubeColumn(String name, ResourceLocation side, ResourceLocation end) {
        return withExistingParent(name, "block/cube_column").texture("side", side).texture("end", end);
    }

    public T orientable(String name, ResourceLocation side, ResourceLocation front, ResourceLocation top) {
        return withExistingParent(name, "block/orientable")
                .texture("side", side).texture("front", front).texture("top", top);
    }

    /** A model that must exist already; a path without a folder is taken to be in this provider's folder. */
    public ModelFile.ExistingModelFile getExistingFile(ResourceLocation path) {
        String full = path.toString();
        int colon = full.indexOf(':');
        ResourceLocation loc = full.indexOf('/') >= 0 ? path
                : ResourceLocation.fromNamespaceAndPath(full.substring(0, colon), folder + "/" + full.substring(colon + 1));
        ModelFile.ExistingModelFile ret = new ModelFile.ExistingModelFile(loc, existingFileHelper);
        ret.assertExistence();
        return ret;
    }

    @Override
    public CompletableFuture<?> m_213708_(CachedOutput cache) { // run
        generatedModels.clear();
        registerModels();
        return generateAll(cache);
    }

    /** Writes every built model to assets/<namespace>/models/<path>.json. */
    CompletableFuture<?> generateAll(CachedOutput cache) {
        PackOutput.PathProvider paths = output.m_245269_(PackOutput.Target.RESOURCE_PACK, "models");
        return CompletableFuture.allOf(generatedModels.values().stream()
                .map(model -> DataProvider.m_253162_(cache, model.toJson(), paths.m_245731_(model.getLocation())))
                .toArray(CompletableFuture[]::new));
    }
}
