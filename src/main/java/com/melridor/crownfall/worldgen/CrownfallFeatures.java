/*
 * Builds the data-generation entries for silver ore: a configured ore feature, a placed feature
 * that wraps it, and a biome modifier that attaches the placed feature to a biome tag. Each
 * bootstrap method registers one entry into its context. Each later stage finds the earlier one by
 * resource key: the placed feature resolves SILVER_ORE_CONFIGURED, and the modifier resolves
 * SILVER_ORE_PLACED from their lookups. All three keys share the path silver_ore but sit in
 * different registries, so they do not clash.
 */
package com.melridor.crownfall.worldgen;

import com.melridor.crownfall.registry.CrownfallBlocks;

import java.util.List;

import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.BootstapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.levelgen.GenerationStep;
import net.minecraft.world.level.levelgen.VerticalAnchor;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.OreConfiguration;
import net.minecraft.world.level.levelgen.placement.BiomeFilter;
import net.minecraft.world.level.levelgen.placement.CountPlacement;
import net.minecraft.world.level.levelgen.placement.HeightRangePlacement;
import net.minecraft.world.level.levelgen.placement.InSquarePlacement;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;
import net.minecraft.world.level.levelgen.structure.templatesystem.TagMatchTest;
import net.minecraftforge.common.world.BiomeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public final class CrownfallFeatures {
    public static final ResourceKey<ConfiguredFeature<?, ?>> SILVER_ORE_CONFIGURED = ResourceKey.m_135785_(
            Registries.f_256911_,
            id("silver_ore")
    );
    public static final ResourceKey<PlacedFeature> SILVER_ORE_PLACED = ResourceKey.m_135785_(
            Registries.f_256988_,
            id("silver_ore")
    );
    public static final ResourceKey<BiomeModifier> SILVER_ORE_MODIFIER = ResourceKey.m_135785_(
            ForgeRegistries.Keys.BIOME_MODIFIERS,
            id("silver_ore")
    );

    private CrownfallFeatures() {
    }

    /**
     * Every key in this class is namespaced to crownfall.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("crownfall", path);
    }

    public static void bootstrapConfigured(BootstapContext<ConfiguredFeature<?, ?>> context) {
        RuleTest stoneOreReplaceables = new TagMatchTest(BlockTags.f_144266_);
        RuleTest deepslateOreReplaceables = new TagMatchTest(BlockTags.f_144267_);
        // There are two targets. Blocks matching the first tag become the silver ore state, and
        // blocks matching the second tag become the deepslate silver ore state.
        List<OreConfiguration.TargetBlockState> targets = List.of(
                OreConfiguration.m_161021_(stoneOreReplaceables, CrownfallBlocks.SILVER_ORE.get().m_49966_()),
                OreConfiguration.m_161021_(deepslateOreReplaceables, CrownfallBlocks.DEEPSLATE_SILVER_ORE.get().m_49966_())
        );

        // The 9 is the ore configuration's vein size, passed with both targets to
        // Feature.f_65731_.
        context.m_255272_(SILVER_ORE_CONFIGURED, new ConfiguredFeature<>(
                Feature.f_65731_,
                new OreConfiguration(targets, 9)
        ));
    }

    public static void bootstrapPlaced(BootstapContext<PlacedFeature> context) {
        // Placement modifiers apply in the listed order: a count of 4, a spread within the chunk
        // square, a height range between anchors built from -64 and 32, then a biome filter. The
        // feature itself is fetched by SILVER_ORE_CONFIGURED, the key that bootstrapConfigured
        // registers.
        context.m_255272_(SILVER_ORE_PLACED, new PlacedFeature(
                context.m_255420_(Registries.f_256911_).m_255043_(SILVER_ORE_CONFIGURED),
                List.of(
                        CountPlacement.m_191628_(4),
                        InSquarePlacement.m_191715_(),
                        HeightRangePlacement.m_191692_(VerticalAnchor.m_158922_(-64), VerticalAnchor.m_158922_(32)),
                        BiomeFilter.m_191561_()
                )
        ));
    }

    public static void bootstrapBiomeModifiers(BootstapContext<BiomeModifier> context) {
        // This uses the config-gated modifier, so even with this entry present the ore is added
        // only while the config flag is on. Biomes come from the tag BiomeTags.f_215817_, and the
        // feature set holds only the placed silver ore holder.
        context.m_255272_(SILVER_ORE_MODIFIER, new CrownfallBiomeModifiers.ConfigGatedAddFeaturesModifier(
                context.m_255420_(Registries.f_256952_).m_254956_(BiomeTags.f_215817_),
                HolderSet.m_205809_(context.m_255420_(Registries.f_256988_).m_255043_(SILVER_ORE_PLACED)),
                GenerationStep.Decoration.UNDERGROUND_ORES
        ));
    }
}
