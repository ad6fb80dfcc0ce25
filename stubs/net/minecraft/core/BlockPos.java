// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BlockPos.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class BlockPos extends Vec3i {
    protected BlockPos() {}
    public BlockPos(int a0, int a1, int a2) {}
    public static final BlockPos ZERO = null;
    public BlockPos above() { return null; }
    public BlockPos below() { return null; }
    public static BlockPos containing(double a0, double a1, double a2) { return null; }
    public BlockPos offset(int a0, int a1, int a2) { return null; }
}
