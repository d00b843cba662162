// Stand-in for Minecraft's OreConfiguration: only what Crownfall calls.
package net.minecraft.world.level.levelgen.feature.configurations;

import java.util.List;
import java.util.Optional;

import com.google.gson.JsonObject;
import com.mojang.serialization.DataResult;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraft.world.level.levelgen.structure.templatesystem.RuleTest;

/** Which blocks an ore vein replaces with what, the vein size and the chance to skip blocks facing air. */
public class OreConfiguration implements FeatureConfiguration {
    /** {"Name": block id, "Properties": {name: value}}, as Minecraft writes block states. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static final Codec<BlockState> STATE_CODEC = Codec.of(state -> {
        JsonObject json = new JsonObject();
        json.addProperty("Name", ForgeRegistries.BLOCKS.getKey(state.m_60734_()) != null
                ? ForgeRegistries.BLOCKS.getKey(state.m_60734_()).toString()
                : BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString());
        if (!state.m_61148_().isEmpty()) {
            JsonObject properties = new JsonObject();
            state.m_61148_().forEach((p, v) -> properties.addProperty(p.m_61708_(), ((Property) p).m_6940_(v)));
            json.add("Properties", properties);
        }
        return DataResult.success(json);
    }, json -> {
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("Name")) {
            return DataResult.error(() -> "Not a block state: " + json);
        }
        ResourceLocation id = ResourceLocation.parse(json.getAsJsonObject().get("Name").getAsString());
        Block block = ForgeRegistries.BLOCKS.getValue(id);
        if (block == null) block = BuiltInRegistries.f_256975_.m_7745_(id);
        if (block == null) return DataResult.error(() -> "Unknown block " + id);
        BlockState state = block.m_49966_();
        JsonObject properties = json.getAsJsonObject().getAsJsonObject("Properties");
        if (properties != null) {
            for (var e : properties.entrySet()) {
                Property p = block.m_49965_().m_61081_(e.getKey());
                Optional<Comparable> value = p == null ? Optional.empty() : p.m_6215_(e.getValue().getAsString());
                if (value.isEmpty()) return DataResult.error(() -> "Bad property " + e.getKey() + " of " + id);
                state = state.m_61124_(p, value.get());
            }
        }
        return DataResult.success(state);
    });

    /**
     * Plain INT and FLOAT accept any number here; Minecraft's codec limits size to 0 through 64
     * and the discard chance to 0 through 1, and fails to decode outside them.
     */
    public static final Codec<OreConfiguration> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            TargetBlockState.CODEC.listOf().fieldOf("targets").forGetter((OreConfiguration c) -> c.f_161005_),
            Codec.INT.fieldOf("size").forGetter((OreConfiguration c) -> c.f_67839_),
            Codec.FLOAT.fieldOf("discard_chance_on_air_exposure").forGetter((OreConfiguration c) -> c.f_161006_)
    ).apply(instance, OreConfiguration::new));

    public final List<TargetBlockState> f_161005_; // targetStates
    public final int f_67839_; // size
    public final float f_161006_; // discardChanceOnAirExposure

    public OreConfiguration(List<TargetBlockState> targetStates, int size, float discardChanceOnAirExposure) {
        this.f_161005_ = List.copyOf(targetStates);
        this.f_67839_ = size;
        this.f_161006_ = discardChanceOnAirExposure;
    }

    public OreConfiguration(List<TargetBlockState> targetStates, int size) { this(targetStates, size, 0.0f); }

    public static TargetBlockState m_161021_(RuleTest target, BlockState state) { // target
        return new TargetBlockState(target, state);
    }

    public static class TargetBlockState {
        public static final Codec<TargetBlockState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                RuleTest.CODEC.fieldOf("target").forGetter((TargetBlockState t) -> t.f_161032_),
                STATE_CODEC.fieldOf("state").forGetter((TargetBlockState t) -> t.f_161033_)
        ).apply(instance, TargetBlockState::new));

        public final RuleTest f_161032_; // target
        public final BlockState f_161033_; // state

        TargetBlockState(RuleTest target, BlockState state) {
            this.f_161032_ = target;
            this.f_161033_ = state;
        }
    }
}
