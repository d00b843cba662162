// Stand-in for Minecraft's IntTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class IntTag extends NumericTag {
    private final int data;
    public IntTag(int data) { this.data = data; }
    /**
     * Makes a new tag each call; Minecraft caches small values.
     */
    public static IntTag m_128679_(int data) { return new IntTag(data); } // valueOf
    public byte getId() { return TAG_INT; }
    public Tag copy() { return this; }
    public Number getAsNumber() { return data; }
    public void write(DataOutput out) throws IOException { out.writeInt(data); }
    public String toString() { return data + ""; }
}
