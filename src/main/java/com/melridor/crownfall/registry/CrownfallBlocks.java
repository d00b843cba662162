/*
 * Declares the mod's blocks in one deferred register under the crownfall namespace, grouped by
 * feature: silver ore and its deepslate variant, the mint, barracks and muster post, docks,
 * tavern, bounty board and claim flag. Each supplier builds its block from a fresh property chain,
 * and nothing is created until the register fires. Block entity types read the barracks and muster
 * post entries through get(), so they depend on this register firing first.
 */
package com.melridor.crownfall.registry;

import com.melridor.crownfall.block.MintBlock;
import com.melridor.crownfall.military.BarracksBlock;
import com.melridor.crownfall.military.MusterPostBlock;
import com.melridor.crownfall.monster.BountyBoardBlock;
import com.melridor.crownfall.settlement.tavern.TavernBlock;
import com.melridor.crownfall.war.ClaimFlagBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CrownfallBlocks {

    /**
     * Uses the same crownfall namespace as the block entity, entity and creative tab registers, so
     * a block and its block entity share the id barracks or muster_post under one namespace.
     */
    public static final DeferredRegister<Block> BLOCKS =
        DeferredRegister.create(ForgeRegistries.BLOCKS, "crownfall");

    // ---------------- Ore ----------------

    public static final RegistryObject<Block> SILVER_ORE = BLOCKS.register("silver_ore",
        () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283947_)
            .m_60999_()
            .m_60913_(3.0F, 3.0F)));

    /**
     * Same chain as SILVER_ORE but with a different map colour, a larger first m_60913_ value
     * (4.5F versus 3.0F) and an added sound type.
     */
    public static final RegistryObject<Block> DEEPSLATE_SILVER_ORE = BLOCKS.register("deepslate_silver_ore",
        () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283875_)
            .m_60999_()
            .m_60913_(4.5F, 3.0F)
            .m_60918_(SoundType.f_154677_)));

    // ---------------- Economy ----------------

    public static final RegistryObject<Block> MINT = BLOCKS.register("mint",
        () -> new MintBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283947_)
            .m_60999_()
            .m_60913_(3.5F, 6.0F)));

    // ---------------- Military ----------------

    public static final RegistryObject<Block> BARRACKS = BLOCKS.register("barracks",
        () -> new BarracksBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283947_)
            .m_60999_()
            .m_60913_(3.5F, 6.0F)));

    /**
     * Unlike BARRACKS, this chain has no m_60999_() call and adds a sound type; DOCKS, TAVERN and
     * BOUNTY_BOARD repeat its colour, values and sound exactly.
     */
    public static final RegistryObject<Block> MUSTER_POST = BLOCKS.register("muster_post",
        () -> new MusterPostBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60913_(2.0F, 3.0F)
            .m_60918_(SoundType.f_56736_)));

    // ---------------- Maritime ----------------

    public static final RegistryObject<Block> DOCKS = BLOCKS.register("docks",
        () -> new Block(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60913_(2.0F, 3.0F)
            .m_60918_(SoundType.f_56736_)));

    // ---------------- Settlement ----------------

    public static final RegistryObject<Block> TAVERN = BLOCKS.register("tavern",
        () -> new TavernBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60913_(2.0F, 3.0F)
            .m_60918_(SoundType.f_56736_)));

    // ---------------- Monsters & War ----------------

    public static final RegistryObject<Block> BOUNTY_BOARD = BLOCKS.register("bounty_board",
        () -> new BountyBoardBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283825_)
            .m_60913_(2.0F, 3.0F)
            .m_60918_(SoundType.f_56736_)));

    /**
     * Differs from the muster post chain only in map colour and a lower first m_60913_ value,
     * 1.5F.
     */
    public static final RegistryObject<Block> CLAIM_FLAG = BLOCKS.register("claim_flag",
        () -> new ClaimFlagBlock(BlockBehaviour.Properties.m_284310_()
            .m_284180_(MapColor.f_283913_)
            .m_60913_(1.5F, 3.0F)
            .m_60918_(SoundType.f_56736_)));

    /**
     * Holds only static registry entries, so it is never instantiated.
     */
    private CrownfallBlocks() {}
}
