// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real NbtIo.
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class NbtIo {
    protected NbtIo() {}
    public static CompoundTag readCompressed(Path a0, NbtAccounter a1) throws IOException { return null; }
    public static void writeCompressed(CompoundTag a0, Path a1) throws IOException { }
}
