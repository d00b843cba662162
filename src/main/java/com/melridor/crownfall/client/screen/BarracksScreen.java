/*
 * Builds a 200 by 156 recruitment panel with one button per entry in the list from getUnits on
 * f_97732_, laid out two per row. Each button's handler captures the entry's list index and passes
 * only that index, with f_97732_.f_38840_, to m_105208_. The side that handles the click must
 * therefore read the same list in the same order. Each frame draws the textured background, then
 * the title in INK, then the superclass pass, then m_280072_.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.military.BarracksMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * Barracks recruitment GUI: one compact button per unit listed by the menu,
 * labelled with the unit's cost. Pressing a button sends a container button
 * click carrying the unit's index.
 */
public class BarracksScreen extends AbstractContainerScreen<BarracksMenu> {

    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("crownfall",
                    "textures/gui/barracks.png");

    /**
     * Text colour given as 0xRRGGBB and drawn without shadow.
     */
    private static final int INK = 0x2B2622;

    public BarracksScreen(BarracksMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 200;
        this.f_97727_ = 156;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        List<BarracksMenu.UnitEntry> units = f_97732_.getUnits();
        for (int i = 0; i < units.size(); i++) {
            BarracksMenu.UnitEntry entry = units.get(i);
            // Two columns: index 5 gives column 1 and row 2, so its button sits 8 + 93 = 101
            // across and 22 + 48 = 70 down from the panel corner.
            int column = i % 2;
            int row = i / 2;
            Component label = Component.m_237115_("unit.crownfall."
                    + entry.id())
                    .m_130946_(" — " + Coins.format(entry.cost()));
            // Copied into a local so each lambda captures its own entry's index, which is also the
            // value sent.
            int buttonId = i;
            m_142416_(Button.m_253074_(label, b -> recruit(buttonId))
                    .m_252987_(f_97735_ + 8 + column * 93, f_97736_ + 22 + row * 24, 91, 20)
                    .m_253136_());
        }
    }

    private void recruit(int index) {
        // Nothing is sent if either f_96541_ or its f_91072_ is null.
        if (f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, index);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(BACKGROUND, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, INK, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Called after the superclass pass so its output is drawn over the panel and buttons.
        m_280072_(graphics, mouseX, mouseY);
    }
}
