package com.melridor.crownfall.data;

import com.melridor.crownfall.registry.CrownfallBlocks;
import com.melridor.crownfall.registry.CrownfallItems;

import java.util.List;
import java.util.Set;

import net.minecraft.data.PackOutput;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.data.loot.LootTableProvider;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraftforge.registries.RegistryObject;

/**
 * Per-block loot tables. Every block drops itself except silver ore, which drops
 * raw silver (with fortune applied).
 */
public final class CrownfallLootTableProvider {
    private CrownfallLootTableProvider() {
    }

    /** Returns the {@link LootTableProvider} wired with the BLOCKS sub-provider. */
    public static LootTableProvider create(PackOutput output) {
        // No extra required tables. The single sub-provider generates block loot under the block
        // parameter set.
        return new LootTableProvider(output, Set.of(),
                List.of(new LootTableProvider.SubProviderEntry(CrownfallBlockLoot::new,
                        LootContextParamSets.f_81421_)));
    }

    private static final class CrownfallBlockLoot extends BlockLootSubProvider {
        private CrownfallBlockLoot() {
            // No items are exempt from the explosion rules, and all feature flags are enabled so
            // every block is accepted.
            super(Set.of(), FeatureFlags.f_244280_.m_247355_());
        }

        @Override
        protected void m_245660_() {
            // Silver ore drops raw silver instead of itself, using the vanilla
            // ore-drop table so fortune multiplies the drop.
            m_246481_(CrownfallBlocks.SILVER_ORE.get(),
                    (Block block) -> m_246109_(block, CrownfallItems.RAW_SILVER.get()));
            // Deepslate ore drops the same raw silver as the stone ore.
            m_246481_(CrownfallBlocks.DEEPSLATE_SILVER_ORE.get(),
                    (Block block) -> m_246109_(block, CrownfallItems.RAW_SILVER.get()));
            // The remaining blocks drop themselves.
            m_245724_(CrownfallBlocks.MINT.get());
            m_245724_(CrownfallBlocks.BARRACKS.get());
            m_245724_(CrownfallBlocks.MUSTER_POST.get());
            m_245724_(CrownfallBlocks.CLAIM_FLAG.get());
            m_245724_(CrownfallBlocks.BOUNTY_BOARD.get());
            m_245724_(CrownfallBlocks.TAVERN.get());
            m_245724_(CrownfallBlocks.DOCKS.get());
        }

        @Override
        protected Iterable<Block> getKnownBlocks() {
            // Every block registered through CrownfallBlocks must get a table above. The base
            // provider checks these known blocks and fails generation when one is missing.
            return CrownfallBlocks.BLOCKS.getEntries().stream().map(RegistryObject::get).toList();
        }
    }
}
