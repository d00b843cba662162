/*
 * Shows the packet's nations as a three-column grid of buttons, 24 per page, plus a random-pick
 * button and, when there are more than 24 nations, wrap-around paging arrows. Paging changes page
 * and calls m_7856_ again to rebuild the buttons. Any pick sends a SpawnChoicePacket with the
 * nation id to the server through CrownfallNetwork.CHANNEL and then calls m_7379_.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.network.CrownfallNetwork;
import com.melridor.crownfall.network.OpenSpawnSelectPacket;
import com.melridor.crownfall.network.SpawnChoicePacket;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

/**
 * The nation picker for choosing where to spawn: paged buttons with a random option.
 * Choosing a nation sends it to the server and closes the screen.
 */
public class SpawnSelectScreen extends Screen {
    private final List<OpenSpawnSelectPacket.Entry> nations;
    private int page;
    /**
     * One page holds eight rows of three buttons.
     */
    private static final int PER_PAGE = 24;

    public SpawnSelectScreen(OpenSpawnSelectPacket packet) {
        super(Component.m_237115_("gui.crownfall.spawn.title"));
        this.nations = packet.nations();
    }

    @Override
    protected void m_7856_() {
        m_169413_();
        int cols = 3;
        int buttonWidth = 110;
        // The grid is 3·(110+4) = 342 pixels wide, so it starts 171 pixels left of centre.
        int startX = this.f_96543_ / 2 - (cols * (buttonWidth + 4)) / 2;
        int startY = 40;

        // For example, 30 nations on page 1 gives from 24 and to 30, which makes six buttons.
        int from = page * PER_PAGE;
        int to = Math.min(nations.size(), from + PER_PAGE);
        int index = 0;
        for (int i = from; i < to; i++) {
            OpenSpawnSelectPacket.Entry entry = nations.get(i);
            int col = index % cols;
            int row = index / cols;
            // Each lambda captures its own entry, so a button always sends the nation it shows.
            m_142416_(Button.m_253074_(Component.m_237113_(entry.name()),
                            b -> choose(entry.id()))
                    .m_252987_(startX + col * (buttonWidth + 4), startY + row * 24, buttonWidth, 20)
                    .m_253136_());
            index++;
        }

        // Picks uniformly across all nations, not only those on the current page.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.crownfall.spawn.random"),
                        b -> choose(nations.get(RandomSource.m_216327_().m_188503_(nations.size())).id()))
                .m_252987_(this.f_96543_ / 2 - 60, this.f_96544_ - 28, 120, 20).m_253136_());

        if (nations.size() > PER_PAGE) {
            m_142416_(Button.m_253074_(Component.m_237113_("<"), b -> flip(-1))
                    .m_252987_(8, this.f_96544_ - 28, 20, 20).m_253136_());
            m_142416_(Button.m_253074_(Component.m_237113_(">"), b -> flip(1))
                    .m_252987_(this.f_96543_ - 28, this.f_96544_ - 28, 20, 20).m_253136_());
        }
    }

    private void flip(int direction) {
        // Ceiling division gives the page count, and floorMod wraps in both directions: with 50
        // nations there are 3 pages, and going back from page 0 lands on page 2.
        int pages = (nations.size() + PER_PAGE - 1) / PER_PAGE;
        page = Math.floorMod(page + direction, pages);
        m_7856_();
    }

    private void choose(String nationId) {
        CrownfallNetwork.CHANNEL.sendToServer(new SpawnChoicePacket(nationId));
        m_7379_();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 14, 0xE8D8B0);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6913_() {
        return true;
    }
}
