// Stand-in for Minecraft's FluidState: only what Crownfall calls.
package net.minecraft.world.level.material;

/** Whether the fluid in a block is a source; the stand-in keeps no fluid kinds or flowing levels. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(false);
    public static final FluidState SOURCE = new FluidState(true);

    private final boolean source;

    private FluidState(boolean source) { this.source = source; }

    public boolean m_76170_() { return source; } // isSource
}
