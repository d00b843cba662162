// Stand-in for Minecraft's CountPlacement: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

/** Repeats the feature a number of times per chunk. */
public class CountPlacement extends PlacementModifier {
    private final int count;

    private CountPlacement(int count) { this.count = count; }

    public static CountPlacement m_191628_(int count) { return new CountPlacement(count); } // of

    public int count() { return count; }

    @Override
    protected String kind() { return "count"; }
}
