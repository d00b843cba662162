// Stand-in for Minecraft's ShortTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends NumericTag {
    private final short data;
    public ShortTag(short data) { this.data = data; }
    /**
     * Makes a new instance on each call; vanilla reuses cached small values.
     */
    public static ShortTag m_129258_(short data) { return new ShortTag(data); } // valueOf
    public byte getId() { return TAG_SHORT; }
    public Tag copy() { return this; }
    public Number getAsNumber() { return data; }
    public void write(DataOutput out) throws IOException { out.writeShort(data); }
    public String toString() { return data + "s"; }
}
