/*
 * Runs a day-by-day strategy simulation in which nations own provinces on a generated grid.
 * Provinces must be generated before nations are seeded, or the nations get no land. After
 * seeding, each tick runs economy, combat, peace, opinion drift, AI war declarations and coalition
 * checks in a fixed order, and all of these change the shared province, nation, war, opinion and
 * truce maps. Each ownership change made here updates both the province's owner id and the owning
 * nation's province collection. One seeded Random drives every random choice, so results depend on
 * the seed and on the order of calls.
 */
package com.melridor.crownfall.nation.strategic;

import com.melridor.crownfall.nation.Archetype;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.war.Autoresolve;
import com.melridor.crownfall.war.War;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.BiConsumer;

import org.jetbrains.annotations.Nullable;

/**
 * Strategic simulation of nations on a province map, advanced one day per tick:
 * income and upkeep, recruitment, colonization, wars and peace, diplomacy and
 * coalitions against nations that grow too large.
 *
 * Events are reported through the chronicle callback as a translation key with
 * its arguments.
 */
public final class StrategicEngine {

    /**
     * Each owned province adds this many coins per day in economyTick, whatever the province.
     */
    private static final long INCOME_PER_PROVINCE = 12;
    private static final double ARMY_UPKEEP_PER_STRENGTH = 0.08;
    /** Army strength gained per coin spent on recruitment. */
    private static final double ARMY_PER_COIN = 0.010;
    /**
     * Deducted when an AI declares war. Recruitment only runs while the treasury exceeds it, and
     * declaring needs it plus 1000, so 3000 coins.
     */
    private static final long WAR_CHEST_COST = 2000;

    /**
     * Added to a fighting nation's exhaustion on each day its war has a skirmish, on top of the
     * loss-based part. Days on which a side has no army add nothing.
     */
    private static final double EXHAUSTION_PER_DAY = 0.0035;
    private static final double EXHAUSTION_PER_LOSS_RATIO = 0.25;
    /**
     * Subtracted on each day a nation is at peace, so exhaustion of 0.25 needs about 63 peaceful
     * days (0.25 / 0.004 = 62.5) to drain away.
     */
    private static final double PEACE_DECAY = 0.004;

    /**
     * A peace on day 100 writes a truce end of 340. pickWarTarget blocks the pair only while that
     * end is greater than the current day, so day 340 is the first day they can fight again.
     */
    private static final int TRUCE_DAYS = 240;
    /**
     * The winning score must reach this, or for the defender fall to its negative, before
     * concludePeace also annexes up to three border provinces.
     */
    private static final int DECISIVE_SCORE = 40;
    private static final int MAX_WAR_DAYS = 540;
    /**
     * A side leading by more than this score occupies one enemy province at each occupation check.
     */
    private static final int OCCUPY_SCORE_THRESHOLD = 15;
    /**
     * Occupation is checked every this many days of a war's age. A war begun on day 100 checks on
     * days 130, 160 and so on.
     */
    private static final int OCCUPY_INTERVAL_DAYS = 30;
    /**
     * Infamy at or above this starts a coalition. A share 0.05 over the threshold adds 0.05 infamy
     * a day, so the trigger is reached in about eight days.
     */
    private static final double COALITION_INFAMY_TRIGGER = 0.40;
    /**
     * Colonizing needs at least 2500 coins in the treasury: this cost plus a 1000 reserve.
     */
    private static final long COLONIZE_COST = 1500;

    /**
     * Generation fills the ids row by row, starting from 0. Insertion order fixes iteration order,
     * and that order decides ties such as which province is occupied or colonized first.
     */
    private final Map<Integer, Province> provinces = new LinkedHashMap<>();
    /**
     * Kept in seeding order, which declarationTick uses to stagger turns. Nothing in this class
     * removes a nation, so eliminated ones stay here and are skipped by flag.
     */
    private final Map<String, Nation> nations = new LinkedHashMap<>();
    /**
     * Holds only running wars, because peaceTick removes ended ones. isAtWar therefore means being
     * on a side of a listed war.
     */
    private final List<War> wars = new ArrayList<>();
    /**
     * Keyed by pairKey, so both orderings of a pair share one entry. A pair with no entry reads as
     * 0.
     */
    private final Map<String, Integer> opinions = new LinkedHashMap<>();      // pair key → -100..100
    /**
     * Entries are never removed here. An expired end day simply stops blocking declarations.
     */
    private final Map<String, Long> truces = new LinkedHashMap<>();           // pair key → truce end day

    /**
     * Serves map jitter, shuffling, realm sizes, skirmishes and declaration rolls alike, so a
     * change in call order shifts every later draw.
     */
    private final Random random;
    /**
     * Each new war takes this id and then increments it.
     */
    private int nextWarId = 1;
    private long day;
    private final double coalitionThreshold;
    /**
     * Starts as a no-op, so events logged before setChronicle are dropped instead of failing.
     */
    private BiConsumer<String, Object[]> chronicle = (key, args) -> {
    };
    // war statistics
    private int warsEnded;
    private long longestWarDays;
    /**
     * Set when any coalition war starts and never cleared here.
     */
    private boolean coalitionFormed;
    /**
     * concludePeace adds one to the outcome's kind on each call.
     */
    private final Map<PeaceKind, Integer> peaceKinds = new LinkedHashMap<>();

    public StrategicEngine(long seed, double coalitionThreshold) {
        this.random = new Random(seed);
        this.coalitionThreshold = coalitionThreshold;
    }

    public void setChronicle(BiConsumer<String, Object[]> chronicle) {
        this.chronicle = chronicle;
    }

    private void log(String key, Object... args) {
        chronicle.accept(key, args);
    }

    // ===== world generation ==================================================

    /**
     * Builds a square province grid; see {@link #generateProvincesRect}.
     */
    public void generateProvinces(int gridSize, int cellBlocks) {
        generateProvincesRect(gridSize, gridSize, cellBlocks, cellBlocks);
    }

    /**
     * Builds a grid of provinces with jittered centers over a rectangular map,
     * centered on the origin, with 4-neighbor adjacency.
     *
     * @param cellBlocksX tile width in blocks (X axis)
     * @param cellBlocksZ tile depth in blocks (Z axis)
     */
    public void generateProvincesRect(int gridX, int gridZ, int cellBlocksX, int cellBlocksZ) {
        // Subtracting half the grid count centers the map. With 4 columns of 16 blocks, column 0
        // centers at (0-2)*16+8 = -24 and column 3 at 24, before jitter.
        int half = gridX / 2;
        int halfZ = gridZ / 2;
        for (int gz = 0; gz < gridZ; gz++) {
            for (int gx = 0; gx < gridX; gx++) {
                int id = gz * gridX + gx;
                // For 16 blocks, nextInt(8) - 4 gives a jitter of -4..3. Random.nextInt needs a
                // positive bound, so each cell must be at least 2 blocks on each axis.
                int jitterX = (random.nextInt(cellBlocksX / 2) - cellBlocksX / 4);
                int jitterZ = (random.nextInt(cellBlocksZ / 2) - cellBlocksZ / 4);
                int cx = (gx - half) * cellBlocksX + cellBlocksX / 2 + jitterX;
                int cz = (gz - halfZ) * cellBlocksZ + cellBlocksZ / 2 + jitterZ;
                provinces.put(id, new Province(id, cx, cz));
            }
        }
        // Gives each province the ids of its west, east, north and south cells in row-major
        // numbering. Edge provinces get three neighbors and corner provinces two.
        for (int gz = 0; gz < gridZ; gz++) {
            for (int gx = 0; gx < gridX; gx++) {
                Province p = provinces.get(gz * gridX + gx);
                if (gx > 0) p.getNeighbors().add(gz * gridX + gx - 1);
                if (gx < gridX - 1) p.getNeighbors().add(gz * gridX + gx + 1);
                if (gz > 0) p.getNeighbors().add((gz - 1) * gridX + gx);
                if (gz < gridZ - 1) p.getNeighbors().add((gz + 1) * gridX + gx);
            }
        }
    }

    /**
     * Assigns capitals spread across the map and grows each nation's realm
     * outward via BFS up to the target size.
     */
    public void seedNations(List<Nation> seedNations, int provincesEach) {
        seedNations(seedNations, provincesEach, provincesEach);
    }

    /** Same, but with a realm size randomized per nation — no mechanical symmetry. */
    public void seedNations(List<Nation> seedNations, int minProvinces, int maxProvinces) {
        List<Integer> ids = new ArrayList<>(provinces.keySet());
        Collections.shuffle(ids, random);
        // Spacing that spreads capitals through the shuffled order. For example, 100 provinces and
        // 5 nations give a stride of 20. The nation count is floored at 1, so an empty list cannot
        // divide by zero, and the stride is floored at 1 for a map with fewer provinces than nations.
        int stride = Math.max(1, ids.size() / Math.max(1, seedNations.size()));

        int pointer = 0;
        for (Nation nation : seedNations) {
            nations.put(nation.getId(), nation);
            // Adds a random count in the inclusive range. For example, min 5 and max 8 give
            // nextInt(4), so 5..8. Equal bounds skip the draw.
            int target = minProvinces + (maxProvinces > minProvinces
                    ? random.nextInt(maxProvinces - minProvinces + 1) : 0);

            // next free land province in shuffled order
            Integer capital = null;
            // Walks the shuffled ids from where the previous nation stopped, skipping owned and
            // water provinces.
            while (pointer < ids.size()) {
                int candidate = ids.get(pointer++);
                if (provinces.get(candidate).getOwner() == null && !provinces.get(candidate).isWater()) {
                    capital = candidate;
                    break;
                }
            }
            // Once the pointer has run past the end, a fresh scan from the start still finds any
            // free land left.
            if (capital == null) {
                for (int id : ids) {
                    if (provinces.get(id).getOwner() == null && !provinces.get(id).isWater()) {
                        capital = id;
                        break;
                    }
                }
            }
            // With no free land left, the nation stays registered but gets no provinces, no army
            // and no starting treasury.
            if (capital == null) {
                continue;
            }
            claimRealm(nation, capital, target);
            // The pointer already moved past the capital, so skipping stride - 1 more ids spaces
            // the capitals one stride apart in the shuffled order.
            pointer += Math.max(0, stride - 1);
        }
    }

    /** Seeds one nation: capital + BFS-grown realm in one piece. */
    public void claimRealm(Nation nation, int capital, int targetSize) {
        // The capital comes first so expandRealm has an owned province to grow from. finishSeeding
        // comes last because the army is sized from the final realm.
        claimCapital(nation, capital);
        expandRealm(nation, targetSize);
        finishSeeding(nation);
    }

    /** Claims the province and marks it as the nation's capital. */
    public void claimCapital(Nation nation, int capital) {
        claim(nation, capital);
        nation.setCapitalProvince(capital);
    }

    /**
     * Grows the realm up to the target size; several calls with a growing
     * target extend the realm step by step.
     */
    public void expandRealm(Nation nation, int targetSize) {
        // The frontier starts from the neighbors of every owned province. It may hold duplicates
        // and already-owned ids, which the owner check below skips.
        List<Integer> frontier = new ArrayList<>();
        for (int owned : nation.getProvinces()) {
            frontier.addAll(provinces.get(owned).getNeighbors());
        }
        // Stops at the target or when no unowned land is reachable. A target at or below the
        // current size claims nothing.
        while (nation.getProvinces().size() < targetSize && !frontier.isEmpty()) {
            // Taking from the front makes growth breadth-first. Every claim comes from a neighbor
            // list, so the realm stays connected.
            int next = frontier.remove(0);
            Province p = provinces.get(next);
            if (p.getOwner() == null && !p.isWater()) {
                claim(nation, next);
                frontier.addAll(p.getNeighbors());
            }
        }
    }

    /** Sets the initial army, sized to the realm, and the starting treasury. */
    public void finishSeeding(Nation nation) {
        // Ten provinces start with 120 strength. The treasury is set to 10,000, replacing any
        // earlier amount.
        nation.setArmyStrength(nation.getProvinces().size() * 12.0);
        nation.setTreasury(10_000);
    }

    private void claim(Nation nation, int provinceId) {
        Province p = provinces.get(provinceId);
        // Taking an owned province first removes it from the previous owner's collection. If the
        // owner id is not in the nations map, nothing is removed.
        if (p.getOwner() != null) {
            Nation previous = nations.get(p.getOwner());
            if (previous != null) {
                previous.getProvinces().remove(provinceId);
            }
        }
        p.setOwner(nation.getId());
        nation.getProvinces().add(provinceId);
    }

    // ===== ticking ============================================================

    /**
     * Advances the simulation to the given day.
     */
    public void tick(long newDay) {
        // The steps run in a fixed order. Peace is judged after the day's combat exhaustion is
        // added. Declarations follow peace, so truces written today already block the former
        // enemies.
        this.day = newDay;
        economyTick();
        warTick();
        peaceTick();
        diplomacyTick();
        declarationTick();
        coalitionTick();
    }

    private void economyTick() {
        for (Nation nation : nations.values()) {
            if (nation.isEliminated()) {
                continue;
            }
            // For example, 10 provinces yield 120 per day. An army of 150 costs round(150 * 0.08)
            // = 12. Upkeep is not capped, but setTreasury stops the treasury at zero.
            long income = nation.getProvinces().size() * INCOME_PER_PROVINCE;
            // Upkeep is charged whether or not the nation is at war.
            long upkeep = Math.round(nation.getArmyStrength() * ARMY_UPKEEP_PER_STRENGTH);
            nation.setTreasury(nation.getTreasury() + income - upkeep);

            // Computed once per nation, after income. It doubles the desired army and suppresses
            // peacetime exhaustion decay.
            boolean atWar = isAtWar(nation.getId());

            // recruitment: armies grow toward realm-appetite, faster at war
            if (!nation.isPlayerLed()) {
                // With buildRate 0.5, a nation of 10 provinces wants 150 strength in peace and 300
                // at war.
                double desired = nation.getProvinces().size() * 15.0
                        * (0.5 + nation.getArchetype().buildRate()) * (atWar ? 2.0 : 1.0);
                // Recruitment only happens with more than WAR_CHEST_COST in the treasury. Because
                // of that, treasury - 1000 is always above 1000, so the peacetime spend is the flat
                // 600; at war it is 1500 once the treasury reaches 2500. At ARMY_PER_COIN, 600
                // coins buy 6 strength.
                if (nation.getArmyStrength() < desired && nation.getTreasury() > WAR_CHEST_COST) {
                    long spend = Math.min(nation.getTreasury() - 1000, atWar ? 1500 : 600);
                    nation.setTreasury(nation.getTreasury() - spend);
                    nation.setArmyStrength(nation.getArmyStrength() + spend * ARMY_PER_COIN);
                }
                // Attempted every day for AI nations; maybeColonize itself filters by interval and
                // treasury. Player-led nations neither recruit nor colonize here.
                maybeColonize(nation);
            }

            if (!atWar) {
                nation.setExhaustion(nation.getExhaustion() - PEACE_DECAY);
            }
        }
    }

    /** Claims one unowned land province bordering the realm, at the archetype's interval. */
    private void maybeColonize(Nation nation) {
        // An interval of 30 allows attempts only on days divisible by 30.
        if (day % nation.getArchetype().colonizeIntervalDays() != 0 || nation.getTreasury() < COLONIZE_COST + 1000) {
            return;
        }
        // Takes the first unowned land neighbor found in realm iteration order, then returns, so
        // at most one province per call.
        for (int owned : nation.getProvinces()) {
            for (int neighborId : provinces.get(owned).getNeighbors()) {
                Province n = provinces.get(neighborId);
                if (n.getOwner() == null && !n.isWater()) {
                    claim(nation, neighborId);
                    // Marking the colonizer as original owner means another nation holding this
                    // province later gives the colonizer a reconquest casus belli.
                    n.setOriginalOwner(nation.getId());
                    nation.setTreasury(nation.getTreasury() - COLONIZE_COST);
                    log("chronicle.crownfall.colonized", nation.getName(), neighborId);
                    return;
                }
            }
        }
    }

    private void warTick() {
        // Score is kept from the attackers' view: positive favors attackers, negative favors
        // defenders.
        for (War war : wars) {
            double attackStrength = sideStrength(war.getAttackers());
            double defendStrength = sideStrength(war.getDefenders());
            // If both sides are empty the first test holds, so the attackers take the -1.5.
            if (attackStrength <= 0.0 || defendStrength <= 0.0) {
                // a side without an army loses ground by default
                war.addScore(attackStrength <= 0.0 ? -1.5 : 1.5);
                continue;
            }
            Autoresolve.Result skirmish = Autoresolve.skirmish(
                    attackStrength, 1.0, defendStrength, 1.0, random);
            distributeLosses(war.getAttackers(), skirmish.lossesA(), attackStrength);
            distributeLosses(war.getDefenders(), skirmish.lossesB(), defendStrength);

            // the score swings toward the side that lost less
            war.addScore((skirmish.lossesB() - skirmish.lossesA()) / 4.0);

            long ageDays = day - war.getStartDay();
            // Skips the starting day, so the first check comes 30 days in.
            if (ageDays > 0 && ageDays % OCCUPY_INTERVAL_DAYS == 0) {
                if (war.getScore() > OCCUPY_SCORE_THRESHOLD) {
                    occupyBorderProvince(war, true);
                } else if (war.getScore() < -OCCUPY_SCORE_THRESHOLD) {
                    occupyBorderProvince(war, false);
                }
            }
        }
    }

    /**
     * Ids missing from the nations map add nothing.
     */
    private double sideStrength(Set<String> side) {
        double total = 0;
        for (String id : side) {
            Nation n = nations.get(id);
            if (n != null) {
                total += n.getArmyStrength();
            }
        }
        return total;
    }

    /**
     * Each member loses in proportion to its share of the side's pre-battle total.
     */
    private void distributeLosses(Set<String> side, double losses, double total) {
        if (total <= 0) {
            return;
        }
        for (String id : side) {
            Nation n = nations.get(id);
            if (n == null) {
                continue;
            }
            // Example: a member with 60 of a side's 100 strength, on a side losing 10, loses 6.
            double share = n.getArmyStrength() / total;
            n.setArmyStrength(n.getArmyStrength() - losses * share);
            // With 10 provinces the scale is 150, so that member gains 0.0035 + 6/150*0.25 =
            // 0.0135 exhaustion. The floor of 20 limits the jump for tiny realms.
            double scale = Math.max(20.0, n.getProvinces().size() * 15.0);
            n.setExhaustion(n.getExhaustion()
                    + EXHAUSTION_PER_DAY + losses * share / scale * EXHAUSTION_PER_LOSS_RATIO);
        }
    }

    /** Capture a border province; no land border → naval landing on the coast. */
    private void occupyBorderProvince(War war, boolean byAttackers) {
        Set<String> sweepers = byAttackers ? war.getAttackers() : war.getDefenders();
        Set<String> swept = byAttackers ? war.getDefenders() : war.getAttackers();
        Set<Integer> occupied = byAttackers ? war.getOccupiedByAttackers() : war.getOccupiedByDefenders();

        // The first pass looks for a non-capital province of a losing nation, not yet occupied,
        // that has a neighbor owned by any winning nation.
        for (String sweptId : swept) {
            Nation n = nations.get(sweptId);
            if (n == null) {
                continue;
            }
            for (int provinceId : n.getProvinces()) {
                if (occupied.contains(provinceId) || provinceId == n.getCapitalProvince()) {
                    continue;
                }
                boolean borders = provinces.get(provinceId).getNeighbors().stream()
                        .map(id -> provinces.get(id).getOwner())
                        .anyMatch(sweepers::contains);
                if (borders) {
                    // Occupation leaves the owner unchanged until concludePeace. Occupied
                    // provinces therefore never count as winner territory when the next border
                    // province is sought.
                    occupied.add(provinceId);
                    war.addScore(byAttackers ? 5.0 : -5.0);
                    return;
                }
            }
        }

        // no land border: if the winners have a coast, take a coastal province by sea
        for (String sweptId : swept) {
            Nation n = nations.get(sweptId);
            if (n == null || !hasCoast(sweepers)) {
                continue;
            }
            for (int provinceId : n.getProvinces()) {
                if (occupied.contains(provinceId) || provinceId == n.getCapitalProvince()) {
                    continue;
                }
                if (isCoastal(provinceId)) {
                    occupied.add(provinceId);
                    war.addScore(byAttackers ? 5.0 : -5.0);
                    Nation leader = nations.get(byAttackers ? war.getAttackerLeader() : war.getDefenderLeader());
                    log("chronicle.crownfall.naval_invasion", leader != null ? leader.getName() : "?", provinceId);
                    return;
                }
            }
        }
    }

    /** True if the province borders a water province. */
    public boolean isCoastal(int provinceId) {
        // An unknown id counts as not coastal.
        Province p = provinces.get(provinceId);
        if (p == null) {
            return false;
        }
        for (int neighborId : p.getNeighbors()) {
            Province neighbor = provinces.get(neighborId);
            if (neighbor != null && neighbor.isWater()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasCoast(Set<String> nationIds) {
        for (String id : nationIds) {
            Nation nation = nations.get(id);
            if (nation == null) {
                continue;
            }
            for (int provinceId : nation.getProvinces()) {
                if (isCoastal(provinceId)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void peaceTick() {
        // Ended wars are removed after the loop, because removing from the ArrayList while
        // iterating it would throw ConcurrentModificationException.
        List<War> finished = new ArrayList<>();
        for (War war : wars) {
            long ageDays = day - war.getStartDay();
            Nation attackerLeader = nations.get(war.getAttackerLeader());
            Nation defenderLeader = nations.get(war.getDefenderLeader());
            // A war with a missing leader is dropped without concludePeace, so no truce, transfer
            // or peace event occurs, but it still counts in the statistics.
            if (attackerLeader == null || defenderLeader == null) {
                finished.add(war);
                continue;
            }
            // a player-led side counts as ready for peace; only AI leaders sue for it
            boolean attackerExhausted = attackerLeader.getExhaustion() >= 0.55 || attackerLeader.isPlayerLed();
            boolean defenderExhausted = defenderLeader.getExhaustion() >= 0.55 || defenderLeader.isPlayerLed();

            // Peace comes at 540 days, or when an exhausted AI attacker is not ahead. For example,
            // a war at day 540 with score 25 ends as ATTACKER_WINS, and one at -10 ends white.
            if (ageDays >= MAX_WAR_DAYS
                    || (attackerExhausted && war.getScore() <= 0 && !attackerLeader.isPlayerLed())) {
                PeaceKind kind = war.getScore() > 20 ? PeaceKind.ATTACKER_WINS
                        : war.getScore() < -20 ? PeaceKind.DEFENDER_WINS : PeaceKind.WHITE;
                concludePeace(war, kind);
                finished.add(war);
            } else if (defenderExhausted && war.getScore() >= 0 && !defenderLeader.isPlayerLed()) {
                PeaceKind kind = war.getScore() > 20 ? PeaceKind.ATTACKER_WINS : PeaceKind.WHITE;
                concludePeace(war, kind);
                finished.add(war);
            } else if (attackerExhausted && defenderExhausted
                    && !attackerLeader.isPlayerLed() && !defenderLeader.isPlayerLed()) {
                concludePeace(war, PeaceKind.WHITE);
                finished.add(war);
            }
        }
        // Updates the statistics for every removed war, including those dropped for a missing
        // leader.
        for (War war : finished) {
            wars.remove(war);
            warsEnded++;
            longestWarDays = Math.max(longestWarDays, day - war.getStartDay());
        }
    }

    /**
     * Outcome of a peace: the winner takes the provinces it occupied and
     * reparations; a white peace changes nothing.
     */
    public enum PeaceKind { WHITE, ATTACKER_WINS, DEFENDER_WINS }

    /**
     * Returns the live map, so changes made through it alter the engine's counts.
     */
    public Map<PeaceKind, Integer> getPeaceKinds() {
        return peaceKinds;
    }

    /**
     * Applies the outcome, truces and exhaustion relief, but does not remove the war from the
     * list; peaceTick does that.
     */
    public void concludePeace(War war, PeaceKind kind) {
        peaceKinds.merge(kind, 1, Integer::sum);
        if (kind == PeaceKind.ATTACKER_WINS) {
            // Gains go to the side leaders only: occupied provinces, a quarter of the loser
            // leader's treasury, and at a decisive score up to three more border provinces.
            transferOccupied(war.getOccupiedByAttackers(), war.getAttackerLeader());
            payReparations(war.getDefenderLeader(), war.getAttackerLeader());
            if (war.getScore() >= DECISIVE_SCORE) {
                seizeBorderProvinces(war.getDefenderLeader(), war.getAttackerLeader(), 3);
            }
        } else if (kind == PeaceKind.DEFENDER_WINS) {
            transferOccupied(war.getOccupiedByDefenders(), war.getDefenderLeader());
            payReparations(war.getAttackerLeader(), war.getDefenderLeader());
            if (war.getScore() <= -DECISIVE_SCORE) {
                seizeBorderProvinces(war.getAttackerLeader(), war.getDefenderLeader(), 3);
            }
        }

        // Every attacker gets a truce with every defender, allies included, ending TRUCE_DAYS from
        // today.
        for (String a : war.getAttackers()) {
            for (String b : war.getDefenders()) {
                truces.put(pairKey(a, b), day + TRUCE_DAYS);
            }
        }
        // Each participant keeps 40% of its exhaustion, so 0.6 drops to 0.24, just under the 0.25
        // limit for declaring a new war.
        for (String id : war.getAttackers()) {
            relaxAfterWar(id);
        }
        for (String id : war.getDefenders()) {
            relaxAfterWar(id);
        }
        log("chronicle.crownfall.peace",
                nations.get(war.getAttackerLeader()).getName(),
                nations.get(war.getDefenderLeader()).getName(),
                kind.name());
    }

    /** End of hostilities: part of the exhaustion leaves the fighters with the peace. */
    private void relaxAfterWar(String nationId) {
        Nation n = nations.get(nationId);
        if (n != null) {
            n.setExhaustion(n.getExhaustion() * 0.4);
        }
    }

    /**
     * Every province the side occupied goes to the winner id, whichever member occupied it and
     * whoever owns it now.
     */
    private void transferOccupied(Set<Integer> occupied, String winnerId) {
        Nation winner = nations.get(winnerId);
        if (winner == null) {
            return;
        }
        for (Integer provinceId : occupied) {
            Province p = provinces.get(provinceId);
            Nation previous = p.getOwner() == null ? null : nations.get(p.getOwner());
            if (previous != null) {
                previous.getProvinces().remove(provinceId);
            }
            p.setOwner(winnerId);
            winner.getProvinces().add(provinceId);
        }
        // Clearing the set makes a repeated transfer for the same war move nothing.
        occupied.clear();
    }

    /** Annexes up to count border provinces of the loser; coastal ones by sea if none border. */
    private void seizeBorderProvinces(String loserId, String winnerId, int count) {
        Nation loser = nations.get(loserId);
        Nation winner = nations.get(winnerId);
        if (loser == null || winner == null) {
            return;
        }
        // Provinces are collected first and moved afterwards, so the loser's collection is not
        // changed while it is iterated. Seizures also cannot create new borders within one call.
        List<Integer> taken = new ArrayList<>();
        for (Integer provinceId : loser.getProvinces()) {
            // The capital is never taken. Once count provinces are chosen, the scan continues but
            // adds nothing.
            if (taken.size() >= count || provinceId == loser.getCapitalProvince()) {
                continue;
            }
            boolean borders = provinces.get(provinceId).getNeighbors().stream()
                    .map(id -> provinces.get(id).getOwner())
                    .anyMatch(winnerId::equals);
            if (borders) {
                taken.add(provinceId);
            }
        }
        // The naval fallback runs only when no province borders the winner and the winner owns a
        // coastal province. Each naval pick is logged.
        if (taken.isEmpty() && hasCoast(Set.of(winnerId))) {
            for (Integer provinceId : loser.getProvinces()) {
                if (taken.size() >= count || provinceId == loser.getCapitalProvince()) {
                    continue;
                }
                if (isCoastal(provinceId)) {
                    taken.add(provinceId);
                    log("chronicle.crownfall.naval_invasion", winner.getName(), provinceId);
                }
            }
        }
        for (Integer provinceId : taken) {
            loser.getProvinces().remove(provinceId);
            provinces.get(provinceId).setOwner(winnerId);
            winner.getProvinces().add(provinceId);
        }
    }

    private void payReparations(String payerId, String receiverId) {
        Nation payer = nations.get(payerId);
        Nation receiver = nations.get(receiverId);
        if (payer == null || receiver == null) {
            return;
        }
        // A quarter of the payer's treasury, rounded toward zero: 10,001 pays 2,500.
        long transfer = payer.getTreasury() / 4;
        payer.setTreasury(payer.getTreasury() - transfer);
        receiver.setTreasury(receiver.getTreasury() + transfer);
    }

    private void diplomacyTick() {
        // Opinions drift only on days divisible by 10.
        if (day % 10 != 0) {
            return;
        }
        List<String> ids = new ArrayList<>(nations.keySet());
        // With j starting after i, each unordered pair is visited once.
        for (int i = 0; i < ids.size(); i++) {
            for (int j = i + 1; j < ids.size(); j++) {
                Nation a = nations.get(ids.get(i));
                Nation b = nations.get(ids.get(j));
                if (a.isEliminated() || b.isEliminated()) {
                    continue;
                }
                int current = getOpinion(a.getId(), b.getId());
                int drift = 0;
                // A bordering pair where either side has infamy above 0.2 drifts -3 per 10 days. A
                // distant pair at 39 rises to 40 and then stops rising.
                if (bordering(a, b)) {
                    drift -= 1; // close neighbors snag, they do not hug by default
                } else if (current < 40) {
                    drift += 1;    // distance breeds politeness
                }
                if (a.getInfamy() > 0.2 || b.getInfamy() > 0.2) {
                    drift -= 2;
                }
                adjustOpinion(a.getId(), b.getId(), drift);
            }
        }
    }

    /**
     * True if any neighbor of any of a's provinces is owned by b.
     */
    private boolean bordering(Nation a, Nation b) {
        for (int provinceId : a.getProvinces()) {
            for (int neighborId : provinces.get(provinceId).getNeighbors()) {
                if (b.getId().equals(provinces.get(neighborId).getOwner())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** AI declarations. Player-led nations never open a war. */
    private void declarationTick() {
        // The counter advances for every nation, skipped ones included, so each nation keeps its
        // position in the weekly rotation.
        int i = 0;
        for (Nation nation : nations.values()) {
            i++;
            if (nation.isEliminated() || nation.isPlayerLed()) {
                continue;
            }
            // each nation gets a turn roughly weekly, staggered by its position
            if (day % 7 != i % 7 || isAtWar(nation.getId())) {
                continue;
            }
            // A declaration needs exhaustion of at most 0.25 and at least 3000 coins.
            if (nation.getExhaustion() > 0.25 || nation.getTreasury() < WAR_CHEST_COST + 1000) {
                continue;
            }
            // Aggression works as the chance of trying on a turn. The roll is drawn before a
            // target is known, so it consumes a draw even when no target exists.
            if (random.nextDouble() > nation.getArchetype().aggression()) {
                continue;
            }

            Target target = pickWarTarget(nation);
            if (target == null) {
                continue;
            }
            // The war chest is paid only once a target is found.
            nation.setTreasury(nation.getTreasury() - WAR_CHEST_COST);
            War war = new War(nextWarId++, nation.getId(), target.nation().getId(),
                    target.casusBelli(), day);
            // Allies are gathered before the war is listed, from nations not yet on either side.
            callDefensiveAllies(war);
            wars.add(war);
            log("chronicle.crownfall.war_declared", nation.getName(), target.nation().getName());
        }
    }

    /**
     * Pairs the chosen enemy with the casus belli that made it eligible.
     */
    private record Target(Nation nation, War.CasusBelli casusBelli) {
    }

    /** Picks the target with a casus belli against which the strength ratio is best. */
    @Nullable
    private Target pickWarTarget(Nation nation) {
        Target best = null;
        double bestScore = 0.0;
        for (Nation other : nations.values()) {
            if (other == nation || other.isEliminated() || isAtWar(other.getId())) {
                continue;
            }
            if (truces.getOrDefault(pairKey(nation.getId(), other.getId()), 0L) > day) {
                continue;
            }
            War.CasusBelli casusBelli = null;
            // A reconquest claim takes precedence. A border dispute also needs a shared border and
            // an opinion below zero.
            if (hasReconquestClaim(nation, other)) {
                casusBelli = War.CasusBelli.RECONQUEST;
            } else if (bordering(nation, other) && getOpinion(nation.getId(), other.getId()) < 0) {
                casusBelli = War.CasusBelli.BORDER_DISPUTE;
            }
            if (casusBelli == null) {
                continue;
            }
            // An army of 300 against 200 gives 1.5, enough even for an opportunist's 1.4. The
            // divisor is floored at 1, so an empty enemy army does not divide by zero.
            double ratio = nation.getArmyStrength() / Math.max(1.0, other.getArmyStrength());
            // opportunists only attack with a clear advantage
            double required = nation.getArchetype() == Archetype.OPPORTUNIST ? 1.4 : 1.0;
            // The best ratio wins, and because the comparison is strict, a tie keeps the target
            // met first in map order.
            if (ratio >= required && ratio > bestScore) {
                bestScore = ratio;
                best = new Target(other, casusBelli);
            }
        }
        return best;
    }

    /**
     * True if the other nation holds any province whose original owner is this nation.
     */
    private boolean hasReconquestClaim(Nation nation, Nation other) {
        for (int provinceId : other.getProvinces()) {
            if (nation.getId().equals(provinces.get(provinceId).getOriginalOwner())) {
                return true;
            }
        }
        return false;
    }

    private void callDefensiveAllies(War war) {
        Nation defender = nations.get(war.getDefenderLeader());
        for (Nation candidate : nations.values()) {
            if (candidate == defender || war.involves(candidate.getId()) || candidate.isEliminated()
                    || candidate.isPlayerLed()) {
                continue;
            }
            // Only nations with opinion of at least 60 toward the defending leader join, always on
            // the defending side.
            if (getOpinion(defender.getId(), candidate.getId()) >= 60) {
                war.getDefenders().add(candidate.getId());
            }
        }
    }

    /**
     * Owning too large a share of the claimed provinces builds infamy; past the
     * trigger, nations that dislike the hegemon form a coalition against it.
     */
    private void coalitionTick() {
        // Shares are measured against owned provinces only, and the tick is skipped when nothing
        // is owned, which avoids a division by zero.
        long totalProvinces = provinces.values().stream().filter(p -> p.getOwner() != null).count();
        if (totalProvinces == 0) {
            return;
        }
        for (Nation nation : nations.values()) {
            // With a threshold of 0.3, a nation holding 35 of 100 owned provinces gains 0.05
            // infamy per day. Below the threshold, infamy decays by 0.002 a day, floored at zero.
            double share = nation.getProvinces().size() / (double) totalProvinces;
            if (share > coalitionThreshold) {
                nation.setInfamy(nation.getInfamy() + (share - coalitionThreshold));
            } else {
                nation.setInfamy(Math.max(0.0, nation.getInfamy() - 0.002));
            }

            // Any coalition war involving the nation on either side blocks a new one against it.
            boolean alreadyCoalitioned = wars.stream()
                    .anyMatch(war -> war.getCasusBelli() == War.CasusBelli.COALITION
                            && war.involves(nation.getId()));
            if (nation.getInfamy() >= COALITION_INFAMY_TRIGGER && !alreadyCoalitioned) {
                formCoalitionAgainst(nation);
            }
        }
    }

    private void formCoalitionAgainst(Nation hegemon) {
        List<Nation> members = new ArrayList<>();
        for (Nation candidate : nations.values()) {
            if (candidate == hegemon || candidate.isEliminated() || candidate.isPlayerLed()) {
                continue;
            }
            // Members are AI nations that are not at war and have an opinion below zero of the
            // hegemon.
            if (!isAtWar(candidate.getId()) && getOpinion(hegemon.getId(), candidate.getId()) < 0) {
                members.add(candidate);
            }
        }
        // With fewer than two members no war starts and infamy is kept, so the next tick tries
        // again.
        if (members.size() < 2) {
            return;
        }
        // The first qualifying member in map order leads the coalition.
        War war = new War(nextWarId++, members.get(0).getId(), hegemon.getId(),
                War.CasusBelli.COALITION, day);
        // The attackers are a set, so adding the leader again leaves it unchanged.
        for (Nation m : members) {
            war.getAttackers().add(m.getId());
        }
        wars.add(war);
        // Resetting infamy means another coalition needs the trigger to be reached again.
        hegemon.setInfamy(0.0);
        coalitionFormed = true;
        log("chronicle.crownfall.coalition", members.size(), hegemon.getName());
    }

    // ===== queries ===========================================================

    public boolean isAtWar(String nationId) {
        // A linear scan over all running wars, repeated many times per tick.
        return wars.stream().anyMatch(war -> war.involves(nationId));
    }

    public int getOpinion(String a, String b) {
        return opinions.getOrDefault(pairKey(a, b), 0);
    }

    public void adjustOpinion(String a, String b, int delta) {
        String key = pairKey(a, b);
        // The result is clamped to -100..100, so 98 adjusted by +5 stores 100.
        opinions.put(key, Math.max(-100, Math.min(100, opinions.getOrDefault(key, 0) + delta)));
    }

    public static String pairKey(String a, String b) {
        // Orders the two ids so both argument orders give one key. For example, ("b", "a") gives
        // "a|b".
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    /**
     * Returns the live map, and changes made through it alter the engine state.
     */
    public Map<Integer, Province> getProvinces() {
        return provinces;
    }

    /** Flat provinces: nearest center wins. */
    @Nullable
    public Province provinceAt(int x, int z) {
        // Picks the province whose center is nearest by squared distance. On a tie the first in id
        // order wins, and an empty map gives null.
        Province best = null;
        long bestDist = Long.MAX_VALUE;
        for (Province p : provinces.values()) {
            // Widening before subtracting keeps the difference of two ints from overflowing.
            long dx = x - (long) p.getCenterX();
            long dz = z - (long) p.getCenterZ();
            long dist = dx * dx + dz * dz;
            if (dist < bestDist) {
                bestDist = dist;
                best = p;
            }
        }
        return best;
    }

    public Map<String, Nation> getNations() {
        return nations;
    }

    public List<War> getWars() {
        return wars;
    }

    public Map<String, Integer> getOpinions() {
        return opinions;
    }

    public Map<String, Long> getTruces() {
        return truces;
    }

    public long getDay() {
        return day;
    }

    /**
     * Only sets the day counter. No tick logic runs.
     */
    public void setDay(long day) {
        this.day = day;
    }

    public int getNextWarId() {
        return nextWarId;
    }

    /**
     * The next declared or coalition war takes this id.
     */
    public void setNextWarId(int nextWarId) {
        this.nextWarId = nextWarId;
    }

    public int getWarsEnded() {
        return warsEnded;
    }

    public long getLongestWarDays() {
        return longestWarDays;
    }

    public boolean isCoalitionFormed() {
        return coalitionFormed;
    }
}
