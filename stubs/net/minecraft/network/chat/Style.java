// Stand-in for Minecraft's Style: only what Crownfall calls.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;
import net.minecraft.ChatFormatting;

/** Text style kept as a colour plus a set of format flags. */
public final class Style {
    public static final Style f_131099_ = new Style(null, EnumSet.noneOf(ChatFormatting.class)); // EMPTY

    private final ChatFormatting color;
    private final Set<ChatFormatting> formats;

    private Style(ChatFormatting color, Set<ChatFormatting> formats) { this.color = color; this.formats = formats; }

    public Style m_131157_(ChatFormatting f) { // applyFormat
        if (f == ChatFormatting.RESET) return f_131099_;
        if (f.m_126664_()) return new Style(f, formats);
        Set<ChatFormatting> next = formats.isEmpty() ? EnumSet.noneOf(ChatFormatting.class) : EnumSet.copyOf(formats);
        next.add(f);
        return new Style(color, next);
    }

    public boolean equals(Object o) { return o instanceof Style s && s.color == color && s.formats.equals(formats); }
    public int hashCode() { return 31 * (color == null ? 0 : color.hashCode()) + formats.hashCode(); }
    public String toString() { return "Style{color=" + color + ", formats=" + formats + "}"; }
}
