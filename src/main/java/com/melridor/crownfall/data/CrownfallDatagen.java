/*
 * Registers every Crownfall data provider with the generator from the gather-data event, which the
 * annotation subscribes to on the mod event bus. The language, blockstate and item model providers
 * run only when the event requests client data. Recipes, loot, tags, the JSON catalogs and the
 * worldgen registry entries run only for server data. The block tags provider is kept in a local
 * so its tag contents can be handed to the item tags provider, which copies the silver ore block
 * tag.
 */
package com.melridor.crownfall.data;

import com.melridor.crownfall.worldgen.CrownfallFeatures;

import java.util.Set;
import java.util.concurrent.CompletableFuture;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistrySetBuilder;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.PackOutput;
import net.minecraftforge.common.data.DatapackBuiltinEntriesProvider;
import net.minecraftforge.common.data.ExistingFileHelper;
import net.minecraftforge.data.event.GatherDataEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Hooked onto the {@link GatherDataEvent} fired on the mod bus; registers the
 * client-side and server-side data providers.
 */
@Mod.EventBusSubscriber(modid = "crownfall", bus = Mod.EventBusSubscriber.Bus.MOD)
public final class CrownfallDatagen {
    /**
     * Private constructor, because the class only holds the static event handler.
     */
    private CrownfallDatagen() {
    }

    @SubscribeEvent
    public static void gatherData(GatherDataEvent event) {
        DataGenerator generator = event.getGenerator();
        PackOutput output = generator.getPackOutput();
        ExistingFileHelper existingFileHelper = event.getExistingFileHelper();
        CompletableFuture<HolderLookup.Provider> lookupProvider = event.getLookupProvider();

        // The boolean gates each provider: when it is false for this run, the provider is not run.
        generator.addProvider(event.includeClient(), new CrownfallLanguageProvider(output, "en_us"));
        // Each locale is a separate provider instance writing its own language file.
        generator.addProvider(event.includeClient(), new CrownfallLanguageProvider(output, "tr_tr"));
        generator.addProvider(event.includeClient(), new CrownfallBlockStateProvider(output, existingFileHelper));
        generator.addProvider(event.includeClient(), new CrownfallItemModelProvider(output, existingFileHelper));

        generator.addProvider(event.includeServer(), new CrownfallRecipeProvider(output));
        generator.addProvider(event.includeServer(), CrownfallLootTableProvider.create(output));
        // Created before it is added so the same instance can feed both the generator and the item
        // tags provider.
        CrownfallBlockTagsProvider blockTags = new CrownfallBlockTagsProvider(output, lookupProvider, existingFileHelper);
        generator.addProvider(event.includeServer(), blockTags);
        // Receives the block tags' contents future, so the item tag copies can resolve against the
        // block tags built by this run.
        generator.addProvider(event.includeServer(), new CrownfallItemTagsProvider(output, lookupProvider,
                blockTags.m_274426_(), existingFileHelper));
        generator.addProvider(event.includeServer(), new CrownfallGoodsProvider(output));
        generator.addProvider(event.includeServer(), new CrownfallCityPlansProvider(output));
        generator.addProvider(event.includeServer(), new CrownfallStructuresProvider(output));
        generator.addProvider(event.includeServer(), new CrownfallUnitsProvider(output));
        generator.addProvider(event.includeServer(), new CrownfallNationsProvider(output));
        generator.addProvider(event.includeServer(), new CrownfallMonstersProvider(output));
        generator.addProvider(event.includeServer(), new CrownfallArtifactsProvider(output));
        generator.addProvider(event.includeServer(), new CrownfallQuestsProvider(output));
        // Builds configured features, placed features and biome modifiers from the
        // CrownfallFeatures bootstrap methods into datapack JSON; the final set limits output to
        // the crownfall namespace.
        generator.addProvider(event.includeServer(), new DatapackBuiltinEntriesProvider(output,
                lookupProvider,
                new RegistrySetBuilder()
                        .m_254916_(Registries.f_256911_, CrownfallFeatures::bootstrapConfigured)
                        .m_254916_(Registries.f_256988_, CrownfallFeatures::bootstrapPlaced)
                        .m_254916_(ForgeRegistries.Keys.BIOME_MODIFIERS,
                                CrownfallFeatures::bootstrapBiomeModifiers),
                Set.of("crownfall")));
    }
}
