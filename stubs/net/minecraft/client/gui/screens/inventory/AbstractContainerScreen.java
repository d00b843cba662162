// Stand-in for Minecraft's AbstractContainerScreen: only what Crownfall calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraftforge.network.simple.SimpleChannel;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected int f_97726_ = 176; // imageWidth
    protected int f_97727_ = 166; // imageHeight
    protected int f_97728_; // titleLabelX
    protected int f_97729_; // titleLabelY
    protected int f_97730_; // inventoryLabelX
    protected int f_97731_; // inventoryLabelY
    protected final T f_97732_; // menu
    protected final Component f_169604_; // playerInventoryTitle
    protected int f_97735_; // leftPos
    protected int f_97736_; // topPos

    public T m_6262_() { return f_97732_; } // getMenu

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) {
        super(title);
        this.f_97732_ = menu;
        this.f_169604_ = Component.m_237115_("container.inventory");
        this.f_97728_ = 8;
        this.f_97729_ = 6;
        this.f_97730_ = 8;
        this.f_97731_ = f_97727_ - 94;
    }

    @Override
    protected void m_7856_() { // init: centres the panel
        this.f_97735_ = (f_96543_ - f_97726_) / 2;
        this.f_97736_ = (f_96544_ - f_97727_) / 2;
    }

    /** Background, widgets, then labels (label coordinates are relative to the panel's top-left). */
    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        m_7286_(graphics, partialTick, mouseX, mouseY);
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        m_280003_(graphics, mouseX, mouseY);
    }

    /** onClose: closes the menu on the client, and the server's copy through the close packet (in-process here). */
    @Override
    public void m_7379_() {
        if (f_96541_ != null && f_96541_.f_91074_ != null && f_96541_.f_91074_.f_36096_ == f_97732_) {
            f_97732_.m_6877_(f_96541_.f_91074_);
            // Left null here; the game falls back to the player's own inventory menu.
            f_96541_.f_91074_.f_36096_ = null;
        }
        if (SimpleChannel.standinConnected != null) SimpleChannel.standinConnected.m_6915_();
        super.m_7379_();
    }

    protected abstract void m_7286_(GuiGraphics graphics, float partialTick, int mouseX, int mouseY); // renderBg

    protected void m_280003_(GuiGraphics graphics, int mouseX, int mouseY) { // renderLabels
        graphics.m_280614_(f_96547_, f_96539_, f_97728_, f_97729_, 0x404040, false);
        graphics.m_280614_(f_96547_, f_169604_, f_97730_, f_97731_, 0x404040, false);
    }

    protected void m_280072_(GuiGraphics graphics, int mouseX, int mouseY) { // renderTooltip
    }
}
