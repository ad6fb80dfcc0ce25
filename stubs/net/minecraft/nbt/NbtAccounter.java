// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real NbtAccounter.
package net.minecraft.nbt;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class NbtAccounter {
    protected NbtAccounter() {}
    public static NbtAccounter unlimitedHeap() { return null; }
}
