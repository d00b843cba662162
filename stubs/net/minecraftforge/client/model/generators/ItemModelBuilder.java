// Stand-in for Forge's ItemModelBuilder: only what Crownfall calls.
package net.minecraftforge.client.model.generators;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

    @Override
    public JsonObject toJson() {
        JsonObject root = super.toJson();
        if (!overrides.isEmpty()) {
            JsonArray list = new JsonArray();
            for (OverrideBuilder o : overrides) {
                JsonObject entry = new JsonObject();
                JsonObject predicate = new JsonObject();
                o.predicates.forEach((k, v) -> predicate.addProperty(k.toString(), v));
                entry.add("predicate", predicate);
                entry.addProperty("model", o.model.getLocation().toString());
                list.add(entry);
            }
            root.add("overrides", list);
        }
        return root;
    }

    public class OverrideBuilder {
        private ModelFile model;
        private final Map<ResourceLocation, Float> predicates = new LinkedHashMap<>();

        public OverrideBuilder model(ModelFile model) {
            // Forge's OverrideBuilder.model calls assertExistence on the model here and fails the
            // run if it is missing; the stub stores any model unchecked.
            this.model = model;
            return this;
        }

        public OverrideBuilder predicate(ResourceLocation key, float value) {
            predicates.put(key, value);
            return this;
        }

        public ItemModelBuilder end() { return ItemModelBuilder.this; }
    }
}
