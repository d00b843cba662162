// Stand-in for Minecraft's MutableComponent: only what Crownfall calls.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

/** A literal text or a translation, with a style and appended siblings. */
public class MutableComponent implements Component {
    private final String literal;                    // set for literal text
    private final TranslatableContents translation;  // set for translated text
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.f_131099_;

    private MutableComponent(String literal, TranslatableContents translation) {
        this.literal = literal;
        this.translation = translation;
    }

    static MutableComponent literal(String text) { return new MutableComponent(text, null); }
    static MutableComponent translated(TranslatableContents contents) { return new MutableComponent(null, contents); }

    /** The translation behind this component, or null for literal text. */
    public TranslatableContents translation() { return translation; }

    public MutableComponent m_7220_(Component sibling) { siblings.add(sibling); return this; } // append
    public MutableComponent m_130946_(String text) { return m_7220_(literal(text)); } // append(String)
    public MutableComponent m_130940_(ChatFormatting f) { style = style.m_131157_(f); return this; } // withStyle
    public MutableComponent withStyle(ChatFormatting f) { return m_130940_(f); }

    public String getString() {
        StringBuilder sb = new StringBuilder(translation != null ? translation.resolve() : literal);
        for (Component c : siblings) sb.append(c.getString());
        return sb.toString();
    }

    public boolean equals(Object o) {
        return o instanceof MutableComponent m && Objects.equals(m.literal, literal) && Objects.equals(m.translation, translation)
                && m.style.equals(style) && m.siblings.equals(siblings);
    }
    public int hashCode() { return Objects.hash(literal, translation, style, siblings); }
    public String toString() { return (translation != null ? translation.toString() : "literal{" + literal + "}") + (siblings.isEmpty() ? "" : siblings); }
}
