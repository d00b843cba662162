// Stand-in for Minecraft's EntityDataSerializer: only what Crownfall calls.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    /** Values are copied on define/set; every serializer used here holds immutable values. */
    default T m_7020_(T value) { return value; } // copy
}
