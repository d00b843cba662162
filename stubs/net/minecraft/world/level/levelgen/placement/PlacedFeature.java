// Stand-in for Minecraft's PlacedFeature: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.HolderCodecs;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;

public record PlacedFeature(Holder<ConfiguredFeature<?, ?>> feature, List<PlacementModifier> placement) {
    /** {"feature": configured feature id, "placement": [...]}, as in data/<ns>/worldgen/placed_feature. */
    public static final Codec<PlacedFeature> DIRECT_CODEC = RecordCodecBuilder.create(instance -> instance.group(
            HolderCodecs.holder(Registries.f_256911_).fieldOf("feature").forGetter(PlacedFeature::feature),
            PlacementModifier.CODEC.listOf().fieldOf("placement").forGetter(PlacedFeature::placement)
    ).apply(instance, PlacedFeature::new));
    // Placed features by registry id (or "#tag"), resolved in the registries the decoder is given.
    public static final Codec<HolderSet<PlacedFeature>> f_191774_ = HolderCodecs.holderSet(Registries.f_256988_); // LIST_CODEC

    public PlacedFeature {
        placement = List.copyOf(placement);
    }
}
