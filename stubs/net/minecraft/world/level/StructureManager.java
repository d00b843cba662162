// Stand-in for Minecraft's StructureManager: only what Crownfall calls.
package net.minecraft.world.level;

/** Structure starts and references of a level; the stand-in places no structures. */
public class StructureManager {
}
