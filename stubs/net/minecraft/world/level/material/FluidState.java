// Stand-in for Minecraft's FluidState: only what Crownfall calls.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

/** The fluid in a block, by name, and whether it is a source; the stand-in keeps no flowing levels. */
public final class FluidState {
    public static final FluidState EMPTY = new FluidState(null);
    public static final FluidState WATER = new FluidState("water");
    public static final FluidState LAVA = new FluidState("lava");

    private final String fluid;

    private FluidState(String fluid) { this.fluid = fluid; }

    public boolean m_76170_() { return fluid != null; } // isSource

    /** The vanilla fluid tags hold the fluid of their own name (and its flowing form, which is not kept here). */
    public boolean m_205070_(TagKey<Fluid> tag) { return fluid != null && tag.location().m_135815_().equals(fluid); } // is(tag)
}
