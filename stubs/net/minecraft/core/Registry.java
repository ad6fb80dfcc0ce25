// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Registry.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.resources.ResourceLocation;

public interface Registry<T> extends Iterable<T> {
    default T get(ResourceLocation a0) { return null; }
    default ResourceLocation getKey(T a0) { return null; }
    default Optional<T> getOptional(ResourceLocation a0) { return null; }
    default Stream<Holder.Reference<T>> holders() { return null; }
}
