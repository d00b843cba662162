// Stand-in for Minecraft's DifficultyInstance: only what Crownfall calls.
package net.minecraft.world;

/** The local difficulty at a place and time; Crownfall only passes it on, so the stand-in holds nothing yet. */
public class DifficultyInstance {
}
