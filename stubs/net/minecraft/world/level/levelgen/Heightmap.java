// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Heightmap.
package net.minecraft.world.level.levelgen;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Heightmap {
    protected Heightmap() {}
    public static enum Types {
        MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES, WORLD_SURFACE, WORLD_SURFACE_WG;
    }
}
