package com.melridor.crownfall.monster;

import java.util.List;
import java.util.Set;

/**
 * Declarative artifact configuration loaded from
 * {@code data/<ns>/artifacts/*.json}: which monster drops it, the weapon's
 * combat stats, its passive effects and the species it calms or wards off.
 */
public record ArtifactDef(
        String id,
        /** Monster species ID the artifact drops from. */
        String source,
        /** Drop chance at death, 0..1. */
        float dropChance,
        double attackDamage,
        double knockbackResistance,
        int fireSeconds,
        int poisonSeconds,
        List<PassiveEffect> effects,
        /** Species whose aggro is cancelled when they target this bearer. */
        Set<String> calmsSpecies,
        /** Species that can neither target nor hurt the bearer. */
        Set<String> wardsSpecies,
        /** Price in pennies of a full repair; scaled by the current damage. */
        long repairPennies) {

    /** A mob effect the artifact grants while anywhere in the bearer's inventory. */
    public record PassiveEffect(String effectId, int amplifier) {}
}
