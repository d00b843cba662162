// Stand-in for Minecraft's TextureManager: only what Crownfall calls.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    public static final ResourceLocation f_118466_ =
            ResourceLocation.fromNamespaceAndPath("minecraft", ""); // INTENTIONAL_MISSING_TEXTURE

    private final Map<ResourceLocation, AbstractTexture> textures = new HashMap<>();

    public void m_118495_(ResourceLocation id, AbstractTexture texture) { // register
        AbstractTexture old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }

    /**
     * Unregistered ids give null here; Minecraft loads and registers a new texture.
     */
    public AbstractTexture m_118506_(ResourceLocation id) { return textures.get(id); } // getTexture
}
