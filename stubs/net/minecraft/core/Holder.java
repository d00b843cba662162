// Stand-in for Minecraft's Holder: only what Crownfall calls.
package net.minecraft.core;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T m_203334_(); // value
    default Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); } // unwrapKey
    default boolean m_203656_(TagKey<T> tag) { return false; } // is(TagKey)

    record Direct<T>(T value) implements Holder<T> {
        public T m_203334_() { return value; }
    }

    /** A registry entry: its key, its value once bound, and the tags it is in. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private T value;
        private final Set<TagKey<T>> tags = new HashSet<>();

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        public ResourceKey<T> m_205785_() { return key; } // key
        public T m_203334_() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value '" + key + "' from registry");
            return value;
        }
        public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        public boolean m_203656_(TagKey<T> tag) { return tags.contains(tag); }
        /**
         * Hands out the live set that MappedRegistry.bindTag adds to; Minecraft's tags() returns a
         * Stream instead.
         */
        public Set<TagKey<T>> tags() { return tags; }
        public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
