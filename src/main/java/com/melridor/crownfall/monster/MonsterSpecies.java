package com.melridor.crownfall.monster;

/** A monster species, loaded from data/&lt;ns&gt;/monsters/&lt;id&gt;.json. */
public record MonsterSpecies(
        String id,
        double maxHealth,
        double damage,
        double speed,
        String regionTag,
        boolean flying,
        boolean fearAura,
        boolean siegeBreaker,
        boolean aquatic,
        boolean boss,
        float width,
        float height,
        long bountyPennies
) {
}
