// Stand-in for the host (Minecraft): not the real NbtIo.
package net.minecraft.nbt;

import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

/** The binary NBT format: root = type byte 10, UTF name (empty), compound payload; gzip for the compressed forms. */
public class NbtIo {
    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return readCompressed(in, accounter);
        }
    }

    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))), accounter);
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (OutputStream out = Files.newOutputStream(path)) {
            writeCompressed(tag, out);
        }
    }

    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(out)));
        write(tag, data);
        data.close();
    }

    /**
     * The accounter is never consulted, and nesting is capped only by the fixed depth check in
     * readPayload; vanilla charges each read to the given accounter's byte quota and depth.
     */
    public static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
        if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a named compound tag");
        in.readUTF();
        return CompoundTag.read(in, 0);
    }

    public static void write(CompoundTag tag, DataOutput out) throws IOException {
        out.writeByte(Tag.TAG_COMPOUND);
        out.writeUTF("");
        tag.write(out);
    }

    static Tag readPayload(byte type, DataInput in, int depth) throws IOException {
        if (depth > NbtAccounter.MAX_DEPTH) throw new IOException("Tried to read NBT tag with too high complexity, depth > 512");
        return switch (type) {
            case Tag.TAG_BYTE -> ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT -> ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT -> IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG -> LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT -> FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE -> DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_BYTE_ARRAY -> ByteArrayTag.read(in);
            case Tag.TAG_STRING -> StringTag.valueOf(in.readUTF());
            case Tag.TAG_LIST -> ListTag.read(in, depth);
            case Tag.TAG_COMPOUND -> CompoundTag.read(in, depth);
            case Tag.TAG_INT_ARRAY -> IntArrayTag.read(in);
            case Tag.TAG_LONG_ARRAY -> LongArrayTag.read(in);
            default -> throw new IOException("Invalid tag id: " + type);
        };
    }
}
