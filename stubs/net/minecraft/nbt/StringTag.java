// Stand-in for the host (Minecraft): not the real StringTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.Objects;

public class StringTag implements Tag {
    private final String data;

    private StringTag(String data) { this.data = Objects.requireNonNull(data, "Null string not allowed"); }

    public static StringTag valueOf(String data) { return new StringTag(data); }

    @Override public byte getId() { return Tag.TAG_STRING; }
    @Override public Tag copy() { return this; }
    @Override public void write(DataOutput out) throws IOException { out.writeUTF(data); }
    @Override public String getAsString() { return data; }
    @Override public boolean equals(Object o) { return o instanceof StringTag t && t.data.equals(data); }
    @Override public int hashCode() { return data.hashCode(); }
    /**
     * Always wraps the text in double quotes, unlike Minecraft, which can pick single quotes
     * instead.
     */
    @Override public String toString() { return '"' + data.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
