// Stand-in for Minecraft's PlacementModifier: only what Crownfall calls.
package net.minecraft.world.level.levelgen.placement;

import java.util.LinkedHashMap;
import java.util.Map;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.world.level.levelgen.VerticalAnchor;

/** One step of a placed feature's placement; applying placements is not modelled. */
public abstract class PlacementModifier {
    /** The placement modifier types by id, with the codec of each. */
    private static final Map<String, Codec<? extends PlacementModifier>> TYPES = new LinkedHashMap<>();

    /**
     * Accepts only {"absolute": y} anchors, while Minecraft's VerticalAnchor codec also reads
     * above_bottom and below_top.
     */
    private static final Codec<VerticalAnchor> ANCHOR = RecordCodecBuilder.<VerticalAnchor.Absolute>create(i -> i.group(
            Codec.INT.fieldOf("absolute").forGetter(VerticalAnchor.Absolute::y)
    ).apply(i, VerticalAnchor.Absolute::new)).xmap(a -> a, a -> (VerticalAnchor.Absolute) a);

    static {
        // Reads count as a plain int, where Minecraft's CountPlacement takes an int provider from
        // 0 to 256.
        TYPES.put("minecraft:count", RecordCodecBuilder.<CountPlacement>create(i -> i.group(
                Codec.INT.fieldOf("count").forGetter(CountPlacement::count)).apply(i, CountPlacement::m_191628_)));
        TYPES.put("minecraft:in_square", MapCodec.unit(InSquarePlacement.m_191715_()).codec());
        TYPES.put("minecraft:biome", MapCodec.unit(BiomeFilter.m_191561_()).codec());
        // {"height": {"type": "minecraft:uniform", "min_inclusive": anchor, "max_inclusive": anchor}}
        Codec<HeightRangePlacement> uniform = RecordCodecBuilder.<HeightRangePlacement>create(i -> i.group(
                ANCHOR.fieldOf("min_inclusive").forGetter(HeightRangePlacement::min),
                ANCHOR.fieldOf("max_inclusive").forGetter(HeightRangePlacement::max)).apply(i, HeightRangePlacement::m_191692_));
        // Decodes only the uniform height provider, unlike Minecraft, which also has constant,
        // trapezoid and biased ones.
        Codec<HeightRangePlacement> height = Codec.STRING.dispatch("type", h -> "minecraft:uniform", t -> uniform);
        TYPES.put("minecraft:height_range", RecordCodecBuilder.<HeightRangePlacement>create(i -> i.group(
                height.fieldOf("height").forGetter(h -> h)).apply(i, h -> h)));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Codec<PlacementModifier> CODEC = Codec.of(
            (String type) -> DataResult.success((com.google.gson.JsonElement) new JsonPrimitive(type)),
            json -> Codec.STRING.decode(json).flatMap(type -> TYPES.containsKey(type) ? DataResult.success(type)
                    : DataResult.error(() -> "Unknown placement modifier " + type)))
            .dispatch("type", PlacementModifier::type, type -> (Codec) TYPES.get(type));

    private String type() {
        return TYPES.entrySet().stream().filter(e -> e.getKey().endsWith(":" + kind())).findFirst().orElseThrow().getKey();
    }

    /** The type's name: count, in_square, height_range, biome. */
    protected abstract String kind();
}
