// Stand-in for Forge's ItemModelBuilder: only what Crownfall calls.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.data.ExistingFileHelper;

/** An item model; overrides swap in another model when the item's predicates reach the given values. */
public class ItemModelBuilder extends ModelBuilder<ItemModelBuilder> {
    protected final List<OverrideBuilder> overrides = new ArrayList<>();

    public ItemModelBuilder(ResourceLocation outputLocation, ExistingFileHelper existingFileHelper) {
        super(outputLocation, existingFileHelper);
    }

    public OverrideBuilder override() {
        OverrideBuilder ret = new OverrideBuilder();
        overrides.add(ret);
        return ret;
    }

    public List<OverrideBuilder> getOverrides() { return Collections.unmodifiableList(overrides); }

    public class OverrideBuilder {
        private ModelFile model;
        private final Map<ResourceLocation, Float> predicates = new LinkedHashMap<>();

        public OverrideBuilder model(ModelFile model) {
            this.model = model;
            return this;
        }

        public OverrideBuilder predicate(ResourceLocation key, float value) {
            predicates.put(key, value);
            return this;
        }

        public ItemModelBuilder end() { return ItemModelBuilder.this; }

        public ModelFile getModel() { return model; }

        public Map<ResourceLocation, Float> getPredicates() { return Collections.unmodifiableMap(predicates); }
    }
}
