// Stand-in for Forge's BiomeModifier: only what Crownfall calls.
package net.minecraftforge.common.world;

import java.util.function.Function;

import com.mojang.serialization.Codec;
import com.mojang.serialization.HolderCodecs;

import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;
import net.minecraftforge.registries.ForgeRegistries;

public interface BiomeModifier {
    /** {"type": id of the modifier's registered codec, ...its fields}, as in data/<ns>/forge/biome_modifier. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    Codec<BiomeModifier> DIRECT_CODEC = HolderCodecs.byName(ForgeRegistries.Keys.BIOME_MODIFIER_SERIALIZERS)
            .dispatch("type", BiomeModifier::codec, (Function) Function.identity());

    /** Called once per biome and phase while the biome's settings are being built. */
    void modify(Holder<Biome> biome, Phase phase, ModifiableBiomeInfo.BiomeInfo.Builder builder);

    Codec<? extends BiomeModifier> codec();

    enum Phase { BEFORE_EVERYTHING, ADD, REMOVE, MODIFY, AFTER_EVERYTHING }
}
