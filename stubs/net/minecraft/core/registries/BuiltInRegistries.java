// Stand-in for Minecraft's BuiltInRegistries: only what Crownfall calls.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BuiltInRegistries {
    private BuiltInRegistries() {}

    /**
     * Minecraft's BLOCK is defaulted to air; this is a plain MappedRegistry.
     */
    public static final MappedRegistry<Block> f_256975_ = new MappedRegistry<>(Registries.f_256747_); // BLOCK

    static { // the stand-in's vanilla blocks
        Blocks.standinVanilla().forEach((id, block) ->
                f_256975_.register(ResourceKey.m_135785_(Registries.f_256747_, new ResourceLocation(id)), block));
    }
}
