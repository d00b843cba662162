// Stand-in for Minecraft's GuiGraphics: only what Crownfall calls.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;

/** Nothing is rasterised: every call is recorded in the lists below. */
public class GuiGraphics {
    /** text is the plain string drawn; x is the left edge (the centre when centered). */
    public record DrawnText(String text, int x, int y, int color, boolean shadow, boolean centered) {}
    public record Fill(int x1, int y1, int x2, int y2, int color) {}
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height) {}

    public final List<DrawnText> texts = new ArrayList<>();
    public final List<Fill> fills = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    /**
     * Corners are recorded as passed, whereas the game's fill first orders them so either pair may
     * be the larger.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) { // fill
        fills.add(new Fill(x1, y1, x2, y2, color));
    }

    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) { // drawString
        return text(text.getString(), x, y, color, shadow, false, font);
    }

    public int m_280649_(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { // drawString
        return text(text.text(), x, y, color, shadow, false, font);
    }

    public int m_280430_(Font font, Component text, int x, int y, int color) { // drawString (shadowed)
        return m_280614_(font, text, x, y, color, true);
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) { // drawCenteredString
        text(text.getString(), x, y, color, true, true, font);
    }

    public void m_280137_(Font font, String text, int x, int y, int color) { // drawCenteredString
        text(text, x, y, color, true, true, font);
    }

    public void m_280218_(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { // blit
        blits.add(new Blit(texture, x, y, u, v, width, height));
    }

    public void m_280398_(ResourceLocation texture, int x, int y, int blitOffset, float u, float v,
            int width, int height, int textureWidth, int textureHeight) { // blit
        // The blit offset and texture size are dropped here, though the game scales u and v by the
        // texture size.
        blits.add(new Blit(texture, x, y, u, v, width, height));
    }

    private int text(String text, int x, int y, int color, boolean shadow, boolean centered, Font font) {
        texts.add(new DrawnText(text, x, y, color, shadow, centered));
        return x + font.m_92895_(text) + (shadow ? 1 : 0);
    }
}
