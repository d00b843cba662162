// Stand-in for Minecraft's ChatFormatting: only what Crownfall calls.
package net.minecraft;

/**
 * Only five of the game's formatting codes exist in this stub.
 */
public enum ChatFormatting {
    GOLD('6', 0xFFAA00), GRAY('7', 0xAAAAAA),
    RED('c', 0xFF5555), WHITE('f', 0xFFFFFF),
    RESET('r', null);

    private final char code;
    private final Integer color;

    ChatFormatting(char code, Integer color) { this.code = code; this.color = color; }

    public boolean m_126664_() { return color != null; } // isColor
    public String toString() { return "\u00a7" + code; }
}
