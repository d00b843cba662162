// Stand-in for Minecraft's Blender: only what Crownfall calls.
package net.minecraft.world.level.levelgen.blending;

/** Blending with old-world chunks; the stand-in never blends. */
public class Blender {
}
