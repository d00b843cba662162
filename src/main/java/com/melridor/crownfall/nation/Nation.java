/*
 * Holds one nation's identity, owned province ids, capital and strategic numbers as mutable state.
 * The setters clamp their inputs: treasury, army strength and infamy are floored at 0 and
 * exhaustion is held in 0..1, so readers can rely on those ranges. Elimination is derived from the
 * province set, and being player-led from whether a ruler UUID is set.
 */
package com.melridor.crownfall.nation;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

/**
 * A nation tracked by the strategic engine: an identity plus its strategic
 * numbers (treasury, army, exhaustion, infamy).
 */
public final class Nation {

    private final String id;
    private String name;
    private int color;
    private Archetype archetype;

    /** Province ids this nation controls. */
    private final Set<Integer> provinces = new LinkedHashSet<>();
    /**
     * -1 means no capital, and callers check for a negative id before looking the province up.
     */
    private int capitalProvince = -1;

    private long treasury;
    private double armyStrength;
    /** 0 (fresh) .. 1 (broken). */
    private double exhaustion;
    /** Accumulated infamy; never negative. */
    private double infamy;

    /** Set while a real player leads this nation; null for AI nations. */
    @Nullable
    private UUID rulerPlayer;

    // ---- Heraldry, packed into a single int --------------------------------
    private int packedArms;

    /**
     * A new nation owns no provinces, so isEliminated is true until ids are added; it also has no
     * capital, zero strategic numbers and no ruler.
     */
    public Nation(String id, String name, int color, Archetype archetype) {
        this.id = id;
        this.name = name;
        this.color = color;
        this.archetype = archetype;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getPackedArms() {
        return packedArms;
    }

    public void setPackedArms(int packedArms) {
        this.packedArms = packedArms;
    }

    public Archetype getArchetype() {
        return archetype;
    }

    public void setArchetype(Archetype archetype) {
        this.archetype = archetype;
    }

    /**
     * Returns the live backing set, not a copy, so callers change ownership and elimination by
     * editing it; insertion order is kept for iteration.
     */
    public Set<Integer> getProvinces() {
        return provinces;
    }

    public int getCapitalProvince() {
        return capitalProvince;
    }

    public void setCapitalProvince(int capitalProvince) {
        this.capitalProvince = capitalProvince;
    }

    public long getTreasury() {
        return treasury;
    }

    public void setTreasury(long treasury) {
        // For example, setTreasury(-50) stores 0.
        this.treasury = Math.max(0, treasury);
    }

    public double getArmyStrength() {
        return armyStrength;
    }

    public void setArmyStrength(double armyStrength) {
        this.armyStrength = Math.max(0, armyStrength);
    }

    public double getExhaustion() {
        return exhaustion;
    }

    public void setExhaustion(double exhaustion) {
        // Out-of-range input is clamped, so 1.4 stores 1 and -0.2 stores 0.
        this.exhaustion = Math.max(0, Math.min(1, exhaustion));
    }

    public double getInfamy() {
        return infamy;
    }

    public void setInfamy(double infamy) {
        this.infamy = Math.max(0, infamy);
    }

    @Nullable
    public UUID getRulerPlayer() {
        return rulerPlayer;
    }

    public void setRulerPlayer(@Nullable UUID rulerPlayer) {
        this.rulerPlayer = rulerPlayer;
    }

    public boolean isPlayerLed() {
        return rulerPlayer != null;
    }

    /** A nation with no provinces left has been destroyed. */
    public boolean isEliminated() {
        return provinces.isEmpty();
    }
}
