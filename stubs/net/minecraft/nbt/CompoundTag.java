// Stand-in for Minecraft's CompoundTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CompoundTag implements Tag {
    /**
     * This map keeps insertion order, which write and toString follow. Minecraft's compound is
     * backed by a HashMap, so its order is not insertion order.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag() {}

    public byte getId() { return TAG_COMPOUND; }
    public String getAsString() { return toString(); }

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.tags.put(k, v.copy()));
        return c;
    }
    public CompoundTag m_6426_() { return copy(); } // copy

    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            out.writeByte(e.getValue().getId());
            out.writeUTF(e.getKey());
            e.getValue().write(out);
        }
        out.writeByte(TAG_END);
    }

    // --- structure ---
    public Set<String> m_128431_() { return tags.keySet(); } // getAllKeys
    public Tag m_128423_(String key) { return tags.get(key); } // get
    public byte m_128435_(String key) { Tag t = tags.get(key); return t == null ? TAG_END : t.getId(); } // getTagType

    public boolean m_128441_(String key) { return tags.containsKey(key); } // contains
    public boolean contains(String key) { return m_128441_(key); }

    public boolean m_128425_(String key, int type) { // contains(key, type); 99 = any number
        byte id = m_128435_(key);
        if (id == type) return true;
        return type == TAG_ANY_NUMERIC && id >= TAG_BYTE && id <= TAG_DOUBLE;
    }

    // --- put ---
    public Tag m_128365_(String key, Tag value) { // put
        if (value == null) throw new IllegalArgumentException("Invalid null NBT value with key " + key);
        return tags.put(key, value);
    }
    public Tag put(String key, Tag value) { return m_128365_(key, value); }
    public void m_128344_(String key, byte v) { tags.put(key, ByteTag.m_128266_(v)); } // putByte
    public void m_128376_(String key, short v) { tags.put(key, ShortTag.m_129258_(v)); } // putShort
    public void m_128405_(String key, int v) { tags.put(key, IntTag.m_128679_(v)); } // putInt
    public void putInt(String key, int v) { m_128405_(key, v); }
    public void m_128356_(String key, long v) { tags.put(key, LongTag.m_128882_(v)); } // putLong
    public void putLong(String key, long v) { m_128356_(key, v); }
    public void m_128347_(String key, double v) { tags.put(key, DoubleTag.m_128500_(v)); } // putDouble
    public void m_128359_(String key, String v) { tags.put(key, StringTag.m_129297_(v)); } // putString
    public void putString(String key, String v) { m_128359_(key, v); }
    public void m_128379_(String key, boolean v) { m_128344_(key, (byte) (v ? 1 : 0)); } // putBoolean
    public void putBoolean(String key, boolean v) { m_128379_(key, v); }
    public void m_128385_(String key, int[] v) { tags.put(key, new IntArrayTag(v)); } // putIntArray
    public void m_128362_(String key, UUID v) { tags.put(key, NbtUtils.m_129226_(v)); } // putUUID
    public void putUUID(String key, UUID v) { m_128362_(key, v); }

    // --- get (defaults when absent or of another type) ---
    private NumericTag num(String key) { return tags.get(key) instanceof NumericTag n ? n : null; }
    public byte m_128445_(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsByte(); } // getByte
    public short m_128448_(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsShort(); } // getShort
    public int m_128451_(String key) { NumericTag n = num(key); return n == null ? 0 : n.getAsInt(); } // getInt
    public int getInt(String key) { return m_128451_(key); }
    public long m_128454_(String key) { NumericTag n = num(key); return n == null ? 0L : n.getAsLong(); } // getLong
    public long getLong(String key) { return m_128454_(key); }
    public double m_128459_(String key) { NumericTag n = num(key); return n == null ? 0d : n.getAsDouble(); } // getDouble
    public boolean m_128471_(String key) { return m_128445_(key) != 0; } // getBoolean
    public boolean getBoolean(String key) { return m_128471_(key); }
    public String m_128461_(String key) { return m_128425_(key, TAG_STRING) ? tags.get(key).getAsString() : ""; } // getString
    public String getString(String key) { return m_128461_(key); }
    public int[] m_128465_(String key) { return tags.get(key) instanceof IntArrayTag t ? t.getAsArray() : new int[0]; } // getIntArray
    public CompoundTag m_128469_(String key) { return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag(); } // getCompound

    public ListTag m_128437_(String key, int type) { // getList: the stored list when empty or of that element type
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.getElementType() == type)) return l;
        return new ListTag();
    }

    public boolean m_128403_(String key) { // hasUUID
        return tags.get(key) instanceof IntArrayTag t && t.size() == 4;
    }
    public UUID m_128342_(String key) { return NbtUtils.m_129233_(tags.get(key)); } // getUUID
    public UUID getUUID(String key) { return m_128342_(key); }

    public boolean equals(Object o) { return o instanceof CompoundTag c && c.tags.equals(tags); }
    public int hashCode() { return tags.hashCode(); }

    /**
     * Lists entries in insertion order, while Minecraft's string form sorts the keys.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            String k = e.getKey();
            sb.append(k.matches("[A-Za-z0-9._+-]+") ? k : StringTag.m_129297_(k).toString()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }
}
