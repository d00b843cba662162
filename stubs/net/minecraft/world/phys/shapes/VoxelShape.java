// Stand-in for Minecraft's VoxelShape: only what Crownfall calls.
package net.minecraft.world.phys.shapes;

/** The stand-in knows two shapes only: the empty one and the full block. */
public final class VoxelShape {
    private final boolean empty;

    VoxelShape(boolean empty) { this.empty = empty; }

    /**
     * A fixed flag in this stub; Minecraft derives emptiness from the shape's boxes.
     */
    public boolean m_83281_() { return empty; } // isEmpty
}
