// Stand-in for Minecraft's Component: only what Crownfall calls.
package net.minecraft.network.chat;

import net.minecraft.network.chat.contents.TranslatableContents;

public interface Component {
    String getString(); // plain text of this component and its siblings, translated

    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); } // literal
    static MutableComponent m_237115_(String key) { return m_237110_(key); } // translatable
    static MutableComponent m_237110_(String key, Object... args) { // translatable with args
        return MutableComponent.translated(new TranslatableContents(key, args));
    }
    static MutableComponent translatable(String key) { return m_237110_(key); }
    static MutableComponent translatable(String key, Object... args) { return m_237110_(key, args); }
}
