// Stand-in for the host (Minecraft): not the real FloatTag.
package net.minecraft.nbt;

import java.io.*;

public class FloatTag extends NumericTag {
    private final float data;

    private FloatTag(float data) { this.data = data; }

    /**
     * This stub makes a new tag on each call, while vanilla shares one zero tag.
     */
    public static FloatTag valueOf(float data) { return new FloatTag(data); }

    @Override public byte getId() { return Tag.TAG_FLOAT; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeFloat(data); }
    @Override public String toString() { return data + "f"; }
}
