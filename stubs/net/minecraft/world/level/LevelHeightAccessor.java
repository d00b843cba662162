// Stand-in for Minecraft's LevelHeightAccessor: only what Crownfall calls.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    int m_141928_(); // getHeight
    int m_141937_(); // getMinBuildHeight
    default int m_151558_() { return m_141937_() + m_141928_(); } // getMaxBuildHeight
}
