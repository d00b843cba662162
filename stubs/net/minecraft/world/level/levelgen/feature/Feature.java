// Stand-in for Minecraft's Feature: only what Crownfall calls.
package net.minecraft.world.level.levelgen.feature;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;

/** A kind of world feature with the codec of its configuration; placing features is not modelled. */
public abstract class Feature<FC extends FeatureConfiguration> {
    /** The feature registry: vanilla features by id. */
    static final Map<String, Feature<?>> BY_ID = new LinkedHashMap<>();

    public static final Feature<OreConfiguration> f_65731_ = register("minecraft:ore", new OreFeature()); // ORE

    /** Writes a feature as its registry id. */
    public static final Codec<Feature<?>> REGISTRY_CODEC = Codec.of(
            f -> BY_ID.entrySet().stream().filter(e -> e.getValue() == f).findFirst()
                    .map(e -> DataResult.success((com.google.gson.JsonElement) new JsonPrimitive(e.getKey())))
                    .orElseGet(() -> DataResult.error(() -> "Unregistered feature " + f)),
            json -> Codec.STRING.decode(json).flatMap(id -> {
                // Only minecraft:ore is registered here, so other vanilla feature ids that
                // Minecraft accepts give an error.
                Feature<?> f = BY_ID.get(id.contains(":") ? id : "minecraft:" + id);
                return f != null ? DataResult.success(f) : DataResult.error(() -> "Unknown feature " + id);
            }));

    private final Codec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec;

    protected Feature(Codec<FC> configCodec) {
        this.configuredCodec = RecordCodecBuilder.create(instance -> instance.group(
                configCodec.fieldOf("config").forGetter((ConfiguredFeature<FC, Feature<FC>> cf) -> cf.config())
        ).apply(instance, c -> new ConfiguredFeature<>(this, c)));
    }

    private static <C extends FeatureConfiguration, F extends Feature<C>> F register(String id, F feature) {
        BY_ID.put(id, feature);
        return feature;
    }

    /** {"config": ...} for a configured feature of this kind. */
    public Codec<ConfiguredFeature<FC, Feature<FC>>> configuredCodec() { return configuredCodec; }
}
