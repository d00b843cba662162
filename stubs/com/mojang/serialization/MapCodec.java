// Stand-in for DataFixerUpper's MapCodec: only what Crownfall calls.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Reads and writes a value as part of a JSON object (one or more of its fields). */
public abstract class MapCodec<A> {
    public abstract DataResult<A> decode(JsonObject json);

    /** Adds this value's fields to the given object. */
    public abstract DataResult<JsonObject> encode(A value, JsonObject into);

    public static <A> MapCodec<A> field(String name, Codec<A> codec) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject json) {
                JsonElement e = json.get(name);
                if (e == null) return DataResult.error(() -> "No key " + name + " in " + json);
                return codec.decode(e);
            }

            @Override
            public DataResult<JsonObject> encode(A value, JsonObject into) {
                return codec.encode(value).map(e -> {
                    into.add(name, e);
                    return into;
                });
            }
        };
    }

    /** A value written as no fields at all (a placement step without settings, say). */
    public static <A> MapCodec<A> unit(A value) {
        return new MapCodec<>() {
            @Override
            public DataResult<A> decode(JsonObject json) { return DataResult.success(value); }

            @Override
            public DataResult<JsonObject> encode(A v, JsonObject into) { return DataResult.success(into); }
        };
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** This map codec as a codec over whole JSON objects. */
    public Codec<A> codec() {
        MapCodec<A> self = this;
        return Codec.of(v -> self.encode(v, new JsonObject()).map(o -> (JsonElement) o), json -> {
            if (json == null || !json.isJsonObject()) return DataResult.error(() -> "Not an object: " + json);
            return self.decode(json.getAsJsonObject());
        });
    }
}
