/*
 * Holds the built-in artifact definitions as a fixed list, plus an id lookup map built from it.
 * Each entry gives its own id and then the id of a species from DefaultSpecies, and effect entries
 * use namespaced mob effect ids.
 */
package com.melridor.crownfall.monster;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The built-in artifacts, each tied to the species that drops it. */
public final class DefaultArtifacts {

    private DefaultArtifacts() {
    }

    /** A level-0 passive effect. */
    private static ArtifactDef.PassiveEffect fx(String effect) {
        // Shorthand for level 0; an entry needing another level, like elder_sigil's absorption at
        // 1, builds PassiveEffect directly.
        return new ArtifactDef.PassiveEffect(effect, 0);
    }

    /**
     * The second argument and both Set arguments hold species ids that should match
     * DefaultSpecies; dragon and elder_dragon each have two artifacts here.
     */
    public static final List<ArtifactDef> ALL = List.of(
            new ArtifactDef("wyrmfang_blade", "dragon", 0.25f, 8.0, 0, 5, 0,
                    List.of(), Set.of(), Set.of(), 3000),
            new ArtifactDef("dragonscale_aegis", "dragon", 0.15f, 0, 0.5, 0, 0,
                    List.of(fx("minecraft:fire_resistance")), Set.of(), Set.of(), 2500),
            new ArtifactDef("wolfsbane_charm", "werewolf", 0.1f, 0, 0, 0, 0,
                    List.of(), Set.of(), Set.of("werewolf"), 800),
            new ArtifactDef("barrow_crown", "barrow_lich", 1.0f, 0, 0, 0, 0,
                    List.of(), Set.of("barrow_wight", "barrow_lich"), Set.of(), 5000),
            new ArtifactDef("serpent_scale_cloak", "sea_serpent", 0.2f, 0, 0, 0, 0,
                    List.of(fx("minecraft:dolphins_grace"), fx("minecraft:water_breathing")),
                    Set.of(), Set.of(), 2000),
            new ArtifactDef("giants_belt", "giant", 0.2f, 0, 1.0, 0, 0,
                    List.of(), Set.of(), Set.of(), 1800),
            new ArtifactDef("trolls_marrow", "troll", 0.12f, 0, 0, 0, 0,
                    List.of(fx("minecraft:regeneration")), Set.of(), Set.of(), 1200),
            new ArtifactDef("wyvern_talon", "wyvern", 0.2f, 5.0, 0, 0, 5,
                    List.of(), Set.of(), Set.of(), 1500),
            new ArtifactDef("basilisk_eye", "basilisk", 0.15f, 0, 0, 0, 0,
                    List.of(fx("minecraft:night_vision")), Set.of(), Set.of(), 1400),
            new ArtifactDef("wight_shroud", "barrow_wight", 0.12f, 0, 0, 0, 0,
                    List.of(fx("minecraft:resistance")), Set.of(), Set.of(), 1000),
            new ArtifactDef("elder_sigil", "elder_dragon", 1.0f, 0, 0, 0, 0,
                    List.of(new ArtifactDef.PassiveEffect("minecraft:absorption", 1),
                            fx("minecraft:fire_resistance")),
                    Set.of(), Set.of(), 8000),
            new ArtifactDef("elder_wing", "elder_dragon", 0.5f, 0, 0, 0, 0,
                    List.of(fx("minecraft:slow_falling")), Set.of(), Set.of(), 4000));

    /**
     * Must stay below ALL: static fields initialize top to bottom, and above it byId would read a
     * null list and throw.
     */
    public static final Map<String, ArtifactDef> BY_ID = byId();

    private static Map<String, ArtifactDef> byId() {
        Map<String, ArtifactDef> map = new LinkedHashMap<>();
        // A repeated id keeps the later entry; Map.copyOf returns an unmodifiable map that does
        // not keep insertion order, so iterate ALL when order matters.
        for (ArtifactDef artifact : ALL) map.put(artifact.id(), artifact);
        return Map.copyOf(map);
    }
}
