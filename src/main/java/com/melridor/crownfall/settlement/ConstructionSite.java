package com.melridor.crownfall.settlement;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;

/**
 * An in-progress building. Construction advances by abstract blocks per day.
 */
public final class ConstructionSite {
    private final String planId;
    private BlockPos origin;
    private int placedBlocks;
    private int totalBlocks;
    /** Blocks physically placed so far, clamped to the total. */
    private int physicalBlocks;

    public ConstructionSite(String planId, BlockPos origin, int totalBlocks) {
        this.planId = planId;
        this.origin = origin;
        // The total is at least 1, so a zero-volume plan still needs a day of work rather than
        // being complete at once.
        this.totalBlocks = Math.max(1, totalBlocks);
    }

    public String getPlanId() { return planId; }

    public BlockPos getOrigin() { return origin; }

    /** Resolve a placeholder origin (Y = UNRESOLVED_Y) to a real ground position. */
    public void resolveOrigin(BlockPos resolved) { this.origin = resolved; }

    public int getPhysicalBlocks() { return physicalBlocks; }

    public void setPhysicalBlocks(int physicalBlocks) {
        // Clamped to the range 0 to totalBlocks.
        this.physicalBlocks = Math.max(0, Math.min(totalBlocks, physicalBlocks));
    }

    public int getPlacedBlocks() { return placedBlocks; }

    public int getTotalBlocks() { return totalBlocks; }

    /** Changes the total; placed blocks keep their progress. */
    public void setTotalBlocks(int totalBlocks) { this.totalBlocks = Math.max(1, totalBlocks); }

    /** Advance work; returns true once the building is complete. */
    public boolean advance(int blocks) {
        // Negative input counts as zero; progress never goes past the total.
        placedBlocks = Math.min(totalBlocks, placedBlocks + Math.max(0, blocks));
        return isComplete();
    }

    public boolean isComplete() {
        return placedBlocks >= totalBlocks;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_("Plan", planId);
        tag.m_128365_("Origin", NbtUtils.m_129224_(origin));
        tag.m_128405_("Placed", placedBlocks);
        tag.m_128405_("Total", totalBlocks);
        tag.m_128405_("Physical", physicalBlocks);
        return tag;
    }

    public static ConstructionSite load(CompoundTag tag) {
        // The constructor clamps the loaded total to at least 1; placed and physical are restored
        // without clamping.
        ConstructionSite site = new ConstructionSite(
                tag.m_128461_("Plan"),
                NbtUtils.m_129239_(tag.m_128469_("Origin")),
                tag.m_128451_("Total"));
        site.placedBlocks = tag.m_128451_("Placed");
        site.physicalBlocks = tag.m_128451_("Physical");
        return site;
    }
}
