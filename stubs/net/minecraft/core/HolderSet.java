// Stand-in for Minecraft's HolderSet: only what Crownfall calls.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> contents();

    default Stream<Holder<T>> m_203614_() { return contents().stream(); } // stream
    default boolean m_203333_(Holder<T> holder) { return contents().contains(holder); } // contains
    default Iterator<Holder<T>> iterator() { return contents().iterator(); }

    @SafeVarargs
    static <T> HolderSet.Direct<T> m_205809_(Holder<T>... holders) { return new Direct<>(List.of(holders)); } // direct

    class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;
        public Direct(List<Holder<T>> contents) { this.contents = contents; }
        public List<Holder<T>> contents() { return contents; }
    }

    /** The holders in one tag; the host fills its contents. */
    class Named<T> implements HolderSet<T> {
        private final TagKey<T> key;
        /**
         * Starts as an empty list, so an unbound tag reads as empty here; Minecraft throws
         * IllegalStateException when an unbound tag's contents are read.
         */
        private final List<Holder<T>> contents = new ArrayList<>();
        public Named(TagKey<T> key) { this.key = key; }
        public TagKey<T> m_205839_() { return key; } // key
        public List<Holder<T>> contents() { return contents; }
        public void bind(List<? extends Holder<T>> holders) { contents.clear(); contents.addAll(holders); }
        public boolean m_203333_(Holder<T> holder) { return contents.contains(holder) || holder.m_203656_(key); }
    }
}
