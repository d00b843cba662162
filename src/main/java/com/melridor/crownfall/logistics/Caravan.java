package com.melridor.crownfall.logistics;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

import org.jetbrains.annotations.Nullable;

/**
 * A trade shipment moving between cities over "game time".
 *
 * <p>The shipment always exists as pure data: departure and arrival are
 * day stamps, and its position in the world is derivable from progress.
 * When a player is near its current position, {@link CaravanEvents}
 * materializes a real {@link CaravanEntity}; if that entity is killed, the
 * shipment is flagged {@code lost} and part of the cargo value drops as
 * coins.</p>
 */
public final class Caravan {

    public final int id;
    public final UUID fromCity;
    public final UUID toCity;
    public final String good;
    public final int amount;
    public final long departDay;
    public final long arriveDay;
    @Nullable public UUID escort;   // a player who claimed escort duty
    public boolean lost;

    /** Entity id of the live mirror entity, or -1 when not materialized. Not saved. */
    public int entityId = -1;

    /**
     * entityId is never passed in, so a loaded caravan always starts unmaterialized.
     */
    public Caravan(int id, UUID fromCity, UUID toCity, String good, int amount,
                   long departDay, long arriveDay) {
        this.id = id;
        this.fromCity = fromCity;
        this.toCity = toCity;
        this.good = good;
        this.amount = amount;
        this.departDay = departDay;
        this.arriveDay = arriveDay;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Id", id);
        tag.putUUID("From", fromCity);
        tag.putUUID("To", toCity);
        tag.putString("Good", good);
        tag.putInt("Amount", amount);
        tag.putLong("DepartDay", departDay);
        tag.putLong("ArriveDay", arriveDay);
        if (escort != null) tag.putUUID("Escort", escort);
        tag.putBoolean("Lost", lost);
        return tag;
    }

    public static Caravan load(CompoundTag tag) {
        Caravan caravan = new Caravan(tag.getInt("Id"), tag.getUUID("From"), tag.getUUID("To"),
                tag.getString("Good"), tag.getInt("Amount"),
                tag.getLong("DepartDay"), tag.getLong("ArriveDay"));
        // Escort is optional; a missing key loads as null (unclaimed).
        caravan.escort = tag.contains("Escort") ? tag.getUUID("Escort") : null;
        caravan.lost = tag.getBoolean("Lost");
        return caravan;
    }

    /** 0 at departure, 1 at arrival (clamped). */
    public double progress(long day) {
        // A zero or negative duration counts as already arrived, which also avoids dividing by
        // zero.
        if (arriveDay <= departDay) return 1.0;
        // Example: depart 10, arrive 14, day 11 gives 0.25; days before departure clamp to 0.
        return Math.max(0, Math.min(1, (day - departDay) / (double) (arriveDay - departDay)));
    }
}
