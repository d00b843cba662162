/*
 * Registers block entity types for the barracks and muster post under the crownfall namespace,
 * each binding its block entity constructor to the matching block from CrownfallBlocks.
 */
package com.melridor.crownfall.registry;

import com.melridor.crownfall.military.BarracksBlockEntity;
import com.melridor.crownfall.military.MusterPostBlockEntity;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class CrownfallBlockEntities {

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
        DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "crownfall");

    /**
     * The supplier calls CrownfallBlocks.BARRACKS.get(), so it must only run after the block
     * register has fired; the same holds for MUSTER_POST below.
     */
    public static final RegistryObject<BlockEntityType<BarracksBlockEntity>> BARRACKS =
        BLOCK_ENTITIES.register("barracks", () -> BlockEntityType.Builder
            .m_155273_(BarracksBlockEntity::new, new Block[]{CrownfallBlocks.BARRACKS.get()})
            .m_58966_(null));

    public static final RegistryObject<BlockEntityType<MusterPostBlockEntity>> MUSTER_POST =
        BLOCK_ENTITIES.register("muster_post", () -> BlockEntityType.Builder
            .m_155273_(MusterPostBlockEntity::new, new Block[]{CrownfallBlocks.MUSTER_POST.get()})
            .m_58966_(null));

    private CrownfallBlockEntities() {}
}
