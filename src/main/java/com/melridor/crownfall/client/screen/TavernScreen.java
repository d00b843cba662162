/*
 * Builds one buy button per offer in the menu's list, in two columns, with a label chosen by the
 * offer's kind, and draws the tavern background and title under them. A click passes the offer's
 * list position, along with the menu's f_38840_, to f_96541_.f_91072_.m_105208_. That position is
 * fixed when m_7856_ runs, so it matches getOffers only as the list stood at that moment.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.settlement.tavern.TavernMenu;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/** The tavern table: one button per offer, two to a row. */
public class TavernScreen extends AbstractContainerScreen<TavernMenu> {
    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("crownfall", "textures/gui/tavern.png");
    private static final int INK = 0x2B2622;

    public TavernScreen(TavernMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 200 and 156 are also the last two arguments of the background draw.
        this.f_97726_ = 200;
        this.f_97727_ = 156;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        List<TavernMenu.Offer> offers = f_97732_.getOffers();
        for (int i = 0; i < offers.size(); i++) {
            TavernMenu.Offer offer = offers.get(i);
            // Columns are 93 pixels apart and buttons are 91 wide, which leaves a 2-pixel gap; for
            // example, offer 3 sits in column 1, row 1, at +101, +46.
            int column = i % 2;
            int row = i / 2;
            // The index is copied into an effectively final local so each lambda keeps its own
            // value.
            int index = i;
            m_142416_(Button.m_253074_(label(offer), b -> buy(index))
                    .m_252987_(f_97735_ + 8 + column * 93, f_97736_ + 22 + row * 24, 91, 20)
                    .m_253136_());
        }
    }

    private static Component label(TavernMenu.Offer offer) {
        return switch (offer.kind()) {
            case "drink" -> Component.m_237115_("item.crownfall." + offer.id())
                    .m_130946_(" \u2014 " + Coins.format(offer.cost()));
            case "worker" -> Component.m_237115_("worker.crownfall." + offer.id())
                    .m_130946_(" \u2014 " + Coins.format(offer.cost()));
            case "mercenary" -> Component.m_237110_("gui.crownfall.tavern.company",
                    Component.m_237115_("unit.crownfall." + offer.id()))
                    .m_130946_(" \u2014 " + Coins.format(offer.cost()));
            // Any kind other than drink, worker and mercenary shows only the rumor text, with no
            // cost.
            default -> Component.m_237115_("gui.crownfall.tavern.rumor");
        };
    }

    private void buy(int index) {
        // Does nothing while either reference is null.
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
        // m_280072_ runs last, after super has drawn everything else.
        m_280072_(graphics, mouseX, mouseY);
    }
}
