// Stand-in for Minecraft's Fluid: only what Crownfall calls (the type of the fluid tags).
package net.minecraft.world.level.material;

public abstract class Fluid {
}
