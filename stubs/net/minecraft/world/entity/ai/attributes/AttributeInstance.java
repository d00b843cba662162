// Stand-in for Minecraft's AttributeInstance: only what Crownfall calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final Attribute attribute;
    private final Map<UUID, AttributeModifier> modifiers = new LinkedHashMap<>();
    private double baseValue;

    public AttributeInstance(Attribute attribute) {
        this.attribute = attribute;
        this.baseValue = attribute.m_22082_();
    }

    public Attribute m_22099_() { return attribute; } // getAttribute

    public double m_22115_() { return baseValue; } // getBaseValue

    public void m_22100_(double value) { this.baseValue = value; } // setBaseValue

    public AttributeModifier m_22111_(UUID id) { return modifiers.get(id); } // getModifier

    public boolean m_22109_(AttributeModifier modifier) { return modifiers.containsKey(modifier.m_22209_()); } // hasModifier

    /** Adding a modifier whose id is already present fails, as in the game. */
    public void m_22118_(AttributeModifier modifier) { // addTransientModifier
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); } // addPermanentModifier

    public void m_22120_(UUID id) { modifiers.remove(id); } // removeModifier(UUID)

    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.m_22209_()); } // removeModifier

    /** base + additions, then times (1 + sum of MULTIPLY_BASE), then times each (1 + MULTIPLY_TOTAL). */
    public double m_22135_() { // getValue
        double base = baseValue;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.ADDITION) base += m.m_22218_();
        double value = base;
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_BASE) value += base * m.m_22218_();
        for (AttributeModifier m : modifiers.values())
            if (m.m_22217_() == AttributeModifier.Operation.MULTIPLY_TOTAL) value *= 1.0 + m.m_22218_();
        return attribute.m_6740_(value);
    }
}
