/*
 * Runs one city's day through a fixed sequence: food, infestation drain, growth, construction
 * planning, site progress, paid repairs, occupation tax and stage promotion. Plans are looked up
 * by id in CityPlanManager, and the City's buildings and sites are both read and added to along
 * the way. Sites in unloaded chunks get the UNRESOLVED_Y marker, and buildings completed there are
 * recorded as unplaced; CityReconciler later resolves their height and places the blocks. Repairs
 * are only paid for and counted here, and the reconciler restores the actual blocks.
 */
package com.melridor.crownfall.settlement;

import com.melridor.crownfall.core.CrownfallWorldState;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.settlement.plan.CityPlan;
import com.melridor.crownfall.settlement.plan.CityPlanManager;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.BoundingBox;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

/**
 * Daily abstract settlement simulation: food, growth, construction, repairs
 * and stage-ups. Blocks are placed only where the chunk is loaded.
 */
public final class CityTicker {
    /**
     * Work a site advances each day. A site's total is its plan volume, so a 5x4x6 plan of 120
     * blocks finishes on its first day.
     */
    public static final int BLOCKS_PER_DAY = 1200;
    public static final int MAX_ACTIVE_SITES = 3;
    /**
     * Housing a city has before any building counts; housingCapacity adds each plan's housing on
     * top of it.
     */
    public static final int BASE_HOUSING = 8;
    /** Y placeholder for unloaded site origins, resolved live by the reconciler. */
    public static final int UNRESOLVED_Y = -10_000;

    public static final String FOOD_GOOD = "grain";

    /** Minimum building count required to reach each stage. */
    private static final int[] STAGE_MIN_BUILDINGS = {0, 6, 14, 30, 60};

    /**
     * Each repaired block costs 1 treasury unit, and at most 200 blocks are paid for per day.
     */
    public static final int REPAIR_COST_PER_BLOCK = 1;
    public static final int REPAIR_BLOCKS_PER_DAY = 200;

    private CityTicker() {}

    /** Advance one in-game day for a city. */
    public static void tickDaily(ServerLevel level, CrownfallWorldState state, City city, long day) {
        // The order matters: food is settled before growth reads the stock, planning sees the
        // sites before today's progress, and stage-up counts buildings completed today.
        produceAndConsume(city);
        applyInfestation(state, city);
        grow(city);
        planConstruction(level, state, city);
        advanceConstruction(level, city);
        repairTick(city);
        occupationSkim(state, city);
        tryStageUp(city);
        city.setLastStrategicDay(day);
        state.m_77762_();
    }

    /** Throttled durability repair paid from the city treasury. */
    private static void repairTick(City city) {
        // Pending counts ledger entries not yet paid for. The ledger holds damaged blocks, and
        // getRepairedAbstract() counts those already paid for but not yet restored by
        // CityReconciler.
        int pending = city.getRepairLedger().size() - city.getRepairedAbstract();
        if (pending <= 0) {
            // With nothing pending, the wall heals by 5 per day while it is below 100.
            if (city.getWallIntegrity() < 100) {
                city.setWallIntegrity(city.getWallIntegrity() + 5);
            }
            return;
        }
        long budget = Math.min(pending, REPAIR_BLOCKS_PER_DAY);
        // Example: 350 pending and a treasury of 120 give a budget of 200 and 120 affordable, so
        // the treasury drops to 0 and the repaired count rises by 120.
        long affordable = Math.min(budget, city.getTreasury() / REPAIR_COST_PER_BLOCK);
        if (affordable > 0) {
            city.addTreasury(-affordable * REPAIR_COST_PER_BLOCK);
            city.setRepairedAbstract(city.getRepairedAbstract() + (int) affordable);
        }
    }

    /** Infested province: drains provisions and prosperity. */
    private static void applyInfestation(CrownfallWorldState state, City city) {
        StrategicEngine engine = state.getEngineIfLoaded();
        if (engine == null) return;
        Province province =
                engine.provinceAt(city.getCenter().m_123341_(), city.getCenter().m_123343_());
        // Acts only when the strategic engine is loaded and the city centre lies in a province
        // flagged as infested.
        if (province != null && state.getLairs().isProvinceInfested(province.getId())) {
            int stock = city.getStock(FOOD_GOOD);
            // Drops at least one unit, or a tenth of the stock: 35 becomes 32, 5 becomes 4, 0
            // stays 0.
            city.setStock(FOOD_GOOD, Math.max(0, stock - Math.max(1, stock / 10)));
            // Prosperity loses 2 only while it is above 40, so this drain alone takes it no lower
            // than 39.
            if (city.getProsperity() > 40) city.setProsperity(city.getProsperity() - 2);
        }
    }

    /** Occupied city: 10% of the treasury flows to the occupier nation. */
    private static void occupationSkim(CrownfallWorldState state, City city) {
        String occupier = city.getOccupierNationId();
        // Skipped for unoccupied cities and for a treasury of zero or less.
        if (occupier == null || city.getTreasury() <= 0) return;
        StrategicEngine engine = state.getEngineIfLoaded();
        if (engine == null) return;
        Nation nation = engine.getNations().get(occupier);
        if (nation != null) {
            // Integer division: a treasury of 95 sends 9 to the occupier, and a treasury below 10
            // sends nothing.
            long skim = city.getTreasury() / 10;
            city.addTreasury(-skim);
            nation.setTreasury(nation.getTreasury() + skim);
        }
    }

    /**
     * Each building with a known plan adds its food, placed or not, and then each inhabitant eats
     * one unit.
     */
    private static void produceAndConsume(City city) {
        int production = 0;
        for (Building building : city.getBuildings()) {
            CityPlan plan = CityPlanManager.INSTANCE.get(building.getPlanId());
            if (plan != null) production += plan.food();
        }
        // Example: stock 10, production 4 and population 20 give -6, so population drops by 1,
        // prosperity by 2, and the stock resets to 0. A shortfall of any size costs one person.
        int stock = city.getStock(FOOD_GOOD) + production - city.getPopulation();
        if (stock < 0) {
            city.setPopulation(city.getPopulation() - 1);
            city.setProsperity(city.getProsperity() - 2);
            stock = 0;
        }
        city.setStock(FOOD_GOOD, stock);
    }

    private static void grow(City city) {
        int housing = housingCapacity(city);
        int stock = city.getStock(FOOD_GOOD);
        int pop = city.getPopulation();
        // Grows only when food exceeds population and both housing and the stage cap leave room.
        if (stock > pop && pop < housing && pop < city.getStage().getMaxPopulation()) {
            // Growth accelerates with surplus, capped per day.
            int surplusBonus = stock / Math.max(1, pop * 4);
            int growth = Math.min(3, 1 + surplusBonus);
            city.setPopulation(Math.min(city.getStage().getMaxPopulation(), pop + growth));
            city.setProsperity(city.getProsperity() + 1);
        }
    }

    /**
     * Counts every recorded building, whether placed or not, because capacity comes from plan data
     * alone.
     */
    public static int housingCapacity(City city) {
        int housing = BASE_HOUSING;
        for (Building building : city.getBuildings()) {
            CityPlan plan = CityPlanManager.INSTANCE.get(building.getPlanId());
            if (plan != null) housing += plan.housing();
        }
        return housing;
    }

    /**
     * Uses the same plan lookup as produceAndConsume but leaves the stock untouched. pickNextPlan
     * adds planned food to this figure.
     */
    public static int foodProduction(City city) {
        int production = 0;
        for (Building building : city.getBuildings()) {
            CityPlan plan = CityPlanManager.INSTANCE.get(building.getPlanId());
            if (plan != null) production += plan.food();
        }
        return production;
    }

    /** Keep up to {@link #MAX_ACTIVE_SITES} sites planned. */
    private static void planConstruction(ServerLevel level, CrownfallWorldState state, City city) {
        // Stops early when no plan fits or no free slot is found, so a city can hold fewer than
        // three sites.
        while (city.getSites().size() < MAX_ACTIVE_SITES) {
            CityPlan plan = pickNextPlan(city);
            if (plan == null) return;
            BlockPos origin = findSiteSlot(level, state, city, plan);
            if (origin == null) return;
            // The total work is the plan's bounding volume, sizeX*sizeY*sizeZ.
            city.getSites().add(new ConstructionSite(plan.id(), origin, plan.sizeX() * plan.sizeY() * plan.sizeZ()));
        }
    }

    /**
     * Priority order: a house when population plus 3 exceeds existing plus planned housing, then a
     * farm when food is below population plus 5, then one well, workshops up to half the houses,
     * one granary and one market stall from stage 1 on, and otherwise another house. Planned sites
     * are counted, so queued work is not duplicated.
     */
    private static CityPlan pickNextPlan(City city) {
        int stage = city.getStage().getIndex();
        int housing = housingCapacity(city) + plannedHousing(city);
        int food = foodProduction(city) + plannedFood(city);
        int pop = city.getPopulation();
        // Example: population 18 with housing 20 gives 21 > 20, so a house is picked.
        if (pop + 3 > housing) return bestForCategory(city, "house", stage);
        if (food < pop + 5) return bestForCategory(city, "farm", stage);
        if (countWithSites(city, "well_s0") == 0) return CityPlanManager.INSTANCE.get("well_s0");
        int houses = categoryCount(city, "house");
        // Houses are counted only among completed buildings, while workshops include sites. Five
        // houses call for 2 workshops, and at least 1 is wanted even with no houses.
        if (countWithSites(city, "workshop_s0") < Math.max(1, houses / 2)) {
            return CityPlanManager.INSTANCE.get("workshop_s0");
        }
        if (stage >= 1 && countWithSites(city, "granary_s1") == 0) {
            return CityPlanManager.INSTANCE.get("granary_s1");
        }
        if (stage >= 1 && countWithSites(city, "market_stall_s1") == 0) {
            return CityPlanManager.INSTANCE.get("market_stall_s1");
        }
        return bestForCategory(city, "house", stage);
    }

    /**
     * Returns the plan in the category with the highest minStage the city has reached. On a tie
     * the first one found in map order is kept. It returns null when none qualifies, which ends
     * planning for the day.
     */
    private static CityPlan bestForCategory(City city, String category, int stage) {
        CityPlan best = null;
        for (CityPlan plan : CityPlanManager.INSTANCE.getPlans().values()) {
            if (plan.category().equals(category) && plan.minStage() <= stage) {
                if (best == null || plan.minStage() > best.minStage()) best = plan;
            }
        }
        return best;
    }

    private static int plannedHousing(City city) {
        int housing = 0;
        for (ConstructionSite site : city.getSites()) {
            CityPlan plan = CityPlanManager.INSTANCE.get(site.getPlanId());
            if (plan != null) housing += plan.housing();
        }
        return housing;
    }

    private static int plannedFood(City city) {
        int food = 0;
        for (ConstructionSite site : city.getSites()) {
            CityPlan plan = CityPlanManager.INSTANCE.get(site.getPlanId());
            if (plan != null) food += plan.food();
        }
        return food;
    }

    private static int countWithSites(City city, String planId) {
        int count = city.countBuildings(planId);
        for (ConstructionSite site : city.getSites()) {
            if (site.getPlanId().equals(planId)) count++;
        }
        return count;
    }

    private static int categoryCount(City city, String category) {
        int count = 0;
        for (Building building : city.getBuildings()) {
            CityPlan plan = CityPlanManager.INSTANCE.get(building.getPlanId());
            if (plan != null && plan.category().equals(category)) count++;
        }
        return count;
    }

    /**
     * Spiral search for a collision-free site slot inside the city radius.
     * Collision uses plan footprints and claims — no unloaded-chunk scan
     * (origin Y is resolved live when the chunk appears). Deterministic:
     * spiral order derives only from the city center and radius.
     */
    private static BlockPos findSiteSlot(ServerLevel level, CrownfallWorldState state, City city, CityPlan plan) {
        BlockPos center = city.getCenter();
        // The plan's larger side is taken off the radius so the footprint stays inside the city.
        // If that leaves less than 8, the loop never runs and null is returned.
        int maxRadius = city.getRadius() - Math.max(plan.sizeX(), plan.sizeZ());
        for (int radius = 8; radius <= maxRadius; radius += 5) {
            // Ring r is sampled at max(8, r) points, so outer rings get more candidates.
            int steps = Math.max(8, radius);
            for (int step = 0; step < steps; step++) {
                // Each ring's start angle is offset by 0.7 radians per unit of radius, so
                // successive rings do not probe along the same spokes.
                double angle = 2 * Math.PI * step / steps + radius * 0.7;
                int x = center.m_123341_() + (int) Math.round(Math.cos(angle) * radius);
                int z = center.m_123343_() + (int) Math.round(Math.sin(angle) * radius);
                // The candidate spans the full build height and adds a 2-block margin around the
                // footprint.
                BoundingBox candidate = new BoundingBox(
                        x - 2, level.m_141937_(), z - 2,
                        x + plan.sizeX() + 2, level.m_151558_(), z + plan.sizeZ() + 2);
                // Claims are checked only at two corners, the origin and the far corner, both at y
                // 0.
                boolean claimed = state.getClaimAt(new BlockPos(x, 0, z)) != null
                        || state.getClaimAt(new BlockPos(x + plan.sizeX(), 0, z + plan.sizeZ())) != null;
                if (claimed || overlapsAny(city, candidate)) continue;
                // Unloaded columns get UNRESOLVED_Y instead of loading the chunk; CityReconciler
                // fills in the height later.
                int y = level.m_7232_(x >> 4, z >> 4)
                        ? level.m_6924_(Heightmap.Types.WORLD_SURFACE, x, z) : UNRESOLVED_Y;
                return new BlockPos(x, y, z);
            }
        }
        return null;
    }

    private static boolean overlapsAny(City city, BoundingBox candidate) {
        for (Building building : city.getBuildings()) {
            // Only the horizontal footprint counts: a building still unresolved in an unloaded
            // chunk stands at UNRESOLVED_Y.
            BoundingBox box = building.getBox();
            // The building box is stretched to the candidate's vertical span, so the test reduces
            // to an x/z overlap.
            if (new BoundingBox(box.m_162395_(), candidate.m_162396_(), box.m_162398_(),
                    box.m_162399_(), candidate.m_162400_(), box.m_162401_()).m_71049_(candidate)) return true;
        }
        for (ConstructionSite site : city.getSites()) {
            CityPlan plan = CityPlanManager.INSTANCE.get(site.getPlanId());
            if (plan == null) continue;
            BlockPos origin = site.getOrigin();
            // Site footprints run from the origin to origin plus size on x and z, on the
            // candidate's vertical span as above.
            BoundingBox box = new BoundingBox(
                    origin.m_123341_(), candidate.m_162396_(), origin.m_123343_(),
                    origin.m_123341_() + plan.sizeX(), candidate.m_162400_(), origin.m_123343_() + plan.sizeZ());
            if (box.m_71049_(candidate)) return true;
        }
        return false;
    }

    /** Advance every site by a day's work and complete the finished ones. */
    private static void advanceConstruction(ServerLevel level, City city) {
        List<ConstructionSite> sites = city.getSites();
        // The index advances only when the current site stays, because removing a site shifts the
        // next one into slot i.
        for (int i = 0; i < sites.size(); ) {
            ConstructionSite site = sites.get(i);
            // Progress is capped at the total, so a 3000-block site takes three days at 1200 per
            // day.
            site.advance(BLOCKS_PER_DAY);
            if (site.isComplete()) {
                // The site is removed before the building is added, so the city never lists it as
                // both a site and a building.
                sites.remove(i);
                completeSite(level, city, site);
                continue;
            }
            i++;
        }
    }

    private static void tryStageUp(City city) {
        CityStage stage = city.getStage();
        CityStage next = stage.next();
        if (next == stage) return;
        // Needs the current stage's population cap and the next stage's building minimum: a
        // VILLAGE with 40 people and 14 buildings becomes a TOWN.
        int required = STAGE_MIN_BUILDINGS[next.getIndex()];
        if (city.getPopulation() >= stage.getMaxPopulation() && city.getBuildings().size() >= required) {
            city.setStage(next);
            city.setProsperity(city.getProsperity() + 5);
        }
    }

    private static void completeSite(ServerLevel level, City city, ConstructionSite site) {
        CityPlan plan = CityPlanManager.INSTANCE.get(site.getPlanId());
        // A site whose plan is unknown is already removed, so it disappears without leaving a
        // building.
        if (plan == null) return;
        BlockPos origin = site.getOrigin();
        // Blocks are placed now only when the origin is resolved and its chunk
        // is loaded; otherwise the CityReconciler places them once it loads.
        boolean loaded = origin.m_123342_() != UNRESOLVED_Y
                && level.m_7232_(origin.m_123341_() >> 4, origin.m_123343_() >> 4);
        if (loaded) {
            placeTemplate(level, plan, origin);
        }
        // The box uses inclusive maximum corners. With an unresolved origin its Y range sits at
        // the marker until CityReconciler replaces the building.
        BoundingBox box = new BoundingBox(
                origin.m_123341_(), origin.m_123342_(), origin.m_123343_(),
                origin.m_123341_() + plan.sizeX() - 1, origin.m_123342_() + plan.sizeY() - 1,
                origin.m_123343_() + plan.sizeZ() - 1);
        // New buildings start at level 1 with integrity 100. The last argument records whether
        // blocks were placed now, which CityReconciler checks through isPlaced.
        city.getBuildings().add(new Building(plan.id(), box, 1, 100, loaded));
    }

    /** Place a plan's template at an origin; false when the template is missing. */
    public static boolean placeTemplate(ServerLevel level, CityPlan plan, BlockPos origin) {
        // Looks up the template under the crownfall namespace at the plan's templatePath.
        Optional<StructureTemplate> template = level.m_215082_()
                .m_230407_(ResourceLocation.fromNamespaceAndPath("crownfall", plan.templatePath()));
        if (template.isEmpty()) return false;
        // Places the template with default settings, using the origin as both position and pivot,
        // with flag 2.
        template.get().m_230328_(level, origin, origin, new StructurePlaceSettings(),
                level.m_213780_(), 2);
        return true;
    }

}
