// Stand-in for the host (Minecraft): not the real ByteArrayTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public class ByteArrayTag implements Tag {
    private final byte[] data;

    public ByteArrayTag(byte[] data) { this.data = data; }

    static ByteArrayTag read(DataInput in) throws IOException {
        byte[] a = new byte[in.readInt()];
        for (int i = 0; i < a.length; i++) a[i] = in.readByte();
        return new ByteArrayTag(a);
    }

    @Override public byte getId() { return Tag.TAG_BYTE_ARRAY; }
    @Override public Tag copy() { return new ByteArrayTag(data.clone()); }
    @Override public void write(DataOutput out) throws IOException {
        out.writeInt(data.length);
        for (byte v : data) out.writeByte(v);
    }
    @Override public boolean equals(Object o) { return o instanceof ByteArrayTag t && Arrays.equals(t.data, data); }
    @Override public int hashCode() { return Arrays.hashCode(data); }
    /**
     * Each element gets a lowercase b suffix here, while vanilla's SNBT writes byte-array elements
     * with an uppercase B, as in [B;1B,2B].
     */
    @Override public String toString() {
        StringBuilder sb = new StringBuilder("[B;");
        for (int i = 0; i < data.length; i++) sb.append(i == 0 ? "" : ",").append(data[i]).append("b");
        return sb.append(']').toString();
    }
}
