// Stand-in for Minecraft's AttributeMap: only what Crownfall calls.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

/** One entity's live attribute instances, made on first use from its type's supplier. */
public class AttributeMap {
    private final AttributeSupplier supplier;
    private final Map<Attribute, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) { this.supplier = supplier; }

    public AttributeInstance m_22146_(Attribute attribute) { // getInstance
        return instances.computeIfAbsent(attribute, supplier::m_22250_);
    }

    public net.minecraft.nbt.ListTag m_22180_() { // save: each live instance
        net.minecraft.nbt.ListTag list = new net.minecraft.nbt.ListTag();
        for (AttributeInstance instance : instances.values()) if (instance != null) list.add(instance.m_22136_());
        return list;
    }

    public void m_22168_(net.minecraft.nbt.ListTag list) { // load: the saved instances of attributes this entity has
        for (net.minecraft.nbt.Tag e : list) {
            net.minecraft.nbt.CompoundTag t = (net.minecraft.nbt.CompoundTag) e;
            // Matches the saved name against this type's description ids; the game looks it up in
            // the attribute registry.
            Attribute attribute = supplier.standinByName(t.m_128461_("Name"));
            if (attribute != null) m_22146_(attribute).m_22113_(t);
        }
    }

    public double m_22181_(Attribute attribute) { // getValue
        AttributeInstance instance = m_22146_(attribute);
        return instance != null ? instance.m_22135_() : supplier.m_22253_(attribute);
    }
}
