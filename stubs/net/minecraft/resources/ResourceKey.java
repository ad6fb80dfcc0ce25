// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ResourceKey.
package net.minecraft.resources;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.Registry;

public class ResourceKey<T> {
    protected ResourceKey() {}
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> a0, ResourceLocation a1) { return null; }
    public ResourceLocation location() { return null; }
}
