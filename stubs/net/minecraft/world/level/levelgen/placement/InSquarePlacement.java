// Stand-in for Minecraft's InSquarePlacement: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

/** Moves each position to a random column of the chunk. */
public class InSquarePlacement extends PlacementModifier {
    private static final InSquarePlacement INSTANCE = new InSquarePlacement();

    public static InSquarePlacement m_191715_() { return INSTANCE; } // spread

    @Override
    protected String kind() { return "in_square"; }
}
