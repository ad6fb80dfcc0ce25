// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Holder.
package net.minecraft.core;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.resources.ResourceKey;

public interface Holder<T> {
    public static class Reference<T> implements Holder<T> {
        protected Reference() {}
        public ResourceKey<T> key() { return null; }
    }
}
