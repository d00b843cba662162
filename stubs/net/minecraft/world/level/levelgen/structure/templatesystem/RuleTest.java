// Stand-in for Minecraft's RuleTest: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public abstract class RuleTest {
    /** {"predicate_type": kind, ...}; the stand-in knows the tag match kind. */
    public static final Codec<RuleTest> CODEC = Codec.of(
            (String kind) -> DataResult.success((com.google.gson.JsonElement) new JsonPrimitive(kind)),
            json -> Codec.STRING.decode(json).flatMap(kind -> kind.equals(TagMatchTest.TYPE) ? DataResult.success(kind)
                    : DataResult.error(() -> "Unknown rule test " + kind)))
            .dispatch("predicate_type", RuleTest::type, kind -> TagMatchTest.CODEC);

    public abstract boolean m_213865_(BlockState state, RandomSource random); // test

    protected abstract String type();
}
