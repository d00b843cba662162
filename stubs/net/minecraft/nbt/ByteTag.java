// Stand-in for Minecraft's ByteTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends NumericTag {
    private final byte data;
    public ByteTag(byte data) { this.data = data; }
    /**
     * Makes a new tag each call; Minecraft caches every byte value.
     */
    public static ByteTag m_128266_(byte data) { return new ByteTag(data); } // valueOf
    public byte getId() { return TAG_BYTE; }
    public Tag copy() { return this; }
    public Number getAsNumber() { return data; }
    public void write(DataOutput out) throws IOException { out.writeByte(data); }
    public String toString() { return data + "b"; }
}
