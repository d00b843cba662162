/*
 * Holds the world's monster lairs in one list, builds them from province region tags, and converts
 * the list to and from NBT. The generate method first adds region tags to provinces. In earth mode
 * these come from geographic boxes; otherwise random land provinces are tagged for each species.
 * It then walks every province tag, picks a species for it and keeps a lair about 40% of the time.
 * Callers receive the live Lair objects and change their strength and cleared fields directly. The
 * load method replaces the whole list.
 */
package com.melridor.crownfall.monster;

import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.nation.strategic.StrategicEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;

import org.jetbrains.annotations.Nullable;

/** Monster lairs per province, generated from climate-zone region tags. */
public final class LairManager {

    /**
     * One lair. Its id, province, species id and position are fixed at creation, while strength
     * and cleared change during play; cleared starts false.
     */
    public static final class Lair {
        public final int id;
        public final int provinceId;
        public final String species;
        public final BlockPos pos;
        public int strength;
        public boolean cleared;

        public Lair(int id, int provinceId, String species, BlockPos pos, int strength) {
            this.id = id;
            this.provinceId = provinceId;
            this.species = species;
            this.pos = pos;
            this.strength = strength;
        }

        /**
         * Writes each field under its own key, and load reads the same keys back, so renaming a
         * key here stops existing saves from loading.
         */
        public CompoundTag save() {
            CompoundTag tag = new CompoundTag();
            tag.m_128405_("Id", id);
            tag.m_128405_("Province", provinceId);
            tag.m_128359_("Species", species);
            tag.m_128365_("Pos", NbtUtils.m_129224_(pos));
            tag.m_128405_("Strength", strength);
            tag.m_128379_("Cleared", cleared);
            return tag;
        }

        /**
         * The constructor has no cleared parameter, so the flag is restored separately after
         * construction.
         */
        public static Lair load(CompoundTag tag) {
            Lair lair = new Lair(tag.m_128451_("Id"), tag.m_128451_("Province"),
                    tag.m_128461_("Species"), NbtUtils.m_129239_(tag.m_128469_("Pos")),
                    tag.m_128451_("Strength"));
            lair.cleared = tag.m_128471_("Cleared");
            return lair;
        }
    }

    private final List<Lair> lairs = new ArrayList<>();

    /**
     * Returns the live list rather than a copy; the spawner iterates it and callers mutate the
     * Lair objects it holds.
     */
    public List<Lair> getLairs() {
        return lairs;
    }

    @Nullable
    public Lair byId(int id) {
        // Linear scan that returns the first lair with a matching id, or null, which the death
        // handler treats as nothing to do.
        for (Lair lair : lairs) {
            if (lair.id == id) {
                return lair;
            }
        }
        return null;
    }

    public boolean isProvinceInfested(int provinceId) {
        // True as soon as any uncleared lair belongs to the province; a province with no lairs, or
        // only cleared ones, reports false.
        for (Lair lair : lairs) {
            if (lair.provinceId == provinceId && !lair.cleared) {
                return true;
            }
        }
        return false;
    }

    /** Ecology gate: a species spawns only in matching regions. */
    public static boolean isSpeciesAllowed(MonsterSpecies species, Province province) {
        // The spawner rechecks this every interval, so a lair whose species' region tag is missing
        // from its province stays dormant without being cleared.
        return province.getRegionTags().contains(species.regionTag());
    }

    /**
     * Generates lairs for every province. Earth mode tags provinces from their real-world
     * latitude/longitude bands; fantasy mode tags random land provinces so every species
     * still has homes.
     */
    public void generate(StrategicEngine engine, boolean earth, long seed) {
        // XORing the seed with a fixed constant keeps generation repeatable for the same seed.
        // Every later draw, including those inside speciesForTag, comes from this one Random, so
        // reordering calls changes the outcome.
        Random random = new Random(seed ^ 0x6c61697273L);
        for (Province province : engine.getProvinces().values()) {
            if (earth) {
                tagByGeography(province);
            }
        }
        // Fantasy mode makes six picks with replacement per default species, so one province may
        // be chosen repeatedly; with no land provinces the loop does nothing.
        if (!earth) {
            List<Province> land = engine.getProvinces().values().stream()
                    .filter(p -> !p.isWater()).toList();
            for (MonsterSpecies species : DefaultSpecies.ALL) {
                for (int i = 0; i < 6 && !land.isEmpty(); i++) {
                    land.get(random.nextInt(land.size())).getRegionTags().add(species.regionTag());
                }
            }
        }
        // Ids start at 1 and rise by one for each lair kept.
        int nextId = 1;
        for (Province province : engine.getProvinces().values()) {
            for (String tag : province.getRegionTags()) {
                // speciesForTag draws from random before the 40% roll below, so each tag consumes
                // draws whether or not a lair is kept.
                MonsterSpecies species = speciesForTag(tag, random);
                // Tags with no matching species are skipped; otherwise a lair is kept only when
                // nextFloat is at most 0.4.
                if (species == null || random.nextFloat() > 0.4f) {
                    continue;
                }
                // X and Z are offset from the province centre by -200 to 199 blocks. Y is a fixed
                // value the spawner never reads, since it takes the ground height at the lair's X
                // and Z instead.
                BlockPos pos = new BlockPos(
                        province.getCenterX() + random.nextInt(400) - 200, -10000,
                        province.getCenterZ() + random.nextInt(400) - 200);
                // Boss lairs start at strength 1, so one kill clears them; other lairs need five
                // kills.
                lairs.add(new Lair(nextId++, province.getId(), species.id(), pos,
                        species.boss() ? 1 : 5));
            }
        }
    }

    private static void tagByGeography(Province province) {
        // Maps block X and Z to degrees, so X 20000 is 180 east and Z -10000 is 90 north. For
        // example, a centre at X 5000, Z -4000 gives longitude 45, latitude 36.
        double lon = province.getCenterX() * 180.0 / 20000.0;   // X=0 at prime meridian
        double lat = -province.getCenterZ() * 90.0 / 10000.0;   // Z=0 at equator, -10000 = north pole
        for (Map.Entry<String, double[][]> entry : DefaultSpecies.EARTH_REGIONS.entrySet()) {
            boolean water = province.isWater();
            // Only the deep_ocean region applies to water provinces, and it never applies to land
            // provinces.
            boolean wantsWater = entry.getKey().equals("deep_ocean");
            if (water != wantsWater) {
                continue;
            }
            for (double[] box : entry.getValue()) {
                // Each box is read as min longitude, max longitude, min latitude, max latitude,
                // with inclusive bounds.
                if (lon >= box[0] && lon <= box[1] && lat >= box[2] && lat <= box[3]) {
                    province.getRegionTags().add(entry.getKey());
                    // One matching box is enough, so break skips the region's remaining boxes and
                    // the tag is added once.
                    break;
                }
            }
        }
    }

    @Nullable
    private static MonsterSpecies speciesForTag(String tag, Random random) {
        // Only the default species are searched; the method returns null when none of them uses
        // the tag.
        List<MonsterSpecies> pool = DefaultSpecies.ALL.stream()
                .filter(s -> s.regionTag().equals(tag)).toList();
        if (pool.isEmpty()) {
            return null;
        }
        // Nine times in ten pick a non-boss; otherwise any species of the region.
        List<MonsterSpecies> lesser = pool.stream().filter(s -> !s.boss()).toList();
        // With three non-bosses and one boss, a boss comes out 10% × 1/4 = 2.5% of the time; a
        // pool of only bosses skips the 90% roll.
        if (!lesser.isEmpty() && random.nextFloat() < 0.9f) {
            return lesser.get(random.nextInt(lesser.size()));
        }
        return pool.get(random.nextInt(pool.size()));
    }

    public ListTag save() {
        // Entries follow list order, and load rebuilds the list in that same order.
        ListTag list = new ListTag();
        lairs.forEach(lair -> list.add(lair.save()));
        return list;
    }

    public void load(ListTag list) {
        // Clearing first makes load a full replacement; each entry must be a compound tag or the
        // cast fails.
        lairs.clear();
        for (Tag tag : list) {
            lairs.add(Lair.load((CompoundTag) tag));
        }
    }
}
