// Stand-in for Minecraft's DataProvider: only what Crownfall calls.
package net.minecraft.data;

import java.io.IOException;
import java.io.StringWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.google.common.hash.Hashing;
import com.google.gson.JsonElement;
import com.google.gson.stream.JsonWriter;

public interface DataProvider {
    /** "type" first, then "parent", then the other keys alphabetically, as Minecraft writes its JSON. */
    Comparator<String> KEY_COMPARATOR = Comparator.<String>comparingInt(k -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2)
            .thenComparing(Comparator.naturalOrder());

    CompletableFuture<?> m_213708_(CachedOutput output); // run

    String m_6055_(); // getName

    /** Writes json with sorted keys and two-space indent to path, asynchronously. */
    static CompletableFuture<?> m_253162_(CachedOutput output, JsonElement json, Path path) { // saveStable
        // Minecraft runs this on its background executor and logs a failed write; here it uses the
        // common pool and fails the future instead.
        return CompletableFuture.runAsync(() -> {
            byte[] bytes = toStableJson(json).getBytes(StandardCharsets.UTF_8);
            try {
                output.m_213871_(path, bytes, Hashing.sha1().hashBytes(bytes));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    static String toStableJson(JsonElement json) {
        try {
            StringWriter out = new StringWriter();
            JsonWriter writer = new JsonWriter(out);
            // Minecraft also turns off null serialization, dropping null object members; this
            // writer keeps them.
            writer.setIndent("  ");
            writeSorted(writer, json);
            writer.close();
            return out.toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void writeSorted(JsonWriter writer, JsonElement json) throws IOException {
        if (json == null || json.isJsonNull()) {
            writer.nullValue();
        } else if (json.isJsonPrimitive()) {
            var p = json.getAsJsonPrimitive();
            if (p.isNumber()) writer.value(p.getAsNumber());
            else if (p.isBoolean()) writer.value(p.getAsBoolean());
            else writer.value(p.getAsString());
        } else if (json.isJsonArray()) {
            writer.beginArray();
            for (JsonElement e : json.getAsJsonArray()) writeSorted(writer, e);
            writer.endArray();
        } else {
            writer.beginObject();
            List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(json.getAsJsonObject().entrySet());
            entries.sort(Map.Entry.comparingByKey(KEY_COMPARATOR));
            for (Map.Entry<String, JsonElement> e : entries) {
                writer.name(e.getKey());
                writeSorted(writer, e.getValue());
            }
            writer.endObject();
        }
    }
}
