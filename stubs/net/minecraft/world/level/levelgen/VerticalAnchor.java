// Stand-in for Minecraft's VerticalAnchor: only what Crownfall calls.
package net.minecraft.world.level.levelgen;

public interface VerticalAnchor {
    static VerticalAnchor m_158922_(int y) { return new Absolute(y); } // absolute

    record Absolute(int y) implements VerticalAnchor {
    }
}
