// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Vec3.
package net.minecraft.world.phys;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Vec3 {
    protected Vec3() {}
    public Vec3(double a0, double a1, double a2) {}
    public static final Vec3 ZERO = null;
    public Vec3 add(double a0, double a1, double a2) { return null; }
    public double distanceTo(Vec3 a0) { return 0; }
    public Vec3 scale(double a0) { return null; }
}
