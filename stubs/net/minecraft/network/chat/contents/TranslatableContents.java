// Stand-in for Minecraft's TranslatableContents: only what Crownfall calls.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.network.chat.Component;

/** A translation key with its arguments, resolved through {@link #LANGUAGE} each time it is read. */
public final class TranslatableContents {
    /** Translation table (key -> pattern); the host fills or replaces it from the lang file. */
    public static volatile Map<String, String> LANGUAGE = new ConcurrentHashMap<>(Map.of("container.inventory", "Inventory")); // vanilla's, shown by menu screens

    private final String key;
    private final Object[] args;

    public TranslatableContents(String key, Object[] args) { this.key = key; this.args = args; }

    public String m_237508_() { return key; } // getKey

    /** The pattern for the key (the key itself when absent) with %s, %d, %n$s and %% filled in. */
    public String resolve() {
        String pattern = LANGUAGE.getOrDefault(key, key);
        try {
            return format(pattern, args);
        } catch (IllegalArgumentException e) {
            // Falls back to the key; Minecraft shows the raw pattern.
            return key;
        }
    }

    static String format(String pattern, Object[] args) {
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            if (c != '%' || i + 1 >= pattern.length()) { out.append(c); continue; }
            char d = pattern.charAt(i + 1);
            if (d == '%') { out.append('%'); i++; continue; }
            int j = i + 1, index = -1;
            while (j < pattern.length() && Character.isDigit(pattern.charAt(j))) j++;
            if (j > i + 1 && j < pattern.length() && pattern.charAt(j) == '$') {
                index = Integer.parseInt(pattern.substring(i + 1, j)) - 1;
                j++;
            } else {
                j = i + 1;
            }
            // Accepts %d and keeps a stray %; Minecraft allows only %s and %%.
            if (j >= pattern.length() || (pattern.charAt(j) != 's' && pattern.charAt(j) != 'd')) { out.append(c); continue; }
            if (index < 0) index = next++;
            if (index >= args.length) throw new IllegalArgumentException("Missing argument " + index + " in " + pattern);
            out.append(text(args[index]));
            i = j;
        }
        return out.toString();
    }

    private static String text(Object arg) {
        if (arg instanceof Component c) return c.getString();
        return String.valueOf(arg);
    }

    public boolean equals(Object o) { return o instanceof TranslatableContents t && t.key.equals(key) && Arrays.equals(t.args, args); }
    public int hashCode() { return 31 * key.hashCode() + Arrays.hashCode(args); }
    public String toString() { return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}"; }
}
