/*
 * Shows a 176 by 140 purse panel with a deposit-all button and two rows of three withdraw buttons.
 * Each button only passes its CoinPurseMenu constant and f_97732_.f_38840_ to m_105208_, so any
 * coin movement happens wherever that click is handled. The balance line is read from getBalance
 * and formatted with Coins.format on every m_280003_ call, so it shows whatever value the menu
 * holds at that frame. Each frame draws the background, then the superclass pass, then m_280072_.
 */
package com.melridor.crownfall.client.screen;

import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.menu.CoinPurseMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

/**
 * The Coin Purse GUI: balance readout, deposit-all, and withdraw buttons for
 * one or sixteen copper, silver or gold coins. Button presses only send a
 * container button click to the server.
 */
public class CoinPurseScreen extends AbstractContainerScreen<CoinPurseMenu> {

    private static final ResourceLocation BACKGROUND =
            ResourceLocation.fromNamespaceAndPath("crownfall",
                    "textures/gui/coin_purse.png");

    private static final int INK = 0x2B2622;

    public CoinPurseScreen(CoinPurseMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 140;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        // Buttons are placed relative to the panel corner taken at this point.
        int x = f_97735_;
        int y = f_97736_;

        // Button id 0 deposits everything; ids 1-6 are the withdraw buttons.
        m_142416_(Button.m_253074_(
                        Component.m_237115_("gui.crownfall.purse.deposit_all"),
                        b -> press(CoinPurseMenu.BUTTON_DEPOSIT_ALL))
                .m_252987_(x + 8, y + 44, 160, 20).m_253136_());

        // Columns at 8, 63 and 118 are 55 apart, and 50-wide buttons leave 5-pixel gaps. The last
        // one ends at 168, matching the deposit button's span of 8 to 168.
        addWithdrawButton(x + 8, y + 76, "1c", CoinPurseMenu.BUTTON_WITHDRAW_PENNY);
        addWithdrawButton(x + 63, y + 76, "1s", CoinPurseMenu.BUTTON_WITHDRAW_GROAT);
        addWithdrawButton(x + 118, y + 76, "1g", CoinPurseMenu.BUTTON_WITHDRAW_CROWN);
        // The second row, 24 lower, holds the 16-coin versions in the same column order: copper,
        // silver, gold.
        addWithdrawButton(x + 8, y + 100, "16c", CoinPurseMenu.BUTTON_WITHDRAW_PENNY_16);
        addWithdrawButton(x + 63, y + 100, "16s", CoinPurseMenu.BUTTON_WITHDRAW_GROAT_16);
        addWithdrawButton(x + 118, y + 100, "16g", CoinPurseMenu.BUTTON_WITHDRAW_CROWN_16);
    }

    private void addWithdrawButton(int x, int y, String label, int buttonId) {
        m_142416_(Button.m_253074_(Component.m_237113_(label), b -> press(buttonId))
                .m_252987_(x, y, 50, 20).m_253136_());
    }

    private void press(int buttonId) {
        // If f_96541_ or its f_91072_ is null, the press does nothing.
        if (f_96541_ != null && f_96541_.f_91072_ != null) {
            f_96541_.f_91072_.m_105208_(f_97732_.f_38840_, buttonId);
        }
    }

    @Override
    protected void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.m_280218_(BACKGROUND, f_97735_, f_97736_, 0, 0, f_97726_, f_97727_);
    }

    @Override
    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) {
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, INK, false);

        Component balance = Component.m_237110_("gui.crownfall.purse.balance",
                Coins.format(f_97732_.getBalance()));
        // Centred within the 176-wide panel: a 60-pixel-wide balance text gives x = (176 - 60) / 2
        // = 58.
        graphics.m_280614_(f_96547_, balance,
                (f_97726_ - f_96547_.m_92852_(balance)) / 2, 28, INK, false);
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        m_280273_(graphics);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        // Drawn after the superclass pass so its output lies over the buttons and labels.
        m_280072_(graphics, mouseX, mouseY);
    }
}
