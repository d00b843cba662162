// Stand-in for Minecraft's Screen: only what Crownfall calls.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component f_96539_; // title
    public int f_96543_; // width
    public int f_96544_; // height
    protected Minecraft f_96541_; // minecraft
    protected Font f_96547_; // font
    /** The widgets added by addRenderableWidget, in order (renderables and children at once). */
    public final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) { this.f_96539_ = title; }

    public Component m_96636_() { return f_96539_; } // getTitle

    /** Called by Minecraft.setScreen: stores the game and size, clears widgets and runs init(). */
    public final void m_6575_(Minecraft minecraft, int width, int height) { // init(Minecraft, int, int)
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() { // init
    }

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render
        for (AbstractWidget w : new ArrayList<>(widgets)) w.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    public void m_280273_(GuiGraphics graphics) { // renderBackground
        // A flat fill only; in a level the game fills a gradient down to 0xD0101010, and outside
        // one draws a textured background.
        graphics.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    protected <T extends AbstractWidget> T m_142416_(T widget) { // addRenderableWidget
        widgets.add(widget);
        return widget;
    }

    protected void m_169413_() { widgets.clear(); } // clearWidgets

    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) { // mouseDragged
        return false;
    }

    public boolean m_6050_(double mouseX, double mouseY, double delta) { // mouseScrolled
        return false;
    }

    public boolean m_7933_(int keyCode, int scanCode, int modifiers) { // keyPressed
        if (keyCode == 256 && m_6913_()) { // escape
            m_7379_();
            return true;
        }
        return false;
    }

    public boolean m_6913_() { return true; } // shouldCloseOnEsc

    public void m_7379_() { // onClose
        if (f_96541_ != null) f_96541_.m_91152_(null);
    }

    public void m_7861_() { // removed
    }

    public boolean m_7043_() { return true; } // isPauseScreen
}
