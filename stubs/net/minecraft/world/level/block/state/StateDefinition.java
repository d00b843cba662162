// Stand-in for Minecraft's StateDefinition: only what Crownfall calls.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

/** Every combination of property values of one owner, built once; states are looked up, never copied. */
public class StateDefinition<O, S> {
    @FunctionalInterface
    public interface Factory<O, S> {
        S m_61106_(O owner, Map<Property<?>, Comparable<?>> values, StateDefinition<O, S> definition); // create
    }

    private final Map<String, Property<?>> properties;
    private final List<S> states = new ArrayList<>();
    private final Map<Map<Property<?>, Comparable<?>>, S> byValues = new HashMap<>();

    protected StateDefinition(O owner, Factory<O, S> factory, Map<String, Property<?>> properties) {
        this.properties = Collections.unmodifiableMap(new LinkedHashMap<>(properties));
        List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
        combos.add(new LinkedHashMap<>());
        for (Property<?> property : this.properties.values()) {
            List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
            for (Map<Property<?>, Comparable<?>> combo : combos) {
                for (Comparable<?> value : property.m_6908_()) {
                    Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(combo);
                    m.put(property, value);
                    next.add(m);
                }
            }
            combos = next;
        }
        for (Map<Property<?>, Comparable<?>> combo : combos) {
            Map<Property<?>, Comparable<?>> values = Collections.unmodifiableMap(combo);
            S state = factory.m_61106_(owner, values, this);
            states.add(state);
            byValues.put(values, state);
        }
    }

    public S m_61090_() { return states.get(0); } // any
    public Property<?> m_61081_(String name) { return properties.get(name); } // getProperty

    /** The state with exactly these values, or null. */
    S lookup(Map<Property<?>, Comparable<?>> values) { return byValues.get(values); }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<String, Property<?>> properties = new LinkedHashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... added) { // add
            for (Property<?> p : added) {
                // Only duplicate names are checked here; Minecraft's builder also throws for a
                // property name outside its allowed pattern or for a property with fewer than two
                // possible values.
                if (properties.containsKey(p.m_61708_())) throw new IllegalArgumentException("Duplicate property " + p.m_61708_());
                properties.put(p.m_61708_(), p);
            }
            return this;
        }

        public StateDefinition<O, S> m_61101_(Factory<O, S> factory) { // create
            return new StateDefinition<>(owner, factory, properties);
        }
    }
}
