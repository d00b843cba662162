// Stand-in for Minecraft's Component: only what Crownfall calls.
package net.minecraft.network.chat;

import java.util.List;
import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    Style m_7383_(); // getStyle
    List<Component> m_7360_(); // getSiblings
    String getString(); // plain text of this component and its siblings, translated
    MutableComponent m_6881_(); // copy

    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); } // literal
    static MutableComponent m_237115_(String key) { return m_237110_(key); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { // translatable with args
        return MutableComponent.translated(new TranslatableContents(key, args));
    }
    static MutableComponent translatable(String key) { return m_237110_(key); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
}
