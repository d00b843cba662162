/*
 * A boat entity that also works as a troop carrier and a ram, depending on its ship type, which is
 * kept in synched data as an enum name and falls back to COG. Sneak-clicking on the server either
 * loads the owner's nearby soldiers into storedSoldiers as NBT, up to the type's capacity, or
 * lands them again around the hull. On each server tick a moving galley damages and pushes back
 * living entities in a box ahead of its motion, then waits a cooldown. When the ship is destroyed,
 * every stored soldier lands, and the ship type and the stored soldiers are written to and read
 * back from the entity's NBT.
 */
package com.melridor.crownfall.logistics;

import com.melridor.crownfall.military.SoldierEntity;
import com.melridor.crownfall.registry.CrownfallEntities;
import com.melridor.crownfall.registry.CrownfallItems;

import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityTypeTest;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Boat-based vessel. The <b>transport cog</b> carries the owner's soldiers stored as NBT in the
 * hull; the <b>war galley</b> rams living entities in front of it while moving.
 */
public class ShipEntity extends Boat implements GeoEntity {

    /**
     * Capacity limits how many soldiers embark stores, for both types; only GALLEY rams.
     */
    public enum ShipType {
        COG(12),
        GALLEY(6);

        public final int capacity;

        ShipType(int capacity) {
            this.capacity = capacity;
        }
    }

    /**
     * Stored as the enum name string and registered with the default COG in m_8097_.
     */
    private static final EntityDataAccessor<String> DATA_SHIP_TYPE =
        SynchedEntityData.m_135353_(ShipEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Ticks the galley waits after a ram before it checks for victims again.
     */
    private static final int RAM_COOLDOWN_TICKS = 20;

    private final AnimatableInstanceCache animationCache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Each entry is a soldier's full NBT. The list size is the onboard count and is checked
     * against the type's capacity.
     */
    private final ListTag storedSoldiers = new ListTag();
    /**
     * Counts down once per server tick; while it is positive, no ram check runs.
     */
    private int ramCooldown;

    public ShipEntity(EntityType<? extends Boat> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_SHIP_TYPE, ShipType.COG.name());
    }

    public ShipType getShipType() {
        try {
            // Any name that is not an enum constant falls back to COG instead of throwing.
            return ShipType.valueOf(this.f_19804_.m_135370_(DATA_SHIP_TYPE));
        } catch (IllegalArgumentException ignored) {
            return ShipType.COG;
        }
    }

    public void setShipType(ShipType type) {
        this.f_19804_.m_135381_(DATA_SHIP_TYPE, type.name());
    }

    public int getStoredCount() {
        return this.storedSoldiers.size();
    }

    // ---------------------------------------------------------------- boarding

    /**
     * Sneak-click unloads stored soldiers if there are any, otherwise boards nearby owned
     * soldiers; a plain click behaves like a normal boat.
     */
    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Only sneak-clicks are handled here; any other click goes to the normal boat behaviour.
        if (!player.m_36341_()) return super.m_6096_(player, hand);
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // A ship with anyone aboard always unloads on a sneak-click, so loading more soldiers
            // needs an empty hull first.
            if (!this.storedSoldiers.isEmpty()) {
                int landed = disembark(serverLevel, player);
                player.m_5661_(Component.m_237110_(
                    "msg.crownfall.ship.disembarked", landed), true);
            } else {
                int boarded = embark(serverLevel, player);
                player.m_5661_(boarded > 0
                        ? Component.m_237110_(
                            "msg.crownfall.ship.embarked", boarded, getShipType().capacity)
                        : Component.m_237115_("msg.crownfall.ship.none_nearby"),
                    true);
            }
            return InteractionResult.CONSUME;
        }
        // On the client nothing is moved, and only SUCCESS is returned.
        return InteractionResult.SUCCESS;
    }

    /** Pulls the player's own nearby soldiers into the hull up to capacity. */
    public int embark(ServerLevel level, Player owner) {
        // Chooses soldiers that are alive, within the 144 limit of m_20280_ from the ship, and
        // owned by this player. Soldiers without an owner are never chosen.
        List<? extends SoldierEntity> nearby = level.m_143280_(CrownfallEntities.SOLDIER.get(),
            s -> s.m_6084_() && s.m_20280_(this) < 144
                && s.getOwnerId().map(owner.m_20148_()::equals).orElse(false));
        int boarded = 0;
        for (SoldierEntity soldier : nearby) {
            // Soldiers left over once the hull is full stay ashore; the count returned covers only
            // those stored.
            if (this.storedSoldiers.size() >= getShipType().capacity) break;
            CompoundTag data = new CompoundTag();
            // The soldier is saved before it is removed, so the stored NBT keeps its state,
            // including any Owner tag that disembark filters on.
            soldier.m_20240_(data);
            this.storedSoldiers.add(data);
            soldier.markStoredInPost();
            soldier.m_146870_(); // physically removed while stored
            boarded++;
        }
        return boarded;
    }

    /**
     * Respawns the stored soldiers that are unowned or belong to the player around the ship; with
     * no player, every stored soldier lands.
     */
    public int disembark(ServerLevel level, @Nullable Player owner) {
        int landed = 0;
        // Walks the list backwards so that remove(i) never shifts an entry that has not been
        // visited yet.
        for (int i = this.storedSoldiers.size() - 1; i >= 0; i--) {
            CompoundTag data = (CompoundTag) this.storedSoldiers.get(i);
            // Entries with no Owner tag land for any player; entries owned by someone else stay
            // aboard.
            if (owner != null && data.m_128403_("Owner")
                && !data.m_128342_("Owner").equals(owner.m_20148_())) continue;
            SoldierEntity soldier = CrownfallEntities.SOLDIER.get().m_20615_(level);
            // If the entity cannot be created, the entry stays stored and is not counted.
            if (soldier == null) continue;
            soldier.m_20258_(data);
            // A new UUID is assigned after loading the stored NBT, so the respawned soldier does
            // not reuse the id saved at embark time.
            soldier.m_20084_(UUID.randomUUID()); // fresh UUID
            // Lands soldiers on a 3 by 3 grid centred on the ship, one block up. For example,
            // landed 0 goes to (-1, -1), 4 to (0, 0) and 8 to (+1, +1), and from 9 on the pattern
            // repeats on the same spots.
            soldier.m_7678_(this.m_20185_() + (landed % 3) - 1, this.m_20186_() + 1,
                this.m_20189_() + (landed / 3 % 3) - 1, this.m_146908_(), 0);
            // Every landed soldier is told to follow, with no target given.
            soldier.setOrder(SoldierEntity.Order.FOLLOW, null);
            level.m_7967_(soldier);
            this.storedSoldiers.remove(i);
            landed++;
        }
        return landed;
    }

    // ---------------------------------------------------------------- ramming (Galley only)

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Ramming runs only on the server and only for galleys.
        if (this.m_9236_().f_46443_ || getShipType() != ShipType.GALLEY) return;
        if (this.ramCooldown > 0) {
            this.ramCooldown--;
            return;
        }
        Vec3 motion = this.m_20184_();
        // Below this speed value the galley does not ram, and the cooldown is not reset.
        if (motion.m_165925_() < 0.06) return; // too slow to ram
        // The box is the hull stretched along twice the current motion and widened by 0.2, so it
        // reaches ahead of the bow in the direction of travel.
        AABB bow = this.m_20191_().m_82369_(motion.m_82490_(2.0)).m_82400_(0.2);
        LivingEntity pilot = this.m_6688_();
        for (LivingEntity victim : this.m_9236_().m_6443_(LivingEntity.class, bow,
                e -> !this.m_20363_(e))) {
            // Damage is credited to the pilot, or to the victim itself when nobody pilots the
            // ship.
            victim.m_6469_(this.m_269291_().m_269333_(pilot != null ? pilot : victim), 6.0F);
            victim.m_147240_(1.0, this.m_20185_() - victim.m_20185_(),
                this.m_20189_() - victim.m_20189_());
            // Set inside the loop, so every entity in the box on this tick is hit before the
            // 20-tick pause starts.
            this.ramCooldown = RAM_COOLDOWN_TICKS;
        }
    }

    /** A ship that is broken or destroyed lands everyone aboard; unloading keeps them in the hull. */
    @Override
    public void m_142687_(RemovalReason reason) {
        // Only removals whose reason passes m_146965_ land the soldiers; other removals leave them
        // in the hull, where they are saved with the ship.
        if (this.m_9236_() instanceof ServerLevel serverLevel && reason.m_146965_()) {
            // Null owner: every stored soldier lands, whoever owns it. This runs before super,
            // while the ship still has its position.
            disembark(serverLevel, null);
        }
        super.m_142687_(reason);
    }

    @Override
    public Item m_38369_() {
        // The dropped item matches the ship type, so breaking the ship gives back the kit that
        // placed it.
        return getShipType() == ShipType.GALLEY ? CrownfallItems.WAR_GALLEY_KIT.get()
            : CrownfallItems.TRANSPORT_COG_KIT.get();
    }

    // ---------------------------------------------------------------- persistence + model

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128359_("ShipType", getShipType().name());
        // The stored soldiers are written as a ListTag under "Soldiers", and m_7378_ reads them
        // back as compound entries.
        tag.m_128365_("Soldiers", this.storedSoldiers.m_6426_());
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        try {
            // An unknown name from saved data falls back to COG, as in getShipType.
            setShipType(ShipType.valueOf(tag.m_128461_("ShipType")));
        } catch (IllegalArgumentException ignored) {
            setShipType(ShipType.COG);
        }
        // Cleared first so that reading the data again replaces the hull's contents instead of
        // adding to them.
        this.storedSoldiers.clear();
        // Reads only compound entries, so other entries under "Soldiers" are skipped.
        for (Tag soldier : tag.m_128437_("Soldiers", Tag.TAG_COMPOUND)) this.storedSoldiers.add(soldier);
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar registrar) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.animationCache;
    }
}
