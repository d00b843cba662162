/*
 * Fixed stats for each siege weapon kind, looked up by lower-case id. The constructor turns
 * cooldown seconds into ticks at 20 per second. A zero range marks the kinds that isRanged reports
 * as not ranged; the entity gives those a bash or an aura instead of shots.
 */
package com.melridor.crownfall.war.engine;

import java.util.Locale;

/**
 * Siege weapon types and their stats.
 */
public enum SiegeEngineType {

    /**
     * Arguments are max health, range in blocks, arc, cooldown in seconds and break radius. A
     * trebuchet cools for 60 s, which is 1200 ticks.
     */
    TREBUCHET(60, 90, 3.0, 60, 2),
    MANGONEL(50, 50, 1.6, 40, 1),
    BALLISTA(40, 60, 0.4, 25, 0),
    /**
     * Zero range makes this kind not ranged, and its cooldown is 0 ticks.
     */
    BATTERING_RAM(80, 0, 0.0, 0, 0),
    SIEGE_TOWER(100, 0, 0.0, 0, 0);

    private final int maxHealth;
    private final int rangeBlocks;
    private final double arcHeight;
    private final int cooldownTicks;
    /** Radius of block breakage per impact. */
    private final int blockDamageRadius;

    SiegeEngineType(int maxHealth, int rangeBlocks, double arcHeight,
                    int cooldownSeconds, int blockDamageRadius) {
        this.maxHealth = maxHealth;
        this.rangeBlocks = rangeBlocks;
        this.arcHeight = arcHeight;
        this.cooldownTicks = cooldownSeconds * 20;
        this.blockDamageRadius = blockDamageRadius;
    }

    public int maxHealth() {
        return maxHealth;
    }

    public int rangeBlocks() {
        return rangeBlocks;
    }

    public double arcHeight() {
        return arcHeight;
    }

    public int cooldownTicks() {
        return cooldownTicks;
    }

    public int blockDamageRadius() {
        return blockDamageRadius;
    }

    public boolean isRanged() {
        return rangeBlocks > 0;
    }

    public String id() {
        return name().toLowerCase(Locale.ROOT);
    }

    public static SiegeEngineType byId(String id) {
        for (SiegeEngineType type : values()) {
            if (type.id().equals(id)) {
                return type;
            }
        }
        // An unknown or null id falls back to TREBUCHET, since equals(null) is false for every
        // type.
        return TREBUCHET;
    }
}
