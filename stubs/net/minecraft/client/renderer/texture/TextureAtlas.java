// Stand-in for Minecraft's TextureAtlas: only what Crownfall calls.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureAtlas {
    public static final ResourceLocation f_118259_ =
            ResourceLocation.fromNamespaceAndPath("minecraft", "textures/atlas/blocks.png"); // LOCATION_BLOCKS
}
