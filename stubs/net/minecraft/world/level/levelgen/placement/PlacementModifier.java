// Stand-in for Minecraft's PlacementModifier: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

/** One step of a placed feature's placement; applying placements is not modelled. */
public abstract class PlacementModifier {
}
