// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real AABB.
package net.minecraft.world.phys;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.BlockPos;

public class AABB {
    protected AABB() {}
    public AABB(BlockPos a0) {}
    public AABB(double a0, double a1, double a2, double a3, double a4, double a5) {}
    public AABB inflate(double a0) { return null; }
}
