/*
 * Holds one settlement's mutable state: its identity, footprint, stage, population, treasury,
 * per-good stockpile, buildings, construction sites, nation and occupier, wall integrity, and a
 * ledger of damaged blocks. It converts all of this to and from an NBT compound. Setters clamp
 * bounded values into range, while the collection getters return the live list or map for callers
 * to change in place. A per-good price modifier and an overall integrity are computed on demand
 * from stock, population, buildings and ledger.
 */
package com.melridor.crownfall.settlement;

import com.melridor.crownfall.economy.Coins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;

import org.jetbrains.annotations.Nullable;

/**
 * A settlement: identity, footprint, population, buildings, stockpile,
 * stage, nation and war damage.
 */
public final class City {
    private final UUID id;
    private String name;
    private BlockPos center;
    private int radius;
    private CityStage stage;
    private int population;
    /**
     * The treasury changes only through addTreasury, which routes each delta through
     * Coins.addClamped.
     */
    private long treasury;
    /**
     * Holds only positive amounts, because setStock removes a key at zero or below. A missing key
     * and zero stock therefore read the same.
     */
    private final Map<String, Integer> stockpile = new HashMap<>();
    private final List<Building> buildings = new ArrayList<>();
    private final List<ConstructionSite> sites = new ArrayList<>();
    /** 0..100. */
    private int prosperity;
    /** Last game day the strategic tick ran for this city. */
    private long lastStrategicDay = -1;
    /** Nation this city belongs to, or null. */
    @Nullable
    private String nationId;
    /** Nation currently occupying this city, or null. */
    @Nullable
    private String occupierNationId;
    /** 0..100. */
    private int wallIntegrity = 100;
    /** Damaged blocks awaiting repair. */
    private final List<DamagedBlock> repairLedger = new ArrayList<>();
    /**
     * Kept within 0..repairLedger.size() both by its setter and by load.
     */
    private int repairedAbstract;

    /** A damaged block, with the state it must be restored to. */
    public record DamagedBlock(BlockPos pos, CompoundTag stateTag) {
    }

    /**
     * A new city starts as a HAMLET with prosperity 50, population 0, wall integrity 100 and empty
     * collections.
     */
    public City(UUID id, String name, BlockPos center, int radius) {
        this.id = id;
        this.name = name;
        this.center = center;
        this.radius = radius;
        this.stage = CityStage.HAMLET;
        this.prosperity = 50;
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BlockPos getCenter() {
        return center;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public CityStage getStage() {
        return stage;
    }

    public void setStage(CityStage stage) {
        this.stage = stage;
    }

    public int getPopulation() {
        return population;
    }

    public void setPopulation(int population) {
        // Negative values are stored as 0.
        this.population = Math.max(0, population);
    }

    public long getTreasury() {
        return treasury;
    }

    public void addTreasury(long delta) {
        treasury = Coins.addClamped(treasury, delta);
    }

    public int getStock(String good) {
        return stockpile.getOrDefault(good, 0);
    }

    public void setStock(String good, int amount) {
        if (amount <= 0) {
            stockpile.remove(good);
        } else {
            stockpile.put(good, amount);
        }
    }

    /**
     * Returns the live map, so changes made through it are what save writes.
     */
    public Map<String, Integer> getStockpile() {
        return stockpile;
    }

    public List<Building> getBuildings() {
        return buildings;
    }

    public List<ConstructionSite> getSites() {
        return sites;
    }

    public int getProsperity() {
        return prosperity;
    }

    public void setProsperity(int prosperity) {
        this.prosperity = Math.max(0, Math.min(100, prosperity));
    }

    public long getLastStrategicDay() {
        return lastStrategicDay;
    }

    public void setLastStrategicDay(long day) {
        this.lastStrategicDay = day;
    }

    @Nullable
    public String getNationId() {
        return nationId;
    }

    public void setNationId(@Nullable String nationId) {
        this.nationId = nationId;
    }

    @Nullable
    public String getOccupierNationId() {
        return occupierNationId;
    }

    public void setOccupierNationId(@Nullable String occupierNationId) {
        this.occupierNationId = occupierNationId;
    }

    public int getWallIntegrity() {
        return wallIntegrity;
    }

    public void setWallIntegrity(int wallIntegrity) {
        this.wallIntegrity = Math.max(0, Math.min(100, wallIntegrity));
    }

    public List<DamagedBlock> getRepairLedger() {
        return repairLedger;
    }

    public int getRepairedAbstract() {
        return repairedAbstract;
    }

    public void setRepairedAbstract(int repairedAbstract) {
        // Caps the value at the current ledger size. For example, with 3 ledger entries,
        // setRepairedAbstract(5) stores 3.
        this.repairedAbstract = Math.max(0, Math.min(repairLedger.size(), repairedAbstract));
    }

    /**
     * Dynamic price factor for a good: scarcity raises price, surplus lowers
     * it. Anchored to population demand so an empty still-forming city is not
     * "infinitely scarce"; clamped to [0.5, 2.0].
     */
    public double getPriceModifier(String good) {
        // Worked example: population 10 gives a target of 30. Stock 15 then gives scarcity 0.5 and
        // a factor of 1.5. Stock 0 gives 2.0, and stock 90 gives a raw -1.0, clamped to 0.5. With
        // population 0 the target is 1, so any stock of 1 or more yields 1.0 or less.
        double target = Math.max(1.0, population * 3.0);
        double scarcity = 1.0 - (getStock(good) / target);
        return Math.max(0.5, Math.min(2.0, 1.0 + scarcity));
    }

    /**
     * City integrity 0..100: full with an empty repair ledger, otherwise
     * lowered by the ledger size relative to the built volume.
     */
    public int getIntegrity() {
        if (repairLedger.isEmpty()) {
            return 100;
        }
        // Each building adds the product of the three box measures read here, at least 1.
        // Buildings are counted whether or not they are placed.
        int builtVolume = 0;
        for (Building building : buildings) {
            builtVolume += Math.max(1, building.getBox().m_71056_() * building.getBox().m_71057_()
                    * building.getBox().m_71058_());
        }
        // Uses integer division with the volume floored at 100. For example, 30 ledger entries
        // over a volume of 1500 give 2 damage and an integrity of 98. Below a volume of 100, each
        // entry costs one point. repairedAbstract does not enter this formula.
        int damage = repairLedger.size() * 100 / Math.max(100, builtVolume);
        // Bottoms out at 0 once the ledger outgrows the built volume.
        return Math.max(0, 100 - damage);
    }

    /** Number of buildings generated from the given plan. */
    public int countBuildings(String planId) {
        // Uses exact string equality on plan ids and counts placed and unplaced buildings alike.
        int count = 0;
        for (Building building : buildings) {
            if (building.getPlanId().equals(planId)) {
                count++;
            }
        }
        return count;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("Id", id);
        tag.m_128359_("Name", name);
        tag.m_128365_("Center", NbtUtils.m_129224_(center));
        tag.m_128405_("Radius", radius);
        // The stage is stored as its index, and load turns it back with CityStage.byIndex.
        tag.m_128405_("Stage", stage.getIndex());
        tag.m_128405_("Population", population);
        tag.m_128356_("Treasury", treasury);
        tag.m_128405_("Prosperity", prosperity);
        tag.m_128356_("LastStrategicDay", lastStrategicDay);
        CompoundTag stock = new CompoundTag();
        // Each good becomes an int entry keyed by its name; load reads these back key by key.
        stockpile.forEach(stock::m_128405_);
        tag.m_128365_("Stockpile", stock);
        ListTag buildingList = new ListTag();
        buildings.forEach(building -> buildingList.add(building.save()));
        tag.m_128365_("Buildings", buildingList);
        ListTag siteList = new ListTag();
        sites.forEach(site -> siteList.add(site.save()));
        tag.m_128365_("Sites", siteList);
        // Nation and Occupier are written only when set; load maps their absence back to null.
        if (nationId != null) {
            tag.m_128359_("Nation", nationId);
        }
        if (occupierNationId != null) {
            tag.m_128359_("Occupier", occupierNationId);
        }
        tag.m_128405_("WallIntegrity", wallIntegrity);
        tag.m_128405_("RepairedAbstract", repairedAbstract);
        ListTag ledgerList = new ListTag();
        for (DamagedBlock damaged : repairLedger) {
            CompoundTag entry = new CompoundTag();
            entry.m_128365_("Pos", NbtUtils.m_129224_(damaged.pos()));
            entry.m_128365_("State", damaged.stateTag());
            ledgerList.add(entry);
        }
        tag.m_128365_("RepairLedger", ledgerList);
        return tag;
    }

    public static City load(CompoundTag tag) {
        City city = new City(tag.m_128342_("Id"), tag.m_128461_("Name"),
                NbtUtils.m_129239_(tag.m_128469_("Center")), tag.m_128451_("Radius"));
        city.stage = CityStage.byIndex(tag.m_128451_("Stage"));
        city.population = tag.m_128451_("Population");
        city.treasury = tag.m_128454_("Treasury");
        // These values are assigned directly, bypassing the setters' clamps.
        city.prosperity = tag.m_128451_("Prosperity");
        city.lastStrategicDay = tag.m_128454_("LastStrategicDay");
        CompoundTag stock = tag.m_128469_("Stockpile");
        for (String key : stock.m_128431_()) {
            // Amounts are put straight into the map without setStock's removal of non-positive
            // amounts.
            city.stockpile.put(key, stock.m_128451_(key));
        }
        // TAG_COMPOUND reads the entries as compound tags; entries of any other type are skipped by
        // the list read.
        for (Tag entry : tag.m_128437_("Buildings", Tag.TAG_COMPOUND)) {
            city.buildings.add(Building.load((CompoundTag) entry));
        }
        for (Tag entry : tag.m_128437_("Sites", Tag.TAG_COMPOUND)) {
            city.sites.add(ConstructionSite.load((CompoundTag) entry));
        }
        city.nationId = tag.m_128441_("Nation") ? tag.m_128461_("Nation") : null;
        city.occupierNationId = tag.m_128441_("Occupier") ? tag.m_128461_("Occupier") : null;
        // A tag lacking WallIntegrity loads as 100, the same as a new city. Missing numeric keys
        // elsewhere read as the getters' defaults.
        city.wallIntegrity = tag.m_128441_("WallIntegrity") ? tag.m_128451_("WallIntegrity") : 100;
        for (Tag entry : tag.m_128437_("RepairLedger", Tag.TAG_COMPOUND)) {
            CompoundTag damaged = (CompoundTag) entry;
            city.repairLedger.add(new DamagedBlock(
                    NbtUtils.m_129239_(damaged.m_128469_("Pos")), damaged.m_128469_("State")));
        }
        // Read after the ledger so the stored count can be capped at the ledger's loaded size.
        city.repairedAbstract = Math.min(tag.m_128451_("RepairedAbstract"), city.repairLedger.size());
        return city;
    }
}
