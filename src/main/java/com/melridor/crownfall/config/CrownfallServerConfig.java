/*
 * Declares the server gameplay settings as a Forge config spec, grouped under four sections:
 * simulation, military, war and monsters. Each push opens a section and the matching pop closes
 * it, so every value lands under the section open when it is defined. SPEC is built once, after
 * all thirteen values exist. StrategicScheduler reads STRATEGIC_BUDGET_MS every tick.
 * CrownfallWorldState reads COALITION_THRESHOLD only when it first creates or restores the
 * strategic engine.
 */
package com.melridor.crownfall.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Gameplay knobs owned by the server instance. */
public final class CrownfallServerConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.IntValue RENDERED_CITIZENS_PER_CITY;
    public static final ForgeConfigSpec.IntValue MAX_ACTIVE_SOLDIERS_PER_PLAYER;
    public static final ForgeConfigSpec.IntValue STRATEGIC_BUDGET_MS;
    public static final ForgeConfigSpec.DoubleValue COALITION_THRESHOLD;
    public static final ForgeConfigSpec.BooleanValue INSTANT_RECRUIT;
    public static final ForgeConfigSpec.IntValue RECRUIT_TRAINING_SECONDS;
    public static final ForgeConfigSpec.BooleanValue PEACETIME_PROTECTION;
    public static final ForgeConfigSpec.BooleanValue BLOCK_DAMAGE_IN_WAR_ONLY;
    public static final ForgeConfigSpec.BooleanValue WAR_WINDOW_ENABLED;
    public static final ForgeConfigSpec.IntValue WAR_WINDOW_START_HOUR;
    public static final ForgeConfigSpec.IntValue WAR_WINDOW_END_HOUR;
    public static final ForgeConfigSpec.DoubleValue MONSTER_DENSITY;
    public static final ForgeConfigSpec.DoubleValue RECRUIT_COST_MULTIPLIER;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("simulation");
        RENDERED_CITIZENS_PER_CITY = b.comment("Maximum Folk entities rendered per city; the rest of the population is simulated virtually.")
                .defineInRange("renderedCitizensPerCity", 40, 1, 200);
        // Stored in milliseconds. StrategicScheduler multiplies it by 1,000,000, so the default of
        // 2 becomes a budget of 2,000,000 nanoseconds.
        STRATEGIC_BUDGET_MS = b.comment("Average per-tick millisecond budget for the strategic simulation layer.")
                .defineInRange("strategicBudgetMs", 2, 1, 50);
        b.pop();

        b.push("military");
        MAX_ACTIVE_SOLDIERS_PER_PLAYER = b.comment("Cap on simultaneously loaded soldier entities per player; the rest garrison at Muster Posts.")
                .defineInRange("maxActiveSoldiersPerPlayer", 40, 1, 500);
        INSTANT_RECRUIT = b.comment("If true, recruited soldiers appear immediately instead of after the training timer.")
                .define("instantRecruit", false);
        // 0 to 3600 seconds allows a timer of up to one hour. Zero is a valid value.
        RECRUIT_TRAINING_SECONDS = b.comment("Training timer in real seconds before a recruited soldier walks out.")
                .defineInRange("recruitTrainingSeconds", 30, 0, 3600);
        // A double bounded between 0.1 and 10.0. At 1.0 the costs are unchanged, and at 0.5 they
        // are halved.
        RECRUIT_COST_MULTIPLIER = b.comment("Multiplier applied to all unit recruitment coin costs.")
                .defineInRange("recruitCostMultiplier", 1.0, 0.1, 10.0);
        b.pop();

        b.push("war");
        PEACETIME_PROTECTION = b.comment("City and claim blocks are immune to damage outside declared wars.")
                .define("peacetimeProtection", true);
        BLOCK_DAMAGE_IN_WAR_ONLY = b.comment("Siege engines damage blocks only inside enemy city radius during an active war.")
                .define("blockDamageInWarOnly", true);
        WAR_WINDOW_ENABLED = b.comment("Restrict sieges of player capitals to a daily server-time window.")
                .define("warWindowEnabled", false);
        // The start and end hours each have no comment and are bounded separately to 0 to 23. The
        // spec does not relate one to the other.
        WAR_WINDOW_START_HOUR = b.defineInRange("warWindowStartHour", 18, 0, 23);
        WAR_WINDOW_END_HOUR = b.defineInRange("warWindowEndHour", 23, 0, 23);
        // A fraction of the claimed world, so the default 0.15 means 15%. It is passed into the
        // strategic engine only when that engine is built. An engine that already exists keeps the
        // value it was given.
        COALITION_THRESHOLD = b.comment("Owned-province share of the claimed world beyond which a nation accrues Infamy and risks a coalition.")
                .defineInRange("coalitionThreshold", 0.15, 0.01, 1.0);
        b.pop();

        b.push("monsters");
        // The lower bound of 0.0 lets the multiplier remove all spawn budget, and the upper bound
        // allows five times the budget.
        MONSTER_DENSITY = b.comment("Global multiplier on per-province monster spawn budgets.")
                .defineInRange("monsterDensity", 1.0, 0.0, 5.0);
        b.pop();

        SPEC = b.build();
    }

    private CrownfallServerConfig() {}
}
