// Stand-in for Minecraft's EntityType: only what Crownfall calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;

public class EntityType<T extends Entity> implements EntityTypeTest<Entity, T> {
    public static final EntityType<Zombie> f_20501_ = // ZOMBIE
            Builder.<Zombie>m_20704_(Zombie::new, MobCategory.MONSTER).m_20699_(0.6F, 1.95F).m_20702_(8).m_20712_("zombie");

    /**
     * Nothing sets an update interval, so this keeps the builder's 3, whereas Minecraft's player
     * type uses 2.
     */
    public static final EntityType<Player> f_20532_ = // PLAYER: never made by the factory
            Builder.<Player>m_20704_((type, level) -> null, MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20702_(32).m_20712_("player");

    /**
     * Nothing sets an update interval, so this keeps 3, whereas Minecraft's item type uses 20;
     * nothing in this stub reads the value.
     */
    public static final EntityType<ItemEntity> f_20461_ = // ITEM
            Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20702_(6).m_20712_("item");

    public static final EntityType<net.minecraft.world.entity.npc.Villager> f_20492_ = // VILLAGER
            Builder.<net.minecraft.world.entity.npc.Villager>m_20704_(net.minecraft.world.entity.npc.Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20702_(10).m_20712_("villager");

    public static final EntityType<Arrow> f_20548_ = // ARROW
            Builder.<Arrow>m_20704_(Arrow::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20702_(4).m_20717_(20).m_20712_("arrow");

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions,
                      int clientTrackingRange, int updateInterval, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.id = id;
    }

    public T m_20615_(Level level) { return factory.m_20721_(this, level); } // create
    public T create(Level level) { return m_20615_(level); }
    /** entity.namespace.path, e.g. entity.crownfall.soldier or entity.minecraft.zombie. */
    public String m_20675_() { // getDescriptionId
        return "entity." + (id.contains(":") ? id.replace(':', '.') : "minecraft." + id);
    }
    public EntityDimensions m_20680_() { return dimensions; } // getDimensions
    public int m_20681_() { return clientTrackingRange; } // clientTrackingRange

    /** The entity itself when it is of exactly this type, else null. */
    @Override
    @SuppressWarnings("unchecked")
    public T m_141992_(Entity entity) { return entity.m_6095_() == this ? (T) entity : null; } // tryCast

    @Override
    public String toString() { return id; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { // of
            return new Builder<>(factory, category);
        }

        public Builder<T> m_20699_(float width, float height) { this.dimensions = EntityDimensions.m_20395_(width, height); return this; } // sized
        public Builder<T> m_20702_(int range) { this.clientTrackingRange = range; return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { this.updateInterval = interval; return this; } // updateInterval
        public EntityType<T> m_20712_(String id) { // build
            return new EntityType<>(factory, category, dimensions, clientTrackingRange, updateInterval, id);
        }
    }
}
