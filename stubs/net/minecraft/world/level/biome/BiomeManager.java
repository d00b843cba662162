// Stand-in for Minecraft's BiomeManager: only what Crownfall calls.
package net.minecraft.world.level.biome;

/** Passed to carvers; the mod reads nothing from it. */
public class BiomeManager {
}
