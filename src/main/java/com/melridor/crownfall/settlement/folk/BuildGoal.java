/*
 * Drives a builder folk's construction work. The goal can start only when the folk's profession is
 * builder and its city has a site whose physical block count is below its placed count; it keeps
 * the first such site in `site`. While the goal runs, each tick either walks the folk toward that
 * site's origin, with a teleport fallback after a timeout, or, once the folk is within range,
 * places the next layout block on a fixed cooldown. The goal stops when the site leaves the city
 * or its physical count catches up, and `site` is cleared when it stops.
 */
package com.melridor.crownfall.settlement.folk;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.settlement.CityTicker;
import com.melridor.crownfall.settlement.ConstructionSite;
import com.melridor.crownfall.settlement.plan.LayoutBlocks;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.AABB;

/** Builder folk walks to their city's unfinished construction site and places blocks one at a time. */
public class BuildGoal extends Goal {
    private static final int PLACE_INTERVAL_TICKS = 20;
    private static final int STUCK_TIMEOUT_TICKS = 200;
    /**
     * Compared against squared distance to the origin's block centre, so no square root is needed.
     */
    private static final double WORK_DISTANCE_SQ = 36.0; // 6-block radius

    private final FolkEntity folk;
    /**
     * Set as a side effect of the start check and read by every later tick; null means there is
     * nothing to build.
     */
    private ConstructionSite site;
    /**
     * Starts at 0 and is not reset when the goal starts, so the first in-range tick places a block
     * at once: --0 gives -1, which is not above 0.
     */
    private int cooldown;
    private int stuckTicks;

    public BuildGoal(FolkEntity folk) {
        this.folk = folk;
        this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean m_8036_() {
        // Only builders on a server level qualify; a client-side copy of the entity never starts
        // building.
        if (!FolkEntity.PROFESSION_BUILDER.equals(folk.getProfession()) || !(folk.m_9236_() instanceof ServerLevel level)) return false;
        City city = cityOf(level);
        if (city == null) return false;
        for (ConstructionSite candidate : city.getSites()) {
            // sites still at the placeholder height have not been placed in the world yet
            if (candidate.getOrigin().m_123342_() == CityTicker.UNRESOLVED_Y) continue;
            // Physical blocks count what is actually in the world and placed blocks the target, so
            // physical below placed means unfinished. The first such site in list order wins.
            if (candidate.getPhysicalBlocks() < candidate.getPlacedBlocks()) {
                site = candidate;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_8045_() {
        if (site == null || !(folk.m_9236_() instanceof ServerLevel level)) return false;
        City city = cityOf(level);
        // The site is checked by membership as well, so a site removed from the city ends the goal
        // even if it is unfinished.
        return city != null && city.getSites().contains(site)
                && site.getPhysicalBlocks() < site.getPlacedBlocks();
    }

    @Override
    public void m_8056_() {
        moveToSite();
        stuckTicks = 0;
    }

    @Override
    public void m_8041_() {
        site = null;
    }

    @Override
    public void m_8037_() {
        // Guards ticks that arrive after `site` has been cleared.
        if (site == null) return;
        BlockPos origin = site.getOrigin();
        double distSq = folk.m_20275_(origin.m_123341_() + 0.5, origin.m_123342_() + 0.5, origin.m_123343_() + 0.5);
        if (distSq > WORK_DISTANCE_SQ) {
            // A new path is requested only when the navigation reports it is done. An in-progress
            // path is left alone, so the route is not recomputed every tick.
            if (folk.m_21573_().m_26571_()) moveToSite();
            // Counts only ticks spent out of range. The 201st such tick moves the folk to one
            // block above the origin and restarts the count.
            if (++stuckTicks > STUCK_TIMEOUT_TICKS) {
                folk.m_6021_(origin.m_123341_() + 0.5, origin.m_123342_() + 1.0, origin.m_123343_() + 0.5);
                stuckTicks = 0;
            }
            return;
        }
        // Reaching range clears the stuck count, so short detours never add up toward a teleport.
        stuckTicks = 0;
        if (--cooldown > 0) return;
        placeNextBlock();
        // Reset even when placement was blocked or skipped, so a blocked spot is retried 20 ticks
        // later.
        cooldown = PLACE_INTERVAL_TICKS;
    }

    private void moveToSite() {
        BlockPos origin = site.getOrigin();
        folk.m_21573_().m_26519_(origin.m_123341_() + 0.5, origin.m_123342_(), origin.m_123343_() + 0.5, 0.6);
    }

    private void placeNextBlock() {
        ServerLevel level = (ServerLevel) folk.m_9236_();
        List<LayoutBlocks.Placement> layout = LayoutBlocks.forPlan(site.getPlanId());
        // The physical count doubles as the index of the next placement, so blocks go down in
        // layout order and a save mid-build resumes at the same entry.
        int index = site.getPhysicalBlocks();
        if (layout.isEmpty() || index >= layout.size()) {
            site.setPhysicalBlocks(site.getPlacedBlocks()); // unknown or exhausted layouts complete instantly
            return;
        }
        LayoutBlocks.Placement placement = layout.get(index);
        BlockPos target = site.getOrigin().m_121955_(placement.rel());
        // Blocked needs both the shape test on the new state and a LivingEntity overlapping the
        // target block; a non-empty shape alone does not stop placement.
        boolean blocked = !placement.state().m_60812_(level, target).m_83281_()
                && !level.m_45976_(LivingEntity.class, new AABB(target)).isEmpty();
        if (blocked) return;
        level.m_7731_(target, placement.state(), 3);
        // Advanced only after a successful set, so a blocked placement keeps the same index.
        site.setPhysicalBlocks(index + 1);
        folk.m_6674_(InteractionHand.MAIN_HAND);
        folk.m_21563_().m_24946_(target.m_123341_() + 0.5, target.m_123342_() + 0.5, target.m_123343_() + 0.5);
    }

    private City cityOf(ServerLevel level) {
        // Null when the folk has no city id or the world state has no city for it. Both the start
        // and continue checks treat that as nothing to do.
        return folk.getCityId()
                .map(id -> CrownfallWorldState.get(level.m_7654_()).getCity(id))
                .orElse(null);
    }
}
