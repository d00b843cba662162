// Stand-in for Minecraft's NativeImage: only what Crownfall calls.
package com.mojang.blaze3d.platform;

/** An RGBA image held in a plain int array; pixels are ABGR ints as in Minecraft. */
public final class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private int[] pixels;

    /**
     * useCalloc is ignored and pixels always start zeroed, whereas Minecraft's non-calloc path
     * leaves them uninitialised.
     */
    public NativeImage(int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int m_84982_() { return width; } // getWidth

    public int m_85084_() { return height; } // getHeight

    public int m_84985_(int x, int y) { return pixels()[index(x, y)]; } // getPixelRGBA

    public void m_84988_(int x, int y, int abgr) { pixels()[index(x, y)] = abgr; } // setPixelRGBA

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
        return x + y * width;
    }

    private int[] pixels() {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        return pixels;
    }

    @Override
    public void close() { pixels = null; }
}
