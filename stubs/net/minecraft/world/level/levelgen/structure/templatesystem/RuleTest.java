// Stand-in for Minecraft's RuleTest: only what Crownfall calls.
package net.minecraft.world.level.levelgen.structure.templatesystem;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

public abstract class RuleTest {
    /** {"predicate_type": kind, ...}; the stand-in knows the tag match kind. */
    public static final Codec<RuleTest> CODEC = Codec.of(
            (String kind) -> DataResult.success((com.google.gson.JsonElement) new JsonPrimitive(kind)),
            json -> Codec.STRING.decode(json).flatMap(kind -> kind.equals(TagMatchTest.TYPE) ? DataResult.success(kind)
                    : DataResult.error(() -> "Unknown rule test " + kind)))
            .dispatch("predicate_type", RuleTest::type, kind -> TagMatchTest.CODEC);

    protected abstract String type();
}
