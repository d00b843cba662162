// Stand-in for Minecraft's HeightRangePlacement: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

import net.minecraft.world.level.levelgen.VerticalAnchor;

/** Picks a Y uniformly between two anchors, both inclusive. */
public class HeightRangePlacement extends PlacementModifier {
    private final VerticalAnchor min;
    private final VerticalAnchor max;

    private HeightRangePlacement(VerticalAnchor min, VerticalAnchor max) {
        this.min = min;
        this.max = max;
    }

    public static HeightRangePlacement m_191692_(VerticalAnchor min, VerticalAnchor max) { // uniform
        return new HeightRangePlacement(min, max);
    }

    public VerticalAnchor min() { return min; }

    public VerticalAnchor max() { return max; }

    @Override
    protected String kind() { return "height_range"; }
}
