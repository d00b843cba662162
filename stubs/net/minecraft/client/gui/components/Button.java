// Stand-in for Minecraft's Button: only what Crownfall calls.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    @FunctionalInterface
    public interface OnPress {
        void m_93750_(Button button); // onPress
    }

    protected final OnPress onPress;

    protected Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder m_253074_(Component message, OnPress onPress) { // builder
        return new Builder(message, onPress);
    }

    public void m_5691_() { onPress.m_93750_(this); } // onPress

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { // render: label only
        // The label is always white here, with no button background; the game greys an inactive
        // label.
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, message, x + width / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x, y, width = 150, height = 20;

        public Builder(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }

        public Builder m_252987_(int x, int y, int width, int height) { // bounds
            this.x = x; this.y = y; this.width = width; this.height = height;
            return this;
        }

        public Button m_253136_() { return new Button(x, y, width, height, message, onPress); } // build
    }
}
