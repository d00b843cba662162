// Stand-in for Minecraft's SynchedEntityData: only what Crownfall calls.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    /** Last id handed out per entity class; a subclass continues after its nearest registered superclass. */
    private static final Map<Class<?>, Integer> ID_POOL = new HashMap<>();

    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> clazz, EntityDataSerializer<T> serializer) { // defineId
        int id;
        if (ID_POOL.containsKey(clazz)) {
            id = ID_POOL.get(clazz) + 1;
        } else {
            int last = -1;
            for (Class<?> c = clazz.getSuperclass(); c != null && c != Object.class; c = c.getSuperclass()) {
                if (ID_POOL.containsKey(c)) { last = ID_POOL.get(c); break; }
            }
            id = last + 1;
        }
        if (id > 254) throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is 254)");
        ID_POOL.put(clazz, id);
        return new EntityDataAccessor<>(id, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { // define
        if (values.containsKey(key.m_135015_()))
            throw new IllegalArgumentException("Duplicate id value for " + key.m_135015_() + "!");
        values.put(key.m_135015_(), key.m_135016_().m_7020_(value));
    }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { // get
        if (!values.containsKey(key.m_135015_()))
            throw new IllegalArgumentException("Could not find data item for " + entity.getClass().getSimpleName() + ": " + key);
        return (T) values.get(key.m_135015_());
    }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { // set
        Object old = m_135370_(key);
        if (!java.util.Objects.equals(old, value)) {
            // No dirty flag is kept, so nothing marks the change for sending to clients; only the
            // entity's update hook runs, as in vanilla.
            values.put(key.m_135015_(), key.m_135016_().m_7020_(value));
            entity.m_7350_(key);
        }
    }
}
