// Stand-in for Minecraft's ClipContext: only what Crownfall calls.
package net.minecraft.world.level;

public class ClipContext {
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
