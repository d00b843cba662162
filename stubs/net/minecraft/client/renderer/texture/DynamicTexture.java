// Stand-in for Minecraft's DynamicTexture: only what Crownfall calls.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

/** Holds its image; nothing is uploaded. */
public class DynamicTexture extends AbstractTexture {
    private NativeImage pixels;

    public DynamicTexture(NativeImage image) { this.pixels = image; }

    public NativeImage m_117991_() { return pixels; } // getPixels

    @Override
    public void close() {
        if (pixels != null) {
            pixels.close();
            pixels = null;
        }
    }
}
