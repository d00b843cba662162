// Stand-in for Minecraft's StringTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.Objects;

public class StringTag implements Tag {
    private final String data;
    private StringTag(String data) { this.data = Objects.requireNonNull(data, "Null string not allowed"); }
    public static StringTag m_129297_(String data) { return new StringTag(data); } // valueOf
    public byte getId() { return TAG_STRING; }
    public Tag copy() { return this; }
    public String getAsString() { return data; }
    public void write(DataOutput out) throws IOException { out.writeUTF(data); }
    public boolean equals(Object o) { return o instanceof StringTag s && s.data.equals(data); }
    public int hashCode() { return data.hashCode(); }
    /**
     * Always uses double quotes; vanilla uses single quotes when the text's first quote is a
     * double one.
     */
    public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
