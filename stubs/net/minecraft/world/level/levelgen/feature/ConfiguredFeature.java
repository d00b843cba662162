// Stand-in for Minecraft's ConfiguredFeature: only what Crownfall calls.
package net.minecraft.world.level.levelgen.feature;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public record ConfiguredFeature<FC extends FeatureConfiguration, F extends Feature<FC>>(F feature, FC config) {
    /** {"type": feature id, "config": {...}}, as in data/<ns>/worldgen/configured_feature. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<ConfiguredFeature<?, ?>> DIRECT_CODEC = Feature.REGISTRY_CODEC.dispatch("type",
            (ConfiguredFeature<?, ?> cf) -> cf.feature(), f -> (Codec) f.configuredCodec());
}
