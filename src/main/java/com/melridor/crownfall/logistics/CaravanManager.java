/*
 * Runs the daily caravan cycle for cities. tickDaily first removes finished or lost caravans and
 * credits each arrival's cargo to its destination. It then pays the escorts of arrived caravans
 * who are online, plans new departures from cities with a surplus, and may mark caravans from
 * infested provinces as lost. The caravans list is the shared state that every step reads or
 * changes. save and load write that list out as NBT and rebuild it, and load also keeps the id
 * counter above every id it loads.
 */
package com.melridor.crownfall.logistics;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.economy.CoinPickupHandler;
import com.melridor.crownfall.economy.CoinPurseItem;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.registry.CrownfallItems;
import com.melridor.crownfall.settlement.City;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Moves surplus goods between cities as caravans. Each day arrivals are credited to the
 * destination stockpile (paying any escort), new caravans leave from surplus cities towards the
 * nearest city in deficit, and caravans from infested provinces may be lost.
 */
public final class CaravanManager {

    /** Stockpile beyond this exports; below {@link #DEFICIT_THRESHOLD} imports. */
    public static final int SURPLUS_THRESHOLD = 60;
    /**
     * A city is a possible destination only while its stock of the good is strictly below this
     * value.
     */
    public static final int DEFICIT_THRESHOLD = 20;
    /**
     * Compared with the whole caravans list, so lost caravans that have not yet been purged still
     * use up slots until the next deliverArrivals call.
     */
    public static final int MAX_ACTIVE = 24;
    /** Journey throughput: distance covered per in-game day, in blocks. */
    public static final int BLOCKS_PER_DAY = 2000;
    /**
     * The fixed part of an escort's pay, and also the divisor that turns pay into renown.
     */
    public static final long ESCORT_BASE_PAY = 50L;
    /**
     * Chance for each caravan, on each daily tick, of being lost while its source city's province
     * is infested.
     */
    private static final float INFESTED_LOSS_CHANCE = 0.35F;

    /**
     * getCaravans returns this list itself, so callers can change the live state.
     */
    private final List<Caravan> caravans = new ArrayList<>();
    /**
     * Only ever increased, either by planning or by load, so new ids stay above any id already in
     * use.
     */
    private int nextId = 1;

    public List<Caravan> getCaravans() {
        return caravans;
    }

    @Nullable
    public Caravan byId(int id) {
        for (Caravan caravan : caravans) {
            if (caravan.id == id) return caravan;
        }
        return null;
    }

    // ---------------------------------------------------------------- daily tick

    public void tickDaily(ServerLevel level, CrownfallWorldState state, long day) {
        // The seed mixes a value from the level with the day by XOR, so each day draws a different
        // sequence of loss rolls.
        Random random = new Random(level.m_7328_() ^ day);
        // 1. deliver arrivals + pay escorts
        List<Caravan> arrived = deliverArrivals(day, state::getCity);
        for (Caravan caravan : arrived) payEscort(level, caravan, state);
        // 2. plan new departures from surplus to deficit
        planDepartures(state.getCities(), day);
        // 3. infestation attrition
        applyInfestationLosses(level, state, random);
    }

    public void planDepartures(Collection<City> cityView, long day) {
        // Quick exit when already at the cap; the check is repeated inside the loop because each
        // departure adds a caravan.
        if (caravans.size() >= MAX_ACTIVE) return;
        List<City> cities = new ArrayList<>(cityView);
        for (City from : cities) {
            if (caravans.size() >= MAX_ACTIVE) return;
            // A city sends at most one caravan that is not lost at a time, so a caravan that is
            // lost lets its city send another the next day.
            if (hasOutbound(from)) continue;
            String surplusGood = null;
            // Takes the first good above the surplus threshold in the map's iteration order, so at
            // most one good leaves a city per day.
            for (Map.Entry<String, Integer> entry : from.getStockpile().entrySet()) {
                if (entry.getValue() > SURPLUS_THRESHOLD) { surplusGood = entry.getKey(); break; }
            }
            if (surplusGood == null) continue;
            final String good = surplusGood;
            // nearest city in deficit
            City destination = cities.stream()
                .filter(c -> c != from && c.getStock(good) < DEFICIT_THRESHOLD)
                .min(Comparator.comparingDouble(c -> c.getCenter().m_123331_(from.getCenter())))
                .orElse(null);
            if (destination == null) continue;
            // Keeps 30 in reserve, sends half of the rest, and caps the load at 20. For example, a
            // stock of 61 sends (61-30)/2 = 15 and a stock of 100 sends min(20, 35) = 20.
            int amount = Math.min(20, (from.getStock(good) - 30) / 2);
            if (amount <= 0) continue;
            // Goods leave the source straight away; they reach the destination only when
            // deliverArrivals completes the caravan.
            from.setStock(good, from.getStock(good) - amount);
            // The destination was chosen by the smallest value of this same measure, and its
            // square root gives the block distance here.
            double distance = Math.sqrt(destination.getCenter().m_123331_(from.getCenter()));
            // Rounds to the nearest whole day with a minimum of one. For example, 5000 blocks
            // gives 2.5, which rounds to 3 days, and 900 blocks gives 0.45, which rounds to 0 and
            // is raised to 1.
            long travelDays = Math.max(1, Math.round(distance / BLOCKS_PER_DAY));
            caravans.add(new Caravan(nextId++, from.getId(), destination.getId(), good, amount,
                day, day + travelDays));
        }
    }

    /** Completes due caravans; returns those that delivered with an escort riding along. */
    public List<Caravan> deliverArrivals(long day, Function<UUID, City> cityLookup) {
        // Holds only caravans that delivered and have an escort; this is what tickDaily passes on
        // to payEscort.
        List<Caravan> escorted = new ArrayList<>();
        Iterator<Caravan> it = caravans.iterator();
        while (it.hasNext()) {
            Caravan caravan = it.next();
            // Lost caravans are purged here with no delivery, so their cargo, already taken from
            // the source, is gone.
            if (caravan.lost) {
                it.remove();
                continue;
            }
            // A caravan is due on its arriveDay or any later day, so missed ticks still deliver
            // it.
            if (day < caravan.arriveDay) continue;
            it.remove();
            City destination = cityLookup.apply(caravan.toCity);
            // If the destination city no longer exists, the caravan is still removed and its cargo
            // disappears.
            if (destination == null) continue;
            destination.setStock(caravan.good, destination.getStock(caravan.good) + caravan.amount);
            if (caravan.escort != null) escorted.add(caravan);
        }
        return escorted;
    }

    private void payEscort(ServerLevel level, Caravan caravan, CrownfallWorldState state) {
        if (caravan.escort == null) return;
        ServerPlayer escort = level.m_7654_().m_6846_()
            .m_11259_(caravan.escort);
        if (escort == null) return; // offline escorts are not paid
        // The pay grows with the cargo. For example, an amount of 20 pays 50 + 40 = 90.
        long pay = ESCORT_BASE_PAY + caravan.amount * 2L;
        ItemStack purse = CoinPickupHandler.findPurse(escort);
        // With no purse found, the pay (under a groat) is given as copper pennies instead.
        if (!purse.m_41619_()) CoinPurseItem.deposit(purse, pay);
        else escort.m_150109_().m_150079_(new ItemStack(CrownfallItems.COPPER_PENNY.get(), (int) pay));
        // Integer division, so a pay of 90 gives 1 renown and any pay of at least 50 gives at
        // least 1.
        state.addRenown(escort.m_20148_(), pay / ESCORT_BASE_PAY);
        escort.m_5661_(Component.m_237110_(
            "msg.crownfall.caravan.escort_paid", Coins.format(pay)), false);
    }

    private void applyInfestationLosses(ServerLevel level, CrownfallWorldState state, Random random) {
        StrategicEngine engine = state.getEngineIfLoaded();
        if (engine == null) return;
        // Also rolls for caravans that planDepartures added earlier in the same tick.
        for (Caravan caravan : caravans) {
            if (caravan.lost) continue;
            City from = state.getCity(caravan.fromCity);
            if (from == null) continue;
            // The province comes from the source city's centre x and z, so the risk depends on
            // where the caravan started, not on how far it has travelled.
            Province province = engine.provinceAt(from.getCenter().m_123341_(), from.getCenter().m_123343_());
            if (province == null || !state.getLairs().isProvinceInfested(province.getId())) continue;
            if (random.nextFloat() < INFESTED_LOSS_CHANCE) {
                caravan.lost = true;
                // Clearing the escort means that nobody is paid for a lost caravan. The caravan
                // itself stays in the list until the next deliverArrivals call.
                caravan.escort = null;
                state.addChronicle(level.m_7654_(), "chronicle.crownfall.caravan_lost", from.getName());
            }
        }
    }

    /**
     * Lost caravans do not count, which matches the purge timing in deliverArrivals.
     */
    private boolean hasOutbound(City city) {
        for (Caravan caravan : caravans) {
            if (caravan.fromCity.equals(city.getId()) && !caravan.lost) return true;
        }
        return false;
    }

    // ---------------------------------------------------------------- persistence

    public ListTag save() {
        ListTag list = new ListTag();
        caravans.forEach(c -> list.add(c.save()));
        return list;
    }

    /**
     * The id counter is never lowered here, so loading older data cannot bring back ids that were
     * already issued.
     */
    public void load(ListTag list) {
        caravans.clear();
        for (Tag tag : list) {
            // Assumes that every entry in the list is a compound tag written by Caravan.save.
            Caravan caravan = Caravan.load((CompoundTag) tag);
            caravans.add(caravan);
            nextId = Math.max(nextId, caravan.id + 1);
        }
    }
}
