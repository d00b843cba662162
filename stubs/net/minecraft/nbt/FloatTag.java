// Stand-in for Minecraft's FloatTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public class FloatTag extends NumericTag {
    private final float data;
    public FloatTag(float data) { this.data = data; }
    public static FloatTag m_128566_(float data) { return new FloatTag(data); } // valueOf
    public byte getId() { return TAG_FLOAT; }
    public Tag copy() { return this; }
    public Number getAsNumber() { return data; }
    public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    public String toString() { return data + "f"; }
}
