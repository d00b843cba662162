// Stand-in for Minecraft's StructureSet: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure;

/**
 * Empty here; Minecraft's holds a list of structures and a placement.
 */
public record StructureSet()  {
}
