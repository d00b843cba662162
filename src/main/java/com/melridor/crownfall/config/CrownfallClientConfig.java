/*
 * Declares the client presentation settings as a Forge config spec. The static initializer builds
 * a single "presentation" section holding three values and then freezes the builder into SPEC,
 * which Forge needs to have loaded before the values can be read.
 */
package com.melridor.crownfall.config;

import net.minecraftforge.common.ForgeConfigSpec;

/** Client-side presentation settings. */
public final class CrownfallClientConfig {

    public static final ForgeConfigSpec SPEC;

    public static final ForgeConfigSpec.BooleanValue SPEECH_BUBBLES;
    /** 0 = no event toasts, 1 = only important ones, 2 = all. */
    public static final ForgeConfigSpec.IntValue TOAST_VERBOSITY;
    public static final ForgeConfigSpec.BooleanValue COLORBLIND_MAP_COLORS;

    static {
        ForgeConfigSpec.Builder b = new ForgeConfigSpec.Builder();

        b.push("presentation");
        SPEECH_BUBBLES = b.comment("Show ambient Folk speech bubbles.")
                .define("speechBubbles", true);
        // defineInRange keeps the value within 0 to 2, and the default is 1. A value outside that
        // range in the file is corrected by Forge.
        TOAST_VERBOSITY = b.comment("Event toast verbosity: 0 = none, 1 = important (wars, coalitions, sieges), 2 = everything.")
                .defineInRange("toastVerbosity", 1, 0, 2);
        COLORBLIND_MAP_COLORS = b.comment("Use a colorblind-friendly palette on the political map.")
                .define("colorblindMapColors", false);
        b.pop();

        SPEC = b.build();
    }

    private CrownfallClientConfig() {}
}
