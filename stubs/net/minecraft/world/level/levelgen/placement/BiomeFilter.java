// Stand-in for Minecraft's BiomeFilter: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

/** Drops positions whose biome does not list the feature. */
public class BiomeFilter extends PlacementModifier {
    private static final BiomeFilter INSTANCE = new BiomeFilter();

    public static BiomeFilter m_191561_() { return INSTANCE; } // biome

    @Override
    protected String kind() { return "biome"; }
}
