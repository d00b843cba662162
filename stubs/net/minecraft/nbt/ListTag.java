// Stand-in for Minecraft's ListTag: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends java.util.AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type = TAG_END;

    public ListTag() {}

    public byte getId() { return TAG_LIST; }
    public byte getElementType() { return type; }

    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }

    private void accept(Tag tag) {
        if (tag.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (type == TAG_END) type = tag.getId();
        else if (type != tag.getId())
            throw new UnsupportedOperationException("Trying to add tag of type " + tag.getId() + " to list of " + type);
    }

    public Tag set(int i, Tag tag) {
        // With one element, index 0 may take a tag of another type here. Minecraft's set throws
        // when the type differs.
        if (list.size() == 1 && i == 0) type = TAG_END;
        accept(tag);
        return list.set(i, tag);
    }

    public void add(int i, Tag tag) { accept(tag); list.add(i, tag); }

    public Tag remove(int i) {
        Tag old = list.remove(i);
        if (list.isEmpty()) type = TAG_END;
        return old;
    }

    public void clear() { list.clear(); type = TAG_END; }

    public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }
    public ListTag m_6426_() { return copy(); } // copy

    public String getAsString() { return toString(); }

    public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    public boolean equals(Object o) { return o instanceof ListTag l && l.list.equals(list); }
    public int hashCode() { return list.hashCode(); }
    public String toString() { return list.toString(); }
}
