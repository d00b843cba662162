/*
 * Brings the abstract city records in line with the world at a throttled rate. Every 40th server
 * tick it walks a snapshot of all cities and, for each one, restores paid-for repair blocks, fills
 * in construction-site heights and places buildings that were recorded without blocks. Each step
 * acts only on columns whose chunk is loaded and leaves the rest for a later pass, so the work
 * waits for chunks to load instead of forcing them to load. CityTicker supplies the UNRESOLVED_Y
 * marker and template placement, and every change here is followed by state.m_77762_() on the
 * shared world state.
 */
package com.melridor.crownfall.settlement;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.settlement.plan.CityPlan;
import com.melridor.crownfall.settlement.plan.CityPlanManager;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Throttled live reconciliation: resolves construction ground heights for
 * unloaded origins, places abstract buildings when their chunk loads, and
 * applies durability repairs as chunks allow.
 */
@Mod.EventBusSubscriber(modid = "crownfall")
public final class CityReconciler {
    /**
     * Period of a pass in ticks. The check below compares the server tick count modulo this value.
     */
    private static final int INTERVAL_TICKS = 40; // 2 seconds

    private CityReconciler() {}

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase runs, so a qualifying tick is handled once rather than twice.
        if (event.phase != TickEvent.Phase.END) return;
        // Skips all ticks but every 40th one: of tick counts 0 to 80, only 0, 40 and 80 pass.
        if (event.getServer().m_129921_() % INTERVAL_TICKS != 0) return;
        ServerLevel level = event.getServer().m_129783_();
        CrownfallWorldState state = CrownfallWorldState.get(event.getServer());
        for (City city : state.getCitiesSnapshot()) {
            reconcile(level, state, city);
        }
    }

    /**
     * Restores up to getRepairedAbstract() blocks from the front of the repair ledger.
     * CityTicker.repairTick raises that count when the treasury pays, and this method uses it up.
     * Entries are taken in ledger order, and the loop stops at the first one whose chunk is not
     * loaded. Later entries therefore wait even when their own chunks are loaded. Example: count
     * 5, ledger of 8, third entry unloaded: two blocks are restored, the count becomes 3 and the
     * ledger holds 6.
     */
    public static void applyRepairs(ServerLevel level, CrownfallWorldState state, City city) {
        int toApply = city.getRepairedAbstract();
        List<City.DamagedBlock> ledger = city.getRepairLedger();
        int applied = 0;
        while (applied < toApply && !ledger.isEmpty()) {
            City.DamagedBlock damaged = ledger.get(0);
            if (!level.m_7232_(damaged.pos().m_123341_() >> 4, damaged.pos().m_123343_() >> 4)) break; // re-apply when chunk loads
            // Rebuilds the saved block state from its NBT tag using the level's block registry
            // lookup.
            BlockState restored = NbtUtils.m_247651_(
                    level.m_246945_(Registries.f_256747_), damaged.stateTag());
            // Flag 3 both notifies neighbours and sends the change to clients.
            level.m_7731_(damaged.pos(), restored, 3);
            // Dropping index 0 keeps the front of the ledger as the next block to restore, so the
            // ledger and the count shrink together.
            ledger.remove(0);
            applied++;
        }
        // The count and the dirty flag change only when something was restored, so a fully blocked
        // pass leaves the state untouched.
        if (applied > 0) {
            city.setRepairedAbstract(toApply - applied);
            state.m_77762_();
        }
    }

    /**
     * Runs repairs first, then site heights, then pending buildings. Each loop skips entries in
     * unloaded chunks and retries them on the next pass.
     */
    public static void reconcile(ServerLevel level, CrownfallWorldState state, City city) {
        applyRepairs(level, state, city);
        // Ground sites: resolve origin heights when the column loads.
        for (ConstructionSite site : city.getSites()) {
            BlockPos origin = site.getOrigin();
            // Only sites still at UNRESOLVED_Y with a loaded column are handled. Sites already
            // resolved keep their Y even if the terrain changes later.
            if (origin.m_123342_() != CityTicker.UNRESOLVED_Y
                    || !level.m_7232_(origin.m_123341_() >> 4, origin.m_123343_() >> 4)) continue;
            int y = level.m_6924_(Heightmap.Types.WORLD_SURFACE, origin.m_123341_(), origin.m_123343_());
            site.resolveOrigin(new BlockPos(origin.m_123341_(), y, origin.m_123343_()));
            state.m_77762_();
        }
        // Place buildings that were registered without blocks once their chunk loads.
        List<Building> buildings = city.getBuildings();
        // An index loop is used because a finished entry is replaced in place with set(i, ...).
        for (int i = 0; i < buildings.size(); i++) {
            Building building = buildings.get(i);
            if (building.isPlaced()) continue;
            BlockPos origin = building.getOrigin();
            if (!level.m_7232_(origin.m_123341_() >> 4, origin.m_123343_() >> 4)) continue;
            CityPlan plan = CityPlanManager.INSTANCE.get(building.getPlanId());
            if (plan == null) {
                building.setPlaced(true); // unknown plan: stop retrying
                continue;
            }
            // A building completed while its origin was still at the marker gets the surface
            // height now. The site loop above fixes only sites, not buildings that were already
            // recorded.
            BlockPos resolved = origin.m_123342_() == CityTicker.UNRESOLVED_Y
                    ? new BlockPos(origin.m_123341_(),
                    level.m_6924_(Heightmap.Types.WORLD_SURFACE, origin.m_123341_(), origin.m_123343_()),
                    origin.m_123343_())
                    : origin;
            CityTicker.placeTemplate(level, plan, resolved);
            // The box runs inclusively from the resolved origin: a 5x4x6 plan at (100,64,200)
            // covers x 100..104, y 64..67 and z 200..205.
            BoundingBox exact =
                    new BoundingBox(
                            resolved.m_123341_(), resolved.m_123342_(), resolved.m_123343_(),
                            resolved.m_123341_() + plan.sizeX() - 1,
                            resolved.m_123342_() + plan.sizeY() - 1,
                            resolved.m_123343_() + plan.sizeZ() - 1);
            // A new Building replaces the old one so that its box carries the real Y. Plan id,
            // level and integrity are copied, and placed is set true, which makes the isPlaced
            // check above skip it on later passes.
            Building placed = new Building(building.getPlanId(), exact,
                    building.getLevel(), building.getIntegrity(), true);
            buildings.set(i, placed);
            state.m_77762_();
        }
    }
}
