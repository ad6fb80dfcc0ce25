// Stand-in for the host (Minecraft): not the real DoubleTag.
package net.minecraft.nbt;

import java.io.*;

public class DoubleTag extends NumericTag {
    private final double data;

    private DoubleTag(double data) { this.data = data; }

    /**
     * This stub makes a new tag on each call, while vanilla shares one zero tag.
     */
    public static DoubleTag valueOf(double data) { return new DoubleTag(data); }

    @Override public byte getId() { return Tag.TAG_DOUBLE; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeDouble(data); }
    @Override public String toString() { return data + "d"; }
}
