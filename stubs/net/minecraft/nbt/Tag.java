// Stand-in for Minecraft's Tag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public interface Tag {
    byte TAG_END = 0, TAG_BYTE = 1, TAG_SHORT = 2, TAG_INT = 3, TAG_LONG = 4, TAG_FLOAT = 5, TAG_DOUBLE = 6,
            TAG_BYTE_ARRAY = 7, TAG_STRING = 8, TAG_LIST = 9, TAG_COMPOUND = 10, TAG_INT_ARRAY = 11,
            TAG_LONG_ARRAY = 12, TAG_ANY_NUMERIC = 99;

    byte getId();
    Tag copy();
    String getAsString();
    void write(DataOutput out) throws IOException; // payload only

    default Tag m_6426_() { return copy(); } // copy
    default String m_7916_() { return getAsString(); } // getAsString

    /** Reads the payload of a tag of the given id. */
    static Tag readPayload(byte id, DataInput in, int depth) throws IOException {
        // Only the nesting depth is limited here, with an IOException; vanilla throws an unchecked
        // exception past depth 512 and also charges each read against an NbtAccounter byte quota.
        if (depth > 512) throw new IOException("NBT nested too deeply");
        switch (id) {
            case TAG_END: return EndTag.INSTANCE;
            case TAG_BYTE: return ByteTag.m_128266_(in.readByte());
            case TAG_SHORT: return ShortTag.m_129258_(in.readShort());
            case TAG_INT: return IntTag.m_128679_(in.readInt());
            case TAG_LONG: return LongTag.m_128882_(in.readLong());
            case TAG_FLOAT: return FloatTag.m_128566_(in.readFloat());
            case TAG_DOUBLE: return DoubleTag.m_128500_(in.readDouble());
            case TAG_BYTE_ARRAY: { byte[] b = new byte[in.readInt()]; in.readFully(b); return new ByteArrayTag(b); }
            case TAG_STRING: return StringTag.m_129297_(in.readUTF());
            case TAG_LIST: {
                byte type = in.readByte();
                // A list of type TAG_END with a positive count yields that many end tags here;
                // vanilla rejects it as a list missing its type.
                int n = in.readInt();
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) list.add(readPayload(type, in, depth + 1));
                return list;
            }
            case TAG_COMPOUND: {
                CompoundTag tag = new CompoundTag();
                byte type;
                while ((type = in.readByte()) != TAG_END) {
                    String key = in.readUTF();
                    tag.m_128365_(key, readPayload(type, in, depth + 1));
                }
                return tag;
            }
            case TAG_INT_ARRAY: { int[] a = new int[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readInt(); return new IntArrayTag(a); }
            case TAG_LONG_ARRAY: { long[] a = new long[in.readInt()]; for (int i = 0; i < a.length; i++) a[i] = in.readLong(); return new LongArrayTag(a); }
            default: throw new IOException("Unknown NBT tag id " + id);
        }
    }
}
