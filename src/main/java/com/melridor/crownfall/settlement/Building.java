/*
 * Holds one building's plan id, bounding box, level, integrity and placed flag, and converts them
 * to and from an NBT compound through save and load.
 */
package com.melridor.crownfall.settlement;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.levelgen.structure.BoundingBox;

/**
 * A single structure owned by a city: which plan it was generated from, its
 * bounding box, level, integrity, and whether it has been placed.
 */
public final class Building {
    private final String planId;
    private final BoundingBox box;
    private int level;
    private int integrity;
    private boolean placed;

    public Building(String planId, BoundingBox box, int level, int integrity, boolean placed) {
        this.planId = planId;
        this.box = box;
        this.level = level;
        this.integrity = integrity;
        this.placed = placed;
    }

    public String getPlanId() {
        return planId;
    }

    public BoundingBox getBox() {
        return box;
    }

    public int getLevel() {
        return level;
    }

    public int getIntegrity() {
        return integrity;
    }

    public void setIntegrity(int integrity) {
        // The setter clamps to 0..100, so setIntegrity(150) stores 100 and -5 stores 0. The
        // constructor and load assign the value unclamped.
        this.integrity = Math.max(0, Math.min(100, integrity));
    }

    public boolean isPlaced() {
        return placed;
    }

    public void setPlaced(boolean placed) {
        this.placed = placed;
    }

    /**
     * Built from the same three box values that save writes first into the Box array.
     */
    public BlockPos getOrigin() {
        return new BlockPos(box.m_162395_(), box.m_162396_(), box.m_162398_());
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Plan", planId);
        // The Box array holds six ints in the order that load passes back to the BoundingBox
        // constructor.
        tag.m_128385_("Box", new int[] {
                box.m_162395_(), box.m_162396_(), box.m_162398_(), box.m_162399_(), box.m_162400_(), box.m_162401_() });
        tag.m_128405_("Level", level);
        tag.m_128405_("Integrity", integrity);
        tag.m_128379_("Placed", placed);
        return tag;
    }

    public static Building load(CompoundTag tag) {
        // A missing or malformed Box array has a length other than 6. In that case the building
        // gets a box built from BlockPos.f_121853_ instead of failing to load.
        int[] bounds = tag.m_128465_("Box");
        BoundingBox box = bounds.length == 6 ? new BoundingBox(bounds[0], bounds[1], bounds[2], bounds[3], bounds[4], bounds[5])
                : new BoundingBox(BlockPos.f_121853_);
        // Missing keys read as the tag getters' defaults rather than raising an error.
        return new Building(tag.m_128461_("Plan"), box, tag.m_128451_("Level"),
                tag.m_128451_("Integrity"), tag.m_128471_("Placed"));
    }
}
