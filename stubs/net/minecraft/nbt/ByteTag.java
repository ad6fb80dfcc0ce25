// Stand-in for the host (Minecraft): not the real ByteTag.
package net.minecraft.nbt;

import java.io.*;

public class ByteTag extends NumericTag {
    private final byte data;

    private ByteTag(byte data) { this.data = data; }

    /**
     * Builds a new tag on every call; vanilla returns cached instances.
     */
    public static ByteTag valueOf(byte data) { return new ByteTag(data); }
    public static ByteTag valueOf(boolean data) { return new ByteTag(data ? (byte) 1 : 0); }

    @Override public byte getId() { return Tag.TAG_BYTE; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeByte(data); }
    @Override public String toString() { return data + "b"; }
}
