// Stand-in for Minecraft's Biome: only what Crownfall calls.
package net.minecraft.world.level.biome;

import com.mojang.serialization.Codec;
import com.mojang.serialization.HolderCodecs;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.Registries;

/** A biome; its settings are not modelled. */
public class Biome {
    // Both refer to biomes by registry id; decoding resolves them in the registries the decoder is given.
    public static final Codec<Holder<Biome>> f_47431_ = HolderCodecs.holder(Registries.f_256952_); // CODEC
    public static final Codec<HolderSet<Biome>> f_47432_ = HolderCodecs.holderSet(Registries.f_256952_); // LIST_CODEC
}
