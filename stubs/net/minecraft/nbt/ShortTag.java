// Stand-in for the host (Minecraft): not the real ShortTag.
package net.minecraft.nbt;

import java.io.*;

public class ShortTag extends NumericTag {
    private final short data;

    private ShortTag(short data) { this.data = data; }

    /**
     * Always builds a new instance, unlike Minecraft, which reuses cached tags for small values.
     */
    public static ShortTag valueOf(short data) { return new ShortTag(data); }

    @Override public byte getId() { return Tag.TAG_SHORT; }
    @Override public Number getAsNumber() { return data; }
    @Override public void write(DataOutput out) throws IOException { out.writeShort(data); }
    @Override public String toString() { return data + "s"; }
}
