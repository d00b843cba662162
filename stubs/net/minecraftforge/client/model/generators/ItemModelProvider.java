// Stand-in for Forge's ItemModelProvider: only what Crownfall calls.
package net.minecraftforge.client.model.generators;

import net.minecraft.data.PackOutput;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.registries.ForgeRegistries;

public abstract class ItemModelProvider extends ModelProvider<ItemModelBuilder> {
    public ItemModelProvider(PackOutput output, String modid, ExistingFileHelper existingFileHelper) {
        super(output, modid, "item", ItemModelBuilder::new, existingFileHelper);
    }

    /** item/generated with the single texture <namespace>:item/<name>. */
    public ItemModelBuilder basicItem(Item item) {
        String full = ForgeRegistries.ITEMS.getKey(item).toString();
        int colon = full.indexOf(':');
        return getBuilder(full)
                .parent(new ModelFile.UncheckedModelFile("item/generated"))
                .texture("layer0", ResourceLocation.fromNamespaceAndPath(full.substring(0, colon),
                        "item/" + full.substring(colon + 1)));
    }

    @Override
    public String m_6055_() { return "Item Models: " + modid; } // getName
}
