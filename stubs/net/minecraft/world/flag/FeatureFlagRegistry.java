// Stand-in for Minecraft's FeatureFlagRegistry: only what Crownfall calls.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlagRegistry {
    private final FeatureFlagSet all;

    public FeatureFlagRegistry(Set<String> names) { this.all = new FeatureFlagSet(Set.copyOf(names)); }

    public FeatureFlagSet m_247355_() { return all; } // allFlags
}
