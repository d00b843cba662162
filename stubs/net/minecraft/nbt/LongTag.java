// Stand-in for Minecraft's LongTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class LongTag extends NumericTag {
    private final long data;
    public LongTag(long data) { this.data = data; }
    /**
     * Makes a new tag each call; Minecraft caches small values.
     */
    public static LongTag m_128882_(long data) { return new LongTag(data); } // valueOf
    public byte getId() { return TAG_LONG; }
    public Tag copy() { return this; }
    public Number getAsNumber() { return data; }
    public void write(DataOutput out) throws IOException { out.writeLong(data); }
    public String toString() { return data + "L"; }
}
