// Stand-in for Minecraft's NbtIo: only what Crownfall calls.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {}

    public static void m_128941_(CompoundTag tag, DataOutput out) throws IOException { // write (root named "")
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    public static CompoundTag m_128928_(DataInput in) throws IOException { // read
        byte type = in.readByte();
        // A leading end byte gives an empty compound here, while Minecraft's read rejects any root
        // that is not a compound with an IOException.
        if (type == Tag.TAG_END) return new CompoundTag();
        in.readUTF();
        Tag tag = Tag.readPayload(type, in, 0);
        if (tag instanceof CompoundTag c) return c;
        throw new IOException("Root tag must be a named compound tag");
    }

    public static void m_128947_(CompoundTag tag, OutputStream out) throws IOException { // writeCompressed
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        m_128941_(tag, data);
        data.close();
    }

    public static CompoundTag m_128939_(InputStream in) throws IOException { // readCompressed
        try (DataInputStream data = new DataInputStream(new BufferedInputStream(new GZIPInputStream(in)))) {
            return m_128928_(data);
        }
    }

    public static void m_128944_(CompoundTag tag, File file) throws IOException { // writeCompressed(file)
        try (OutputStream out = new FileOutputStream(file)) { m_128947_(tag, out); }
    }

    public static CompoundTag m_128937_(File file) throws IOException { // readCompressed(file)
        try (InputStream in = new FileInputStream(file)) { return m_128939_(in); }
    }
}
