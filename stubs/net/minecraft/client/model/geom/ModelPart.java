// Stand-in for Minecraft's ModelPart: only what Crownfall calls.
package net.minecraft.client.model.geom;

/** A baked model part; carries the layer it was baked from, no geometry. */
public final class ModelPart {
    public final ModelLayerLocation layer;

    public ModelPart(ModelLayerLocation layer) { this.layer = layer; }
}
