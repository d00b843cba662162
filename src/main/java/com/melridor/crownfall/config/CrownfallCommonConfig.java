/*
 * Declares the common world generation and nation seeding settings as a Forge config spec. The
 * static initializer opens one "worldgen" section and defines two toggles and two bounded integers
 * in it. It then closes the section and builds SPEC, which carries every value defined before that
 * call.
 */
package com.melridor.crownfall.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** World generation and nation seeding settings. */
public final class CrownfallCommonConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue GENERATE_SILVER_ORE;
    public static final ForgeConfigSpec.BooleanValue DISABLE_VANILLA_VILLAGES_IN_OLD_WORLD;
    /** 1-in-N world scale for the Old World preset (real metres per block). */
    public static final ForgeConfigSpec.IntValue OLD_WORLD_SCALE;
    /** AI nations seeded into the strategic layer on non-Earth worlds. */
    public static final ForgeConfigSpec.IntValue AI_NATION_COUNT;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("worldgen");
        GENERATE_SILVER_ORE = b.comment("Generate Silver Ore (stone and deepslate variants) in the overworld.")
                .define("generateSilverOre", true);
        DISABLE_VANILLA_VILLAGES_IN_OLD_WORLD = b.comment("Disable vanilla village generation in the Old World preset (Folk cities replace them).")
                .define("disableVanillaVillagesInOldWorld", true);
        // The range check admits every integer from 500 to 2000, with 1000 as the default. Under
        // the 1:N reading in the comment, 1000 means one block per kilometre.
        OLD_WORLD_SCALE = b.comment("Old World horizontal scale denominator: 500, 1000 or 2000 (1:N real metres per block).")
                .defineInRange("oldWorldScale", 1000, 500, 2000);
        // Bounded to 0 to 24 with a default of 12.
        AI_NATION_COUNT = b.comment("AI nations seeded on non-Earth worlds (0 disables the strategic layer bootstrap).")
                .defineInRange("aiNationCount", 12, 0, 24);
        b.pop();

        SPEC = b.build();
    }

    private CrownfallCommonConfig() {}
}
