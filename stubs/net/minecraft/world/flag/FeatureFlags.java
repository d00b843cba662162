// Stand-in for Minecraft's FeatureFlags: only what Crownfall calls.
package net.minecraft.world.flag;

import java.util.Set;

public final class FeatureFlags {
    private FeatureFlags() {}

    public static final FeatureFlagRegistry f_244280_ = new FeatureFlagRegistry(Set.of("minecraft:vanilla")); // REGISTRY
}
