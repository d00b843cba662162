// Stand-in for DataFixerUpper's Codec: only what Crownfall calls.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** A pair of encode/decode functions between values and Gson JSON trees. */
public interface Codec<A> {
    DataResult<JsonElement> encode(A value);

    DataResult<A> decode(JsonElement json);

    static <A> Codec<A> of(Function<? super A, DataResult<JsonElement>> encoder,
                           Function<JsonElement, DataResult<A>> decoder) {
        return new Codec<>() {
            @Override public DataResult<JsonElement> encode(A value) { return encoder.apply(value); }
            @Override public DataResult<A> decode(JsonElement json) { return decoder.apply(json); }
        };
    }

    private static <A> Codec<A> primitive(String what, Function<JsonPrimitive, A> read, Function<A, JsonElement> write) {
        return of(v -> DataResult.success(write.apply(v)), json -> {
            if (json == null || !json.isJsonPrimitive()) return DataResult.error(() -> "Not a " + what + ": " + json);
            try {
                return DataResult.success(read.apply(json.getAsJsonPrimitive()));
            } catch (RuntimeException e) {
                return DataResult.error(() -> "Not a " + what + ": " + json);
            }
        });
    }

    Codec<String> STRING = primitive("string", p -> {
        if (!p.isString()) throw new IllegalArgumentException();
        return p.getAsString();
    }, JsonPrimitive::new);
    Codec<Integer> INT = primitive("int", p -> {
        if (!p.isNumber()) throw new IllegalArgumentException();
        return p.getAsInt();
    }, JsonPrimitive::new);
    Codec<Float> FLOAT = primitive("float", p -> {
        if (!p.isNumber()) throw new IllegalArgumentException();
        return p.getAsFloat();
    }, JsonPrimitive::new);

    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> self = this;
        return of(b -> self.encode(from.apply(b)), json -> self.decode(json).map(to));
    }

    default Codec<List<A>> listOf() {
        Codec<A> self = this;
        return of(list -> {
            JsonArray array = new JsonArray();
            for (A a : list) {
                DataResult<JsonElement> r = self.encode(a);
                if (!r.isSuccess()) return r;
                array.add(r.getOrThrow());
            }
            return DataResult.success(array);
        }, json -> {
            if (json == null || !json.isJsonArray()) return DataResult.error(() -> "Not a list: " + json);
            List<A> out = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) {
                DataResult<A> r = self.decode(e);
                // Stops at the first bad element and keeps nothing, whereas DataFixerUpper's list
                // codec reports every failed element and keeps the parsed ones as a partial
                // result.
                if (!r.isSuccess()) return DataResult.error(() -> r.errorMessage().orElse(""));
                out.add(r.getOrThrow());
            }
            return DataResult.success(List.copyOf(out));
        });
    }

    /**
     * A codec for values of several kinds: this codec writes the kind under typeKey, and the kind's own codec
     * writes the value's fields beside it (or under "value" when it does not write an object).
     */
    @SuppressWarnings("unchecked")
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
                                  Function<? super A, ? extends Codec<? extends E>> codec) {
        Codec<A> self = this;
        return of(value -> {
            A kind = type.apply(value);
            DataResult<JsonElement> typeJson = self.encode(kind);
            if (!typeJson.isSuccess()) return typeJson;
            DataResult<JsonElement> body = ((Codec<E>) codec.apply(kind)).encode(value);
            if (!body.isSuccess()) return body;
            JsonObject out = new JsonObject();
            out.add(typeKey, typeJson.getOrThrow());
            // Chooses merging by the JSON the body encodes to, whereas DataFixerUpper merges only
            // when the kind's codec is a map codec, so an object-valued plain codec goes under
            // "value" there.
            if (body.getOrThrow().isJsonObject()) {
                body.getOrThrow().getAsJsonObject().entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
            } else {
                out.add("value", body.getOrThrow());
            }
            return DataResult.success(out);
        }, json -> {
            if (json == null || !json.isJsonObject()) return DataResult.error(() -> "Not an object: " + json);
            JsonObject obj = json.getAsJsonObject();
            if (!obj.has(typeKey)) return DataResult.error(() -> "No key " + typeKey + " in " + json);
            return self.decode(obj.get(typeKey)).flatMap(kind -> {
                Codec<E> elementCodec = (Codec<E>) codec.apply(kind);
                DataResult<E> asObject = elementCodec.decode(obj);
                // DataFixerUpper picks the object or "value" by the codec's kind and never tries
                // both.
                return asObject.isSuccess() || !obj.has("value") ? asObject : elementCodec.decode(obj.get("value"));
            });
        });
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.field(name, this);
    }

    /** A JSON object whose keys are encoded with keyCodec (which must give strings) and values with valueCodec. */
    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> valueCodec) {
        return of(map -> {
            JsonObject obj = new JsonObject();
            for (Map.Entry<K, V> e : map.entrySet()) {
                DataResult<JsonElement> k = keyCodec.encode(e.getKey());
                DataResult<JsonElement> v = valueCodec.encode(e.getValue());
                if (!k.isSuccess()) return k;
                if (!v.isSuccess()) return v;
                JsonElement key = k.getOrThrow();
                // Any primitive key is accepted and turned into a string, where DataFixerUpper's
                // JsonOps rejects keys that are not JSON strings.
                if (!key.isJsonPrimitive()) return DataResult.error(() -> "Map key is not a string: " + key);
                obj.add(key.getAsString(), v.getOrThrow());
            }
            return DataResult.success(obj);
        }, json -> {
            if (json == null || !json.isJsonObject()) return DataResult.error(() -> "Not a map: " + json);
            Map<K, V> out = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                DataResult<K> k = keyCodec.decode(new JsonPrimitive(e.getKey()));
                DataResult<V> v = valueCodec.decode(e.getValue());
                // The first bad entry ends decoding without the partial map that DataFixerUpper
                // would keep.
                if (!k.isSuccess()) return DataResult.error(() -> k.errorMessage().orElse(""));
                if (!v.isSuccess()) return DataResult.error(() -> v.errorMessage().orElse(""));
                out.put(k.getOrThrow(), v.getOrThrow());
            }
            return DataResult.success(out);
        });
    }
}
