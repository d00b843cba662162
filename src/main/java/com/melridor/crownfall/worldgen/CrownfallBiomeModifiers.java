/*
 * Defines a biome modifier that adds a set of placed features to matching biomes at one generation
 * step, and registers the codec for it. The codec reads three fields, biomes, features and step,
 * into the record. The record's codec() returns that same registered codec, so SERIALIZERS must be
 * registered before any modifier is serialized. During biome loading, modify acts only in the ADD
 * phase and only while the silver-ore config flag is on. The flag is read each time modify runs,
 * not fixed into the data.
 */
package com.melridor.crownfall.worldgen;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.melridor.crownfall.config.CrownfallCommonConfig;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.common.world.ModifiableBiomeInfo;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CrownfallBiomeModifiers {
    private CrownfallBiomeModifiers() {
    }

    /**
     * Deferred register under the crownfall namespace; its entries resolve only after it is
     * attached to the mod event bus.
     */
    public static final DeferredRegister<Codec<? extends BiomeModifier>> SERIALIZERS =
            DeferredRegister.create(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS, "crownfall");

    public static final RegistryObject<Codec<ConfigGatedAddFeaturesModifier>> CONFIG_GATED_ADD_FEATURES =
            SERIALIZERS.register("config_gated_add_features", () -> RecordCodecBuilder.create(instance -> instance.group(
                    Biome.f_47432_.fieldOf("biomes").forGetter(ConfigGatedAddFeaturesModifier::biomes),
                    PlacedFeature.f_191774_.fieldOf("features").forGetter(ConfigGatedAddFeaturesModifier::features),
                    GenerationStep.Decoration.f_224188_.fieldOf("step").forGetter(ConfigGatedAddFeaturesModifier::step)
            ).apply(instance, ConfigGatedAddFeaturesModifier::new)));

    public record ConfigGatedAddFeaturesModifier(HolderSet<Biome> biomes,
                                                 HolderSet<PlacedFeature> features,
                                                 GenerationStep.Decoration step) implements BiomeModifier {
        @Override
        public void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder) {
            // All three gates must pass. A call in any other phase, with the flag off, or for a
            // biome that fails the set's m_203333_ check leaves the builder untouched.
            if (phase != Phase.ADD || !CrownfallCommonConfig.GENERATE_SILVER_ORE.get() || !this.biomes.m_203333_(biome)) {
                return;
            }

            // Every feature in the set is added at the same step, and an empty set adds nothing.
            this.features.forEach(feature -> builder.getGenerationSettings().m_255419_(this.step, feature));
        }

        @Override
        public Codec<? extends BiomeModifier> codec() {
            return CONFIG_GATED_ADD_FEATURES.get();
        }
    }
}
