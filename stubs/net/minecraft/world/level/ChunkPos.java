// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ChunkPos.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class ChunkPos {
    protected ChunkPos() {}
    public final int x = 0;
    public final int z = 0;
    public static long asLong(int a0, int a1) { return 0; }
    public int getMaxBlockX() { return 0; }
    public int getMaxBlockZ() { return 0; }
    public int getMinBlockX() { return 0; }
    public int getMinBlockZ() { return 0; }
}
