/*
 * Builds the text lines once in the constructor from a ChronicleSyncPacket snapshot. Each line is
 * "[day] " followed by the entry's key translated with its args. Later packets do not change an
 * open screen. render shows a window of lines that ends scroll lines before the newest entry, and
 * the wheel handler moves scroll by 3 within bounds.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.network.ChronicleSyncPacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The Chronicle: a scrollable list of dated history entries built from a
 * {@link ChronicleSyncPacket} snapshot. The newest entries sit at the bottom;
 * scrolling up moves back through older ones.
 */
public class ChronicleScreen extends Screen {

    private final List<Component> lines = new ArrayList<>();
    private int scroll;

    public ChronicleScreen(ChronicleSyncPacket packet) {
        super(Component.m_237115_("gui.crownfall.chronicle.title"));
        for (ChronicleSyncPacket.Entry e : packet.entries()) {
            lines.add(Component.m_237113_("[" + e.day() + "] ")
                    .m_7220_(Component.m_237110_(e.key(), e.args().toArray())));
        }
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 10, 0xE8D8B0);
        int y = 28;
        // Example: with height 260, maxLines is 20; with 50 lines and scroll 0, start is 30 and
        // end is 50, while scroll 30 gives start 0.
        int maxLines = (f_96544_ - 40) / 11;
        int start = Math.max(0, lines.size() - maxLines - scroll);
        int end = Math.min(lines.size(), start + maxLines);
        for (int i = start; i < end; i++) {
            graphics.m_280430_(f_96547_, lines.get(i), 12, y, 0xE8D8B0);
            y += 11;
        }
        // The empty-list note is drawn only when there are no lines at all, not when the window
        // happens to be empty.
        if (lines.isEmpty()) {
            graphics.m_280653_(f_96547_, Component.m_237115_("gui.crownfall.chronicle.empty"),
                    f_96543_ / 2, 40, 0x999999);
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        int maxLines = (f_96544_ - 40) / 11;
        // A positive delta moves 3 lines back into older entries. The upper bound lines.size() -
        // maxLines keeps start from going below 0, and with fewer lines than fit, scroll stays 0.
        scroll = Math.max(0, Math.min(Math.max(0, lines.size() - maxLines), scroll + (delta > 0 ? 3 : -3)));
        return true;
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
