// Stand-in for Minecraft's GsonHelper: only what Crownfall calls.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSyntaxException;

public final class GsonHelper {
    private GsonHelper() {}

    private static JsonElement required(JsonObject json, String key, String expected) {
        if (!json.has(key)) throw new JsonSyntaxException("Missing " + key + ", expected to find " + expected);
        return json.get(key);
    }

    /**
     * Messages are shorter than Minecraft's getType, which also splits null into missing and JSON
     * null and puts an abbreviated copy of the value in descriptions of arrays and objects.
     */
    private static String typeName(JsonElement e) {
        if (e == null || e.isJsonNull()) return "null";
        if (e.isJsonArray()) return "an array";
        if (e.isJsonObject()) return "an object";
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) return "a number (" + p.getAsNumber() + ")";
            if (p.isBoolean()) return "a boolean (" + p.getAsBoolean() + ")";
        }
        return e.toString();
    }

    private static JsonPrimitive number(JsonElement e, String key) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) return e.getAsJsonPrimitive();
        throw new JsonSyntaxException("Expected " + key + " to be a Number, was " + typeName(e));
    }

    // --- element conversions ---
    public static JsonObject m_13918_(JsonElement e, String name) { // convertToJsonObject
        if (e != null && e.isJsonObject()) return e.getAsJsonObject();
        throw new JsonSyntaxException("Expected " + name + " to be a JsonObject, was " + typeName(e));
    }

    public static String m_13805_(JsonElement e, String name) { // convertToString
        if (e != null && e.isJsonPrimitive()) return e.getAsString();
        throw new JsonSyntaxException("Expected " + name + " to be a string, was " + typeName(e));
    }

    public static JsonArray m_13924_(JsonElement e, String name) { // convertToJsonArray
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        throw new JsonSyntaxException("Expected " + name + " to be a JsonArray, was " + typeName(e));
    }

    public static boolean m_13877_(JsonElement e, String name) { // convertToBoolean
        if (e != null && e.isJsonPrimitive()) return e.getAsBoolean();
        throw new JsonSyntaxException("Expected " + name + " to be a Boolean, was " + typeName(e));
    }

    // --- required members ---
    public static String m_13906_(JsonObject json, String key) { return m_13805_(required(json, key, "a string"), key); } // getAsString
    public static JsonArray m_13933_(JsonObject json, String key) { return m_13924_(required(json, key, "a JsonArray"), key); } // getAsJsonArray
    public static int m_13927_(JsonObject json, String key) { return number(required(json, key, "an Int"), key).getAsInt(); } // getAsInt
    public static long m_13921_(JsonObject json, String key) { return number(required(json, key, "a Long"), key).getAsLong(); } // getAsLong
    public static float m_13915_(JsonObject json, String key) { return number(required(json, key, "a Float"), key).getAsFloat(); } // getAsFloat
    public static double m_144784_(JsonObject json, String key) { return number(required(json, key, "a Double"), key).getAsDouble(); } // getAsDouble

    // --- optional members with a fallback ---
    public static String m_13851_(JsonObject json, String key, String fallback) { return json.has(key) ? m_13805_(json.get(key), key) : fallback; } // getAsString
    public static JsonArray m_13832_(JsonObject json, String key, JsonArray fallback) { return json.has(key) ? m_13924_(json.get(key), key) : fallback; } // getAsJsonArray
    public static int m_13824_(JsonObject json, String key, int fallback) { return json.has(key) ? number(json.get(key), key).getAsInt() : fallback; } // getAsInt
    public static long m_13828_(JsonObject json, String key, long fallback) { return json.has(key) ? number(json.get(key), key).getAsLong() : fallback; } // getAsLong
    public static float m_13820_(JsonObject json, String key, float fallback) { return json.has(key) ? number(json.get(key), key).getAsFloat() : fallback; } // getAsFloat
    public static double m_144742_(JsonObject json, String key, double fallback) { return json.has(key) ? number(json.get(key), key).getAsDouble() : fallback; } // getAsDouble
    public static boolean m_13855_(JsonObject json, String key, boolean fallback) { return json.has(key) ? m_13877_(json.get(key), key) : fallback; } // getAsBoolean
}
