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

    public void m_22100_(double value) { this.baseValue = value; } // setBaseValue

    /** Adding a modifier whose id is already present fails, as in the game. */
    public void m_22118_(AttributeModifier modifier) { // addTransientModifier
        if (modifiers.putIfAbsent(modifier.m_22209_(), modifier) != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
    }

    /**
     * Permanent and transient modifiers share one map here, so save writes both; the game saves
     * only permanent ones.
     */
    public void m_22125_(AttributeModifier modifier) { m_22118_(modifier); } // addPermanentModifier

    public void m_22120_(UUID id) { modifiers.remove(id); } // removeModifier(UUID)

    public void m_22130_(AttributeModifier modifier) { modifiers.remove(modifier.m_22209_()); } // removeModifier

    /** {Name, Base, Modifiers: [{UUID, Name, Amount, Operation}]}: the entity's saved attribute. */
    public net.minecraft.nbt.CompoundTag m_22136_() { // save
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        tag.m_128359_("Name", attribute.m_22087_());
        tag.m_128347_("Base", baseValue);
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (AttributeModifier m : modifiers.values()) {
            net.minecraft.nbt.CompoundTag t = new net.minecraft.nbt.CompoundTag();
            t.m_128362_("UUID", m.m_22209_());
            t.m_128359_("Name", m.m_22214_());
            t.m_128347_("Amount", m.m_22218_());
            t.m_128405_("Operation", m.m_22217_().ordinal());
            list.add(t);
        }
        tag.m_128365_("Modifiers", list);
        return tag;
    }

    public void m_22113_(net.minecraft.nbt.CompoundTag tag) { // load
        baseValue = tag.m_128459_("Base");
        modifiers.clear();
        for (net.minecraft.nbt.Tag e : tag.m_128437_("Modifiers", 10)) {
            net.minecraft.nbt.CompoundTag t = (net.minecraft.nbt.CompoundTag) e;
            AttributeModifier m = new AttributeModifier(t.m_128342_("UUID"), t.m_128461_("Name"), t.m_128459_("Amount"),
                    AttributeModifier.Operation.values()[t.m_128451_("Operation")]);
            modifiers.put(m.m_22209_(), m);
        }
    }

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
