// Stand-in for Minecraft's OreFeature: only what Crownfall calls.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

public class OreFeature extends Feature<OreConfiguration> {
    public OreFeature() { super(OreConfiguration.CODEC); }
}
