package com.melridor.crownfall.nation;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * A cell of the strategic map: a centre in block coordinates, the ids of the provinces next to
 * it, and the nation that holds it.
 */
public final class Province {

    private final int id;
    private final int centerX;
    private final int centerZ;

    /** Ids of the bordering provinces. */
    private final Set<Integer> neighbors = new LinkedHashSet<>();
    /** Region tags that unlock region-locked monster species. */
    private final Set<String> regionTags = new LinkedHashSet<>();

    /** Sea provinces are never colonised. */
    private boolean water;

    /** Nation ids; null while unowned. */
    @Nullable
    private String owner;
    /**
     * This is nullable like owner, and it is only changed through setOriginalOwner; setOwner never
     * touches it.
     */
    @Nullable
    private String originalOwner;

    /**
     * Both sets start empty, water starts false, and both owner fields start null.
     */
    public Province(int id, int centerX, int centerZ) {
        this.id = id;
        this.centerX = centerX;
        this.centerZ = centerZ;
    }

    public int getId() {
        return id;
    }

    public int getCenterX() {
        return centerX;
    }

    public int getCenterZ() {
        return centerZ;
    }

    /**
     * Returns the live set, not a copy, so changes made through it change this province. Iteration
     * follows insertion order.
     */
    public Set<Integer> getNeighbors() {
        return neighbors;
    }

    /**
     * This is the live, insertion-ordered set, as with getNeighbors.
     */
    public Set<String> getRegionTags() {
        return regionTags;
    }

    public boolean isWater() {
        return water;
    }

    public void setWater(boolean water) {
        this.water = water;
    }

    @Nullable
    public String getOwner() {
        return owner;
    }

    public void setOwner(@Nullable String owner) {
        this.owner = owner;
    }

    @Nullable
    public String getOriginalOwner() {
        return originalOwner;
    }

    public void setOriginalOwner(@Nullable String originalOwner) {
        this.originalOwner = originalOwner;
    }
}
