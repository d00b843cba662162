// Stand-in for Minecraft's Biome: only what Crownfall calls.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;

/** A biome; its settings are not modelled. */
public class Biome {
    // Both refer to biomes by registry id and need the registries to resolve them.
    public static final Codec<Holder<Biome>> f_47431_ = Codec.unsupported("biome"); // CODEC
    public static final Codec<HolderSet<Biome>> f_47432_ = Codec.unsupported("biome list"); // LIST_CODEC
}
