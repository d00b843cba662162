// Stand-in for Forge's ModelFile: only what Crownfall calls.
package net.minecraftforge.client.model.generators;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** A reference to a model by its location (e.g. crownfall:block/mint). */
public abstract class ModelFile {
    protected final ResourceLocation location;

    protected ModelFile(ResourceLocation location) { this.location = location; }

    /**
     * Unchecked here; Forge's getLocation first asserts that the model exists.
     */
    public ResourceLocation getLocation() { return location; }

    /** A model referenced without checking that it exists. */
    public static class UncheckedModelFile extends ModelFile {
        public UncheckedModelFile(ResourceLocation location) { super(location); }

        public UncheckedModelFile(String location) { this(ResourceLocation.parse(location)); }
    }

    /** A model that must already exist (shipped, vanilla, or generated earlier in the same run). */
    public static class ExistingModelFile extends ModelFile {
        private final ExistingFileHelper existingHelper;

        public ExistingModelFile(ResourceLocation location, ExistingFileHelper existingHelper) {
            super(location);
            this.existingHelper = existingHelper;
        }

        public void assertExistence() {
            if (existingHelper != null && !existingHelper.exists(location, ExistingFileHelper.MODEL)) {
                throw new IllegalStateException("Model " + location + " does not exist");
            }
        }
    }
}
