// Stand-in for the host (Minecraft): not the real IntTag.
package net.minecraft.nbt;

import java.io.*;

public class IntTag extends NumericTag {
    private final int data;

    private IntTag(int data) { this.data = data; }

    /**
     * This stub makes a new tag on each call, while vanilla caches -128 to 1024.
     */
    public static IntTag valueOf(int data) { return new IntTag(data); }

    @Override public byte getId() { return Tag.TAG_INT; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeInt(data); }
    @Override public String toString() { return data + ""; }
}
