// Stand-in for the host (Minecraft): not the real ListTag.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

/** A list of tags of one type; the type is fixed by the first element (0 while empty). */
public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();
    private byte type;

    public ListTag() {}

    public Tag get(int i) { return list.get(i); }
    public int size() { return list.size(); }

    public Tag set(int i, Tag t) {
        checkType(t, list.size() == 1);
        return list.set(i, t);
    }

    public void add(int i, Tag t) {
        checkType(t, list.isEmpty());
        list.add(i, t);
    }

    public Tag remove(int i) {
        Tag old = list.remove(i);
        if (list.isEmpty()) type = 0;
        return old;
    }

    private void checkType(Tag t, boolean mayChange) {
        if (t.getId() == TAG_END) throw new UnsupportedOperationException("Can't add an end tag to a list");
        if (type == 0 || mayChange) type = t.getId();
        else if (type != t.getId())
            throw new UnsupportedOperationException("Trying to add tag of type " + t.getId() + " to list of " + type);
    }

    public byte getElementType() { return type; }

    public CompoundTag getCompound(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public String getString(int i) {
        if (i < 0 || i >= list.size()) return "";
        Tag t = list.get(i);
        return t.getId() == TAG_STRING ? t.getAsString() : t.toString();
    }

    public double getDouble(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof DoubleTag t ? t.getAsDouble() : 0; }
    public float getFloat(int i) { return i >= 0 && i < list.size() && list.get(i) instanceof FloatTag t ? t.getAsFloat() : 0; }

    @Override public byte getId() { return TAG_LIST; }

    @Override public ListTag copy() {
        ListTag c = new ListTag();
        for (Tag t : list) c.add(t.copy());
        return c;
    }

    @Override public void write(DataOutput out) throws IOException {
        out.writeByte(list.isEmpty() ? TAG_END : type);
        out.writeInt(list.size());
        for (Tag t : list) t.write(out);
    }

    static ListTag read(DataInput in, int depth) throws IOException {
        byte elementType = in.readByte();
        int n = in.readInt();
        if (elementType == TAG_END && n > 0) throw new IOException("Missing type on ListTag");
        ListTag l = new ListTag();
        for (int i = 0; i < n; i++) l.add(NbtIo.readPayload(elementType, in, depth + 1));
        return l;
    }

    @Override public String toString() {
        StringJoiner j = new StringJoiner(",", "[", "]");
        for (Tag t : list) j.add(t.toString());
        return j.toString();
    }
}
