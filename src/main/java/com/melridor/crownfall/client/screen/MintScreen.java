/*
 * Shows a 176 by 166 panel drawn from mint.png with a single button. The button passes
 * MintMenu.BUTTON_MINT and f_97732_.f_38840_ to m_105208_, so this screen never changes slots
 * itself; minting happens wherever that click is handled. The labels are the title, f_169604_ at
 * f_97730_ and f_97731_, and a translated fee line, all in INK without shadow.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.menu.MintMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The Mint GUI: the menu's slots, a mint button that sends container button
 * click 0 to the server, and a fee note.
 */
public class MintScreen extends AbstractContainerScreen<MintMenu> {

    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("crownfall",
                    "textures/gui/mint.png");

    /**
     * Text colour given as 0xRRGGBB and drawn without shadow.
     */
    private static final int INK = 0x2B2622;

    public MintScreen(MintMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 166;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // The 56 by 20 button sits 104 across and 33 down from the panel corner.
        m_142416_(Button.m_253074_(Component.m_237115_("gui.crownfall.mint.mint_button"),
                        b -> {
                            // Both f_96541_ and its f_91072_ must be present, or the press does
                            // nothing.
                            if (f_96541_ != null && f_96541_.f_91072_ != null) {
                                f_96541_.f_91072_.m_105208_(
                                        f_97732_.f_38840_, MintMenu.BUTTON_MINT);
                            }
                        })
                .m_252987_(f_97735_ + 104, f_97736_ + 33, 56, 20).m_253136_());
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(BACKGROUND, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, INK, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, INK, false);
        // The fee note has a fixed position at x 8, y 60 within the panel, below the button row.
        graphics.m_280614_(f_96547_, Component.m_237115_("gui.crownfall.mint.fee"),
                8, 60, INK, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Drawn after the superclass pass so its output appears over the slots and labels.
        m_280072_(graphics, mouseX, mouseY);
    }
}
