// Stand-in for Minecraft's DefaultAttributes: each entity type's attribute supplier, filled by the host from Forge's attribute-creation event.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public final class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    private DefaultAttributes() {}

    public static AttributeSupplier m_22297_(EntityType<?> type) { return SUPPLIERS.get(type); } // getSupplier

    public static void standinPut(Map<? extends EntityType<?>, AttributeSupplier> suppliers) { SUPPLIERS.putAll(suppliers); }
}
