// Stand-in for Minecraft's AttributeSupplier: only what Crownfall calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;

/** The base values an entity type starts with, one per attribute it has. */
public class AttributeSupplier {
    private final Map<Attribute, Double> values;

    AttributeSupplier(Map<Attribute, Double> values) { this.values = Map.copyOf(values); }

    public double m_22253_(Attribute attribute) { // getBaseValue
        Double value = values.get(attribute);
        if (value == null) throw new IllegalArgumentException("Can't find attribute " + attribute);
        return value;
    }

    /** A fresh instance at this supplier's base value, or null when the attribute is absent. */
    public AttributeInstance m_22250_(Attribute attribute) { // createInstance
        Double value = values.get(attribute);
        if (value == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute);
        instance.m_22100_(value);
        return instance;
    }

    Attribute standinByName(String descriptionId) {
        for (Attribute a : values.keySet()) if (a.m_22087_().equals(descriptionId)) return a;
        return null;
    }

    public static Builder m_22244_() { return new Builder(); } // builder

    public static class Builder {
        private final Map<Attribute, Double> values = new LinkedHashMap<>();

        public Builder m_22266_(Attribute attribute) { return m_22268_(attribute, attribute.m_22082_()); } // add

        public Builder m_22268_(Attribute attribute, double value) { // add
            values.put(attribute, value);
            return this;
        }

        public Builder add(Attribute attribute, double value) { return m_22268_(attribute, value); }

        public AttributeSupplier m_22265_() { return new AttributeSupplier(values); } // build
    }
}
