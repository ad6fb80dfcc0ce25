// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ResourceLocation.
package net.minecraft.resources;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public int compareTo(ResourceLocation o) { return 0; }
    protected ResourceLocation() {}
    public static ResourceLocation fromNamespaceAndPath(String a0, String a1) { return null; }
    public String getPath() { return null; }
    public static ResourceLocation parse(String a0) { return null; }
    public static ResourceLocation tryParse(String a0) { return null; }
    public static ResourceLocation withDefaultNamespace(String a0) { return null; }
}
