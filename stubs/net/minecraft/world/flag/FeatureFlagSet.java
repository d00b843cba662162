// Stand-in for Minecraft's FeatureFlagSet: only what Crownfall calls.
package net.minecraft.world.flag;

import java.util.Set;

/** A set of enabled feature flags, kept by name. */
public record FeatureFlagSet(Set<String> flags) {
}
