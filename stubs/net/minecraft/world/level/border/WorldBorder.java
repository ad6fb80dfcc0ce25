// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real WorldBorder.
package net.minecraft.world.level.border;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.BlockPos;

public class WorldBorder {
    protected WorldBorder() {}
    public double getMaxX() { return 0; }
    public double getMaxZ() { return 0; }
    public double getMinX() { return 0; }
    public double getMinZ() { return 0; }
    public boolean isWithinBounds(BlockPos a0) { return false; }
}
