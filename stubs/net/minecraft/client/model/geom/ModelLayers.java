// Stand-in for Minecraft's ModelLayers: only what Crownfall calls.
package net.minecraft.client.model.geom;

import net.minecraft.resources.ResourceLocation;

public class ModelLayers {
    public static final ModelLayerLocation f_171162_ = create("player", "main"); // PLAYER
    public static final ModelLayerLocation f_171164_ = create("player", "inner_armor"); // PLAYER_INNER_ARMOR
    public static final ModelLayerLocation f_171165_ = create("player", "outer_armor"); // PLAYER_OUTER_ARMOR

    private static ModelLayerLocation create(String model, String layer) {
        return new ModelLayerLocation(ResourceLocation.fromNamespaceAndPath("minecraft", model), layer);
    }
}
