/*
 * Converts the strategic engine's whole state into one tag tree and rebuilds a fresh engine from
 * such a tree. That state covers the day counter, the next war id, provinces, nations, wars,
 * pairwise opinions and truces. save writes one compound per province, nation and war under list
 * keys, plus two flat compounds for the opinion and truce maps. load reads the same keys back and
 * inserts the rebuilt objects into a new engine's collections. Sets of strings are flattened to
 * comma-joined text and split back, and several optional values are written only when present. The
 * seed and coalition threshold are not stored, so the caller must supply them to load.
 */
package com.melridor.crownfall.nation.strategic;

import com.melridor.crownfall.nation.Archetype;
import com.melridor.crownfall.nation.Nation;
import com.melridor.crownfall.nation.Province;
import com.melridor.crownfall.war.War;

import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

/** Saves and restores the strategic-engine state to a {@link CompoundTag}. */
public final class EngineNbt {

    private EngineNbt() {}

    /**
     * Builds a new tag on each call and only reads from the engine through its getters.
     */
    public static CompoundTag save(StrategicEngine engine) {
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("Day", engine.getDay());
        tag.m_128405_("NextWarId", engine.getNextWarId());

        ListTag provTags = new ListTag();
        for (Province p : engine.getProvinces().values()) {
            CompoundTag pt = new CompoundTag();
            pt.m_128405_("Id", p.getId());
            pt.m_128405_("X", p.getCenterX());
            pt.m_128405_("Z", p.getCenterZ());
            // Neighbor ids go from the boxed set into an int array, in the order the set iterates
            // them.
            pt.m_128385_("Neighbors",
                    p.getNeighbors().stream().mapToInt(Integer::intValue).toArray());
            // Owner and OriginalOwner are null for unowned provinces; their keys are then skipped,
            // and load sets them only under a key check, so they stay null after a round trip.
            if (p.getOwner() != null) pt.m_128359_("Owner", p.getOwner());
            if (p.getOriginalOwner() != null) pt.m_128359_("OriginalOwner", p.getOriginalOwner());
            // Only water provinces carry the Water key; land provinces omit it.
            if (p.isWater()) pt.m_128379_("Water", true);
            // Region tags are stored as one comma-joined string. An empty set writes no key at
            // all, so load adds no regions for it.
            if (!p.getRegionTags().isEmpty())
                pt.m_128359_("Regions", String.join(",", p.getRegionTags()));
            provTags.add(pt);
        }
        tag.m_128365_("Provinces", provTags);

        ListTag natTags = new ListTag();
        for (Nation nat : engine.getNations().values()) {
            CompoundTag nt = new CompoundTag();
            nt.m_128359_("Id", nat.getId());
            nt.m_128359_("Name", nat.getName());
            nt.m_128405_("Color", nat.getColor());
            // The archetype is stored by enum constant name, so a name that no longer matches a
            // constant is mapped back through parseArchetype's fallback.
            nt.m_128359_("Archetype", nat.getArchetype().name());
            nt.m_128385_("Provinces",
                    nat.getProvinces().stream().mapToInt(Integer::intValue).toArray());
            nt.m_128405_("Capital", nat.getCapitalProvince());
            nt.m_128356_("Treasury", nat.getTreasury());
            nt.m_128347_("Army", nat.getArmyStrength());
            nt.m_128347_("Exhaustion", nat.getExhaustion());
            nt.m_128347_("Infamy", nat.getInfamy());
            // Arms is written only when the packed value is non-zero, which keeps nations without
            // arms free of the key.
            if (nat.getPackedArms() != 0) nt.m_128405_("Arms", nat.getPackedArms());
            if (nat.getRulerPlayer() != null) nt.m_128362_("Ruler", nat.getRulerPlayer());
            natTags.add(nt);
        }
        tag.m_128365_("Nations", natTags);

        ListTag warTags = new ListTag();
        for (War w : engine.getWars()) {
            CompoundTag wt = new CompoundTag();
            wt.m_128405_("Id", w.getId());
            wt.m_128359_("AttackerLeader", w.getAttackerLeader());
            wt.m_128359_("DefenderLeader", w.getDefenderLeader());
            wt.m_128359_("CasusBelli", w.getCasusBelli().name());
            wt.m_128356_("StartDay", w.getStartDay());
            wt.m_128347_("Score", w.getScore());
            // Each side is joined with commas; an empty side becomes the empty string, which
            // addAll turns back into an empty set.
            wt.m_128359_("Attackers", String.join(",", w.getAttackers()));
            wt.m_128359_("Defenders", String.join(",", w.getDefenders()));
            wt.m_128385_("OccA",
                    w.getOccupiedByAttackers().stream().mapToInt(Integer::intValue).toArray());
            wt.m_128385_("OccD",
                    w.getOccupiedByDefenders().stream().mapToInt(Integer::intValue).toArray());
            warTags.add(wt);
        }
        tag.m_128365_("Wars", warTags);

        CompoundTag opTags = new CompoundTag();
        // Each opinion entry becomes one key in a flat compound holding its int value, with the
        // map's string key used unchanged. Truces below are handled the same way with long values.
        engine.getOpinions().forEach(opTags::m_128405_);
        tag.m_128365_("Opinions", opTags);

        CompoundTag truceTags = new CompoundTag();
        engine.getTruces().forEach(truceTags::m_128356_);
        tag.m_128365_("Truces", truceTags);
        return tag;
    }

    /**
     * Creates a brand-new engine from the given seed and threshold and fills its collections; it
     * never merges into an existing engine.
     */
    public static StrategicEngine load(CompoundTag tag, long seed, double coalitionThreshold) {
        StrategicEngine engine = new StrategicEngine(seed, coalitionThreshold);
        engine.setDay(tag.m_128454_("Day"));
        // NextWarId is clamped to at least 1, so a stored 0 or negative value yields 1 as the next
        // id.
        engine.setNextWarId(Math.max(1, tag.m_128451_("NextWarId")));

        for (Tag t : tag.m_128437_("Provinces", Tag.TAG_COMPOUND)) {
            CompoundTag pt = (CompoundTag) t;
            Province p = new Province(pt.m_128451_("Id"), pt.m_128451_("X"), pt.m_128451_("Z"));
            // Neighbors are added into the set the freshly built Province already exposes, rather
            // than being replaced.
            for (int n : pt.m_128465_("Neighbors")) p.getNeighbors().add(n);
            if (pt.m_128441_("OriginalOwner")) p.setOriginalOwner(pt.m_128461_("OriginalOwner"));
            if (pt.m_128441_("Owner")) p.setOwner(pt.m_128461_("Owner"));
            p.setWater(pt.m_128471_("Water"));
            if (pt.m_128441_("Regions")) {
                // Empty pieces are dropped, so "coast,,river" restores just coast and river.
                for (String r : pt.m_128461_("Regions").split(","))
                    if (!r.isEmpty()) p.getRegionTags().add(r);
            }
            engine.getProvinces().put(p.getId(), p);
        }

        for (Tag t : tag.m_128437_("Nations", Tag.TAG_COMPOUND)) {
            CompoundTag nt = (CompoundTag) t;
            Nation nat = new Nation(nt.m_128461_("Id"), nt.m_128461_("Name"),
                    nt.m_128451_("Color"), parseArchetype(nt.m_128461_("Archetype")));
            for (int p : nt.m_128465_("Provinces")) nat.getProvinces().add(p);
            nat.setCapitalProvince(nt.m_128451_("Capital"));
            nat.setTreasury(nt.m_128454_("Treasury"));
            nat.setArmyStrength(nt.m_128459_("Army"));
            nat.setExhaustion(nt.m_128459_("Exhaustion"));
            nat.setInfamy(nt.m_128459_("Infamy"));
            nat.setPackedArms(nt.m_128451_("Arms"));
            // Ruler is read only when its key is present, matching save, which writes it only for
            // a ruled nation.
            if (nt.m_128403_("Ruler")) nat.setRulerPlayer(nt.m_128342_("Ruler"));
            engine.getNations().put(nat.getId(), nat);
        }

        for (Tag t : tag.m_128437_("Wars", Tag.TAG_COMPOUND)) {
            CompoundTag wt = (CompoundTag) t;
            War w = new War(wt.m_128451_("Id"), wt.m_128461_("AttackerLeader"),
                    wt.m_128461_("DefenderLeader"), parseCasusBelli(wt.m_128461_("CasusBelli")),
                    wt.m_128454_("StartDay"));
            addAll(w.getAttackers(), wt.m_128461_("Attackers"));
            addAll(w.getDefenders(), wt.m_128461_("Defenders"));
            for (int p : wt.m_128465_("OccA")) w.getOccupiedByAttackers().add(p);
            for (int p : wt.m_128465_("OccD")) w.getOccupiedByDefenders().add(p);
            // Score is restored through addScore, so the stored value is added on top of whatever
            // score the newly constructed War starts with.
            w.addScore(wt.m_128459_("Score"));
            engine.getWars().add(w);
        }

        CompoundTag opTags = tag.m_128469_("Opinions");
        // Opinion keys come straight back as map keys with their int values.
        for (String key : opTags.m_128431_()) engine.getOpinions().put(key, opTags.m_128451_(key));
        CompoundTag truceTags = tag.m_128469_("Truces");
        for (String key : truceTags.m_128431_())
            engine.getTruces().put(key, truceTags.m_128454_(key));
        return engine;
    }

    /**
     * Splits a comma-joined string and adds each non-empty piece. The empty string splits into one
     * empty piece, so nothing is added for it. For example, "france,,castile" adds france and
     * castile.
     */
    private static void addAll(Set<String> set, String joined) {
        for (String s : joined.split(",")) if (!s.isEmpty()) set.add(s);
    }

    /**
     * An unknown archetype name falls back to TRADER, so one bad value does not abort the whole
     * load.
     */
    private static Archetype parseArchetype(String s) {
        try { return Archetype.valueOf(s); } catch (IllegalArgumentException e) { return Archetype.TRADER; }
    }

    /**
     * An unknown casus belli name falls back to BORDER_DISPUTE, so the war is still rebuilt.
     */
    private static War.CasusBelli parseCasusBelli(String s) {
        try { return War.CasusBelli.valueOf(s); }
        catch (IllegalArgumentException e) { return War.CasusBelli.BORDER_DISPUTE; }
    }
}
