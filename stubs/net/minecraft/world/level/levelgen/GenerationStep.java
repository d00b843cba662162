// Stand-in for Minecraft's GenerationStep: only what Crownfall calls.
package net.minecraft.world.level.levelgen;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.Locale;

public class GenerationStep {
    public enum Decoration {
        /**
         * Minecraft has other steps around this one; here it stands alone with ordinal 0.
         */
        UNDERGROUND_ORES;

        /** Written as the lower-case step name, e.g. "underground_ores". */
        public static final Codec<Decoration> f_224188_ = Codec.of( // CODEC
            step -> DataResult.success(new JsonPrimitive(step.name().toLowerCase(Locale.ROOT))),
            json -> Codec.STRING.decode(json).flatMap(name -> {
                for (Decoration step : values()) {
                    if (step.name().toLowerCase(Locale.ROOT).equals(name)) return DataResult.success(step);
                }
                return DataResult.error(() -> "Unknown generation step: " + name);
            }));
    }

    public enum Carving {
        AIR
    }
}
