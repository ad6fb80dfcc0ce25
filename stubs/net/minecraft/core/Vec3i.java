// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Vec3i.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Vec3i implements Comparable<Vec3i> {
    public int compareTo(Vec3i o) { return 0; }
    protected Vec3i() {}
    public boolean closerThan(Vec3i a0, double a1) { return false; }
    public int getX() { return 0; }
    public int getY() { return 0; }
    public int getZ() { return 0; }
}
