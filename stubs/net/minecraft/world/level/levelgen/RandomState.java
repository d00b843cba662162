// Stand-in for Minecraft's RandomState: only what Crownfall calls.
package net.minecraft.world.level.levelgen;

/** The seeded noise state of a level; the stand-in's generators read no noise from it. */
public final class RandomState {
}
