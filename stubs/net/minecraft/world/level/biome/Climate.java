// Stand-in for Minecraft's Climate: only what Crownfall calls.
package net.minecraft.world.level.biome;

public class Climate {
    /** The climate noise sampler handed to biome sources; the stand-in samples no noise. */
    public static final class Sampler {
    }
}
