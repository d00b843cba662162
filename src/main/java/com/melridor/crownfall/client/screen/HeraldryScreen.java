/*
 * Keeps a working HeraldryData copy read from the banner in the menu's hand at construction. Each
 * row button replaces that copy with one part cycled to its next value. The background pass
 * redraws the shield preview from this copy every frame, so edits show at once without any server
 * traffic. Only apply sends anything: it packs the current design with f_97732_.getHand() into an
 * ApplyHeraldryPacket and closes. Closing any other way sends nothing from this screen.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.heraldry.BannerItem;
import com.melridor.crownfall.heraldry.Charge;
import com.melridor.crownfall.heraldry.Division;
import com.melridor.crownfall.heraldry.HeraldryData;
import com.melridor.crownfall.heraldry.HeraldryMenu;
import com.melridor.crownfall.heraldry.Tincture;
import com.melridor.crownfall.network.ApplyHeraldryPacket;
import com.melridor.crownfall.network.CrownfallNetwork;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Heraldry designer GUI: a live shield preview (field, division, charge drawn
 * with flat fills) plus buttons that cycle each design part to its next
 * value. Apply sends the packed design for the menu's hand to the server and
 * closes the screen.
 */
public class HeraldryScreen extends AbstractContainerScreen<HeraldryMenu> {

    private static final int INK = 0x2B2622;

    /**
     * The working design; each cycle stores the result of a with... call back here, and
     * renderShield and apply read it.
     */
    private HeraldryData heraldry;

    public HeraldryScreen(HeraldryMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 230;
        this.f_97727_ = 180;
        // The stack comes from inventory.f_35978_ via m_21120_ for menu.getHand(), the same hand
        // that apply later sends.
        ItemStack banner = inventory.f_35978_.m_21120_(menu.getHand());
        this.heraldry = BannerItem.get(banner);
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The button column starts 120 right of the panel edge, clear of the 80-wide preview at x
        // offset 24, with rows 24 apart.
        int bx = f_97735_ + 120;
        int by = f_97736_ + 24;
        addRow(bx, by, "field", () -> heraldry = heraldry.withField(next(heraldry.field())));
        addRow(bx, by + 24, "division", () -> heraldry = heraldry.withDivision(next(heraldry.division())));
        addRow(bx, by + 48, "division_color", () -> heraldry = heraldry.withDivisionColor(next(heraldry.divisionColor())));
        addRow(bx, by + 72, "charge", () -> heraldry = heraldry.withCharge(next(heraldry.charge())));
        addRow(bx, by + 96, "charge_color", () -> heraldry = heraldry.withChargeColor(next(heraldry.chargeColor())));

        // The apply button sits at by+126, leaving a 10-pixel gap below the last row, which ends
        // at by+116.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.crownfall.heraldry.apply"), b -> apply())
                .m_252987_(bx, by + 126, 96, 20).m_253136_());
    }

    private void addRow(int x, int y, String key, Runnable cycle) {
        m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.crownfall.heraldry." + key), b -> cycle.run())
                .m_252987_(x, y, 96, 20).m_253136_());
    }

    private static Tincture next(Tincture t) {
        // Passes ordinal + 1; byIndex wraps the last value round to the first.
        return Tincture.byIndex(t.ordinal() + 1);
    }

    /**
     * Steps by ordinal + 1 through Division.byIndex, in the same way as the Tincture overload.
     */
    private static Division next(Division d) {
        return Division.byIndex(d.ordinal() + 1);
    }

    /**
     * Steps by ordinal + 1 through Charge.byIndex.
     */
    private static Charge next(Charge c) {
        return Charge.byIndex(c.ordinal() + 1);
    }

    private void apply() {
        // Sends the design packed into its wire form; the screen closes right after, so one Apply
        // sends one packet.
        CrownfallNetwork.CHANNEL.sendToServer(new ApplyHeraldryPacket(f_97732_.getHand(), heraldry.pack()));
        m_7379_();
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280509_(f_97735_, f_97736_, f_97735_ + f_97726_, f_97736_ + f_97727_, 0xFFE8D8B0);
        graphics.m_280509_(f_97735_ + 2, f_97736_ + 2, f_97735_ + f_97726_ - 2, f_97736_ + f_97727_ - 2, 0xFFC9B282);
        // The preview is 80 by 96, placed 24 across and 30 down inside the panel.
        renderShield(graphics, f_97735_ + 24, f_97736_ + 30, 80, 96);
    }

    /** Renders the shield preview from flat fills at the given position. */
    private void renderShield(GuiGraphics g, int x, int y, int w, int h) {
        // OR-ing in 0xFF000000 forces full alpha for the ARGB fills; for example, rgb 0x3355AA
        // becomes 0xFF3355AA.
        int field = 0xFF000000 | heraldry.field().rgb();
        int div = 0xFF000000 | heraldry.divisionColor().rgb();
        int charge = 0xFF000000 | heraldry.chargeColor().rgb();
        // A dark frame extends 2 pixels beyond the shield on every side, and the field colour then
        // covers the inside.
        g.m_280509_(x - 2, y - 2, x + w + 2, y + h + 2, 0xFF2B2622);
        g.m_280509_(x, y, x + w, y + h, field);
        switch (heraldry.division()) {
            case PER_FESS -> g.m_280509_(x, y + h / 2, x + w, y + h, div);
            case PER_PALE -> g.m_280509_(x + w / 2, y, x + w, y + h, div);
            case PER_BEND -> {
                // Row i fills from the left edge to i/h of the width, giving a triangle below the
                // top-left to bottom-right diagonal; with w 80 and h 96, row 48 fills 40 pixels
                // and row 0 fills none.
                for (int i = 0; i < h; i++) {
                    int span = (int) ((double) i / h * w);
                    g.m_280509_(x, y + i, x + span, y + i + 1, div);
                }
            }
            case QUARTERLY -> {
                // Colours the top-right and bottom-left quarters, leaving the other two in the
                // field colour.
                g.m_280509_(x + w / 2, y, x + w, y + h / 2, div);
                g.m_280509_(x, y + h / 2, x + w / 2, y + h, div);
            }
            // Any other division leaves the plain field.
            default -> { }
        }
        if (heraldry.charge() != Charge.PLAIN) {
            int cx = x + w / 2;
            int cy = y + h / 2;
            // A 24 by 32 block in the charge colour with a 16 by 24 field-coloured centre leaves a
            // 4-pixel ring. Every charge other than PLAIN is drawn as this same ring.
            g.m_280509_(cx - 12, cy - 16, cx + 12, cy + 16, charge);
            g.m_280509_(cx - 8, cy - 12, cx + 8, cy + 12, field);
        }
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        // The title is drawn at a fixed 8, 6 rather than at the f_97728_ and f_97729_ label
        // position used elsewhere.
        graphics.m_280614_(f_96547_, f_96539_, 8, 6, INK, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280072_(graphics, mouseX, mouseY);
    }
}
