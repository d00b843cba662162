// Stand-in for Minecraft's PlacedFeature: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    // Refers to placed features by registry id and needs the registries to resolve them.
    public static final Codec<HolderSet<PlacedFeature>> f_191774_ = Codec.unsupported("placed feature list"); // LIST_CODEC

    public PlacedFeature {
        placement = List.copyOf(placement);
    }
}
