/*
 * Draws a 240 by 200 two-tone panel centred on screen that shows one GuidePages.PAGES entry at a
 * time: its translated title, a page counter and the body text wrapped to the panel. The index
 * page is the only navigation state. turn clamps it, and render reads it every frame. leftPos and
 * topPos are set in m_7856_ and shared by the button layout and render, so render relies on
 * m_7856_ having run.
 */
package com.melridor.crownfall.client.screen;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Multi-page manual of the game drawn on a parchment-coloured panel. Prev /
 * Next flip pages; Close dismisses it.
 */
public class ChronicleGuideScreen extends Screen {

    private static final int WIDTH = 240;
    private static final int HEIGHT = 200;
    private static final int INK = 0x2B2622;

    private int page;
    private int leftPos;
    private int topPos;

    public ChronicleGuideScreen() {
        super(Component.m_237115_("gui.crownfall.guide.title"));
    }

    protected void m_7856_() {
        // Centres the panel; it is recomputed on every m_7856_ call, so the buttons follow the
        // panel when the screen size changes.
        leftPos = (f_96543_ - WIDTH) / 2;
        topPos = (f_96544_ - HEIGHT) / 2;

        m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> turn(-1))
                .m_252987_(leftPos + 8, topPos + HEIGHT - 26, 20, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> turn(1))
                .m_252987_(leftPos + WIDTH - 28, topPos + HEIGHT - 26, 20, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237115_("gui.crownfall.guide.close"), b -> m_7379_())
                .m_252987_(leftPos + WIDTH / 2 - 30, topPos + HEIGHT - 26, 60, 20).m_253136_());
    }

    private void turn(int delta) {
        // Clamps to the list bounds, so with 10 pages a press of > on page index 9 gives min(9,
        // 10) = 9 and leaves the page unchanged.
        page = Math.max(0, Math.min(GuidePages.PAGES.size() - 1, page + delta));
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280509_(leftPos, topPos, leftPos + WIDTH, topPos + HEIGHT, 0xFFE8D8B0);
        // The inner fill is inset by 3 on each side, leaving a 3-pixel border in the outer colour.
        graphics.m_280509_(leftPos + 3, topPos + 3, leftPos + WIDTH - 3, topPos + HEIGHT - 3, 0xFFF3E9CF);

        GuidePages.Page p = GuidePages.PAGES.get(page);
        graphics.m_280614_(f_96547_, Component.m_237115_(p.titleKey()), leftPos + 14, topPos + 12, INK, false);
        // page + 1 makes the first page read as 1, followed by the total page count.
        graphics.m_280614_(f_96547_, Component.m_237110_("gui.crownfall.guide.page", page + 1, GuidePages.PAGES.size()),
                leftPos + WIDTH - 52, topPos + 12, 0x7A5C3A, false);

        // Wraps to 212 pixels, leaving a 14-pixel margin on each side to match the text x offset.
        List<FormattedCharSequence> body = f_96547_.m_92923_(Component.m_237115_(p.bodyKey()), WIDTH - 28);
        int y = topPos + 30;
        for (FormattedCharSequence line : body) {
            graphics.m_280649_(f_96547_, line, leftPos + 14, y, INK, false);
            y += 11;
        }
        // Called last so the buttons are drawn on top of the panel.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
