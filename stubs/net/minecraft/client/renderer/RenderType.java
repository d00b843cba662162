// Stand-in for Minecraft's RenderType: only what Crownfall calls.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** A named render type with its texture; no GL state. */
public class RenderType {
    public final String name;
    public final ResourceLocation texture;

    protected RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    public static RenderType m_110458_(ResourceLocation texture) { // entityCutoutNoCull
        return new RenderType("entity_cutout_no_cull", texture);
    }
}
