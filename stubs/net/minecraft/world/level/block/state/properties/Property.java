// Stand-in for Minecraft's Property: only what Crownfall calls.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/**
 * Unlike Minecraft, no equals or hashCode here, so maps match properties by identity.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;

    protected Property(String name, Class<T> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    public String m_61708_() { return name; } // getName
    public Class<T> m_61709_() { return clazz; } // getValueClass
    public abstract Collection<T> m_6908_(); // getPossibleValues
    public abstract String m_6940_(T value); // getName(value)
    public abstract Optional<T> m_6215_(String name); // getValue(name)

    @Override
    public String toString() { return getClass().getSimpleName() + "{name=" + name + ", values=" + m_6908_() + "}"; }
}
