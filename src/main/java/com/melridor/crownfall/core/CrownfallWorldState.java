/*
 * Holds all Crownfall per-world data as one SavedData entry stored on the overworld: cities,
 * claims, quests, renown, the chronicle and the mint fee pool, plus the lair and caravan managers.
 * Siege data lives statically in SiegeManager, but it is written and read through this entry. load
 * reads each NBT section, keeps the engine tag raw until a server is available, and then runs
 * migrate. m_7176_ writes the same keys back. Each mutator marks the state dirty (m_77762_) so the
 * change gets persisted. getEngine builds the strategic engine lazily on first use.
 */
package com.melridor.crownfall.core;

import com.melridor.crownfall.Crownfall;
import com.melridor.crownfall.config.CrownfallServerConfig;
import com.melridor.crownfall.economy.Coins;
import com.melridor.crownfall.heraldry.HeraldryManager;
import com.melridor.crownfall.logistics.CaravanManager;
import com.melridor.crownfall.monster.LairManager;
import com.melridor.crownfall.nation.NationBootstrap;
import com.melridor.crownfall.nation.strategic.EngineNbt;
import com.melridor.crownfall.nation.strategic.StrategicEngine;
import com.melridor.crownfall.quest.ActiveQuest;
import com.melridor.crownfall.settlement.City;
import com.melridor.crownfall.war.SiegeManager;
import com.melridor.crownfall.worldgen.earth.EarthChunkGenerator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.Nullable;

public final class CrownfallWorldState extends SavedData {

    /**
     * New states start at this value, and migrate raises older saves to it.
     */
    public static final int CURRENT_SCHEMA = 3;

    /**
     * The key under which the overworld data storage files this state. A different name would not
     * find data already saved.
     */
    private static final String STORAGE_NAME = "crownfall_world_state";

    /**
     * A square claim centred on pos, reaching radius blocks along X and Z.
     */
    public record Claim(BlockPos pos, UUID owner, int radius) {}

    /**
     * day comes from the engine, key is a translation key, and args are already converted to
     * strings.
     */
    public record ChronicleEntry(long day, String key, List<String> args) {}

    private int schemaVersion;
    private long mintFeePool;

    private final Map<UUID, City> cities = new LinkedHashMap<>();
    @Nullable private StrategicEngine engine;
    @Nullable private CompoundTag pendingEngineTag; // loaded before the server (and engine) exist
    private final List<ChronicleEntry> chronicle = new ArrayList<>();
    private final List<Claim> claims = new ArrayList<>();
    private final LairManager lairs = new LairManager();
    private final CaravanManager caravans = new CaravanManager();
    private final Map<UUID, Long> renown = new LinkedHashMap<>();
    /**
     * Once the chronicle holds more than 200 entries, addChronicle drops the oldest ones.
     */
    private static final int CHRONICLE_CAP = 200;
    private final Map<UUID, ActiveQuest> quests = new LinkedHashMap<>();

    /**
     * Used as the factory when no saved file exists, so a fresh state is already current and
     * migrate leaves it alone.
     */
    public CrownfallWorldState() {
        this.schemaVersion = CURRENT_SCHEMA;
    }

    public static CrownfallWorldState get(MinecraftServer server) {
        ServerLevel overworld = server.m_129880_(Level.f_46428_);
        if (overworld == null) {
            throw new IllegalStateException("Overworld not loaded; Crownfall world state unavailable");
        }
        // Returns the cached instance, loads it from disk through load, or creates it through the
        // constructor.
        return overworld.m_8895_().m_164861_(
                CrownfallWorldState::load, CrownfallWorldState::new, STORAGE_NAME);
    }

    public static CrownfallWorldState load(CompoundTag tag) {
        CrownfallWorldState state = new CrownfallWorldState();
        // A missing SchemaVersion reads as 0 here, so such a save goes through migrate.
        state.schemaVersion = tag.m_128451_("SchemaVersion");
        state.mintFeePool = tag.m_128454_("MintFeePool");

        // Cities are keyed by id, so a duplicate id in the list keeps the last entry.
        for (Tag entry : tag.m_128437_("Cities", Tag.TAG_COMPOUND)) {
            City city = City.load((CompoundTag) entry);
            state.cities.put(city.getId(), city);
        }
        if (tag.m_128441_("Engine")) {
            // Kept unparsed because restoring the engine needs the world seed and the config,
            // which come from the server. getEngine consumes this tag.
            state.pendingEngineTag = tag.m_128469_("Engine");
        }
        for (Tag entry : tag.m_128437_("Claims", Tag.TAG_COMPOUND)) {
            CompoundTag claimTag = (CompoundTag) entry;
            state.claims.add(new Claim(NbtUtils.m_129239_(claimTag.m_128469_("Pos")),
                    claimTag.m_128342_("Owner"), claimTag.m_128451_("Radius")));
        }
        // Siege data goes into SiegeManager's static storage, not into this instance.
        SiegeManager.loadAll(tag.m_128437_("Sieges", Tag.TAG_COMPOUND));
        state.lairs.load(tag.m_128437_("Lairs", Tag.TAG_COMPOUND));
        state.caravans.load(tag.m_128437_("Caravans", Tag.TAG_COMPOUND));

        CompoundTag questsTag = tag.m_128469_("Quests");
        // A key that UUID.fromString rejects with IllegalArgumentException drops only that entry
        // and does not abort the load.
        for (String uuid : questsTag.m_128431_()) {
            try {
                state.quests.put(UUID.fromString(uuid),
                        ActiveQuest.load(questsTag.m_128469_(uuid)));
            } catch (IllegalArgumentException ignored) {
            }
        }
        CompoundTag renownTag = tag.m_128469_("Renown");
        for (String uuid : renownTag.m_128431_()) {
            try {
                state.renown.put(UUID.fromString(uuid), renownTag.m_128454_(uuid));
            } catch (IllegalArgumentException ignored) {
            }
        }
        // The loaded chronicle is not trimmed here. The 200-entry cap applies on the next
        // addChronicle.
        for (Tag entry : tag.m_128437_("Chronicle", Tag.TAG_COMPOUND)) {
            CompoundTag chronicleTag = (CompoundTag) entry;
            List<String> args = new ArrayList<>();
            // TAG_STRING selects string tags; other element types in Args are ignored.
            for (Tag argTag : chronicleTag.m_128437_("Args", Tag.TAG_STRING)) {
                args.add(argTag.m_7916_());
            }
            state.chronicle.add(new ChronicleEntry(chronicleTag.m_128454_("Day"),
                    chronicleTag.m_128461_("Key"), args));
        }

        // Runs after every section is read, so migration sees the complete loaded state.
        state.migrate();
        return state;
    }

    /** Brings a state saved with an older schema up to CURRENT_SCHEMA. */
    private void migrate() {
        // A save with an older schema only gets logged and restamped; no data is transformed. For
        // example, a save at version 2 logs "2 -> 3" and is marked dirty so that version 3 gets
        // written.
        if (schemaVersion < 3) {
            Crownfall.LOGGER.info("Migrated Crownfall world state schema {} -> {}",
                    schemaVersion, CURRENT_SCHEMA);
            schemaVersion = CURRENT_SCHEMA;
            m_77762_();
        }
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        tag.m_128405_("SchemaVersion", schemaVersion);
        tag.m_128356_("MintFeePool", mintFeePool);

        ListTag cityList = new ListTag();
        cities.values().forEach(city -> cityList.add(city.save()));
        tag.m_128365_("Cities", cityList);
        if (engine != null) {
            tag.m_128365_("Engine", EngineNbt.save(engine));
        } else if (pendingEngineTag != null) {
            tag.m_128365_("Engine", pendingEngineTag);
        }

        ListTag claimList = new ListTag();
        for (Claim claim : claims) {
            CompoundTag claimTag = new CompoundTag();
            claimTag.m_128365_("Pos", NbtUtils.m_129224_(claim.pos()));
            claimTag.m_128362_("Owner", claim.owner());
            claimTag.m_128405_("Radius", claim.radius());
            claimList.add(claimTag);
        }
        tag.m_128365_("Claims", claimList);

        tag.m_128365_("Sieges", SiegeManager.saveAll());
        tag.m_128365_("Lairs", lairs.save());
        tag.m_128365_("Caravans", caravans.save());
        CompoundTag questsTag = new CompoundTag();
        // Keys are UUID strings, matching the parsing in load.
        quests.forEach((uuid, quest) -> questsTag.m_128365_(uuid.toString(), quest.save()));
        tag.m_128365_("Quests", questsTag);
        CompoundTag renownTag = new CompoundTag();
        renown.forEach((uuid, amount) -> renownTag.m_128356_(uuid.toString(), amount));
        tag.m_128365_("Renown", renownTag);

        ListTag chronicleList = new ListTag();
        for (ChronicleEntry entry : chronicle) {
            CompoundTag chronicleTag = new CompoundTag();
            chronicleTag.m_128356_("Day", entry.day());
            chronicleTag.m_128359_("Key", entry.key());
            ListTag args = new ListTag();
            // Each argument is written as a string tag, which is the element type load filters
            // for.
            entry.args().forEach(arg -> args.add(StringTag.m_129297_(arg)));
            chronicleTag.m_128365_("Args", args);
            chronicleList.add(chronicleTag);
        }
        tag.m_128365_("Chronicle", chronicleList);
        return tag;
    }

    // ------------------------------------------------------------------ strategic engine ----

    public StrategicEngine getEngine(MinecraftServer server) {
        if (engine == null) {
            long seed = server.m_129783_().m_7328_();
            double threshold = CrownfallServerConfig.COALITION_THRESHOLD.get();
            if (pendingEngineTag != null) {
                engine = EngineNbt.load(pendingEngineTag, seed, threshold);
                // Cleared so that later saves write the live engine instead of the stale tag.
                pendingEngineTag = null;
            } else {
                engine = NationBootstrap.create(this, server, seed, threshold);
                boolean earth = server.m_129783_().m_7726_().m_8481_()
                        instanceof EarthChunkGenerator;
                lairs.generate(engine, earth, seed);
                m_77762_();
            }
            HeraldryManager.authorMissingArms(engine);
            engine.setChronicle((key, args) -> addChronicle(server, key, args));
        }
        return engine;
    }

    /**
     * Never creates the engine. Returns null until getEngine has run at least once.
     */
    @Nullable
    public StrategicEngine getEngineIfLoaded() {
        return engine;
    }

    // ---------------------------------------------------------------- chronicle ----

    public void addChronicle(MinecraftServer server, String key, Object... args) {
        List<String> stringArgs = new ArrayList<>();
        for (Object arg : args) {
            stringArgs.add(String.valueOf(arg));
        }
        // Day 0 is used when the engine has not been built yet.
        long chronicleDay = engine != null ? engine.getDay() : 0;
        chronicle.add(new ChronicleEntry(chronicleDay, key, stringArgs));
        while (chronicle.size() > CHRONICLE_CAP) {
            chronicle.remove(0);
        }
        m_77762_();

        Component message = Component.m_237110_(key, stringArgs.toArray());
        server.m_6846_().m_240416_(message, false);
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public List<ChronicleEntry> getChronicle() {
        return chronicle;
    }

    // ------------------------------------------------------------------- claims ----

    public List<Claim> getClaims() {
        return claims;
    }

    /**
     * Tests a square and ignores Y. With overlapping claims, the earliest added wins. For a claim
     * at x=100, z=100 with radius 16, x=116, z=84 is inside, while x=117 is outside.
     */
    @Nullable
    public Claim getClaimAt(BlockPos pos) {
        for (Claim claim : claims) {
            if (Math.abs(pos.m_123341_() - claim.pos().m_123341_()) <= claim.radius()
                    && Math.abs(pos.m_123343_() - claim.pos().m_123343_()) <= claim.radius()) {
                return claim;
            }
        }
        return null;
    }

    public boolean isClaimedByOther(BlockPos pos, Player player) {
        Claim claim = getClaimAt(pos);
        // False when the position is unclaimed or claimed by this player. The check compares the
        // owner with the player's UUID.
        return claim != null && !claim.owner().equals(player.m_20148_());
    }

    public void addClaim(Claim claim) {
        claims.add(claim);
        m_77762_();
    }

    public void removeClaimAt(BlockPos pos) {
        // Matches the claim's exact centre and removes every claim with that centre. The state is
        // marked dirty even if nothing matched.
        claims.removeIf(claim -> claim.pos().equals(pos));
        m_77762_();
    }

    // --------------------------------------------------------- lairs / renown / quests ----

    public LairManager getLairs() {
        return lairs;
    }

    public CaravanManager getCaravans() {
        return caravans;
    }

    @Nullable
    public ActiveQuest getQuest(UUID player) {
        return quests.get(player);
    }

    public void setQuest(UUID player, @Nullable ActiveQuest quest) {
        // Passing null clears the player's quest.
        if (quest == null) {
            quests.remove(player);
        } else {
            quests.put(player, quest);
        }
        m_77762_();
    }

    public long getRenown(UUID player) {
        return renown.getOrDefault(player, 0L);
    }

    /** Adds renown to a player; negative amounts are clamped to zero. */
    public void addRenown(UUID player, long amount) {
        // Negative amounts add 0, so renown never goes down through this method.
        renown.merge(player, Math.max(0L, amount), Long::sum);
        m_77762_();
    }

    // --------------------------------------------------------------------- cities ----

    public Collection<City> getCities() {
        // A live view of the map. Iterating it while cities are added or removed can fail, which
        // is why the snapshot method exists.
        return cities.values();
    }

    @Nullable
    public City getCity(UUID id) {
        return cities.get(id);
    }

    /**
     * Tests a circle on X and Z, and the first city in insertion order wins. The long arithmetic
     * keeps the squares from overflowing int. For a centre at (0,0) with radius 50, the point
     * (30,40) gives 900+1600=2500 ≤ 2500, so it is inside.
     */
    @Nullable
    public City getCityAt(int x, int z) {
        for (City city : cities.values()) {
            long dx = x - city.getCenter().m_123341_();
            long dz = z - city.getCenter().m_123343_();
            if (dx * dx + dz * dz <= (long) city.getRadius() * city.getRadius()) {
                return city;
            }
        }
        return null;
    }

    public void addCity(City city) {
        cities.put(city.getId(), city);
        m_77762_();
    }

    public void removeCity(UUID id) {
        // The state is marked dirty only when a city was actually removed.
        if (cities.remove(id) != null) {
            m_77762_();
        }
    }

    /** Copy of the cities, safe to iterate while cities are added or removed. */
    public List<City> getCitiesSnapshot() {
        return new ArrayList<>(cities.values());
    }

    // ------------------------------------------------------------------ mint fees ----

    public long getMintFeePool() {
        return mintFeePool;
    }

    /** Adds a positive fee to the mint pool, clamped against overflow. */
    public void addMintFee(long pennies) {
        // Zero and negative fees are ignored without marking the state dirty.
        if (pennies > 0) {
            mintFeePool = Coins.addClamped(mintFeePool, pennies);
            m_77762_();
        }
    }

    public long drainMintFee(long pennies) {
        // The request is clamped to the range 0 to pool, and the method returns the amount
        // actually taken. With a pool of 300, a request of 500 takes 300 and leaves 0. A negative
        // request takes nothing.
        long taken = Math.min(Math.max(0, pennies), mintFeePool);
        mintFeePool -= taken;
        if (taken > 0) {
            m_77762_();
        }
        return taken;
    }
}
