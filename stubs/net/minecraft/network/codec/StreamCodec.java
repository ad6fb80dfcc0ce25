// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real StreamCodec.
package net.minecraft.network.codec;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public interface StreamCodec<B, V> {
    static <B, V> StreamCodec<B, V> unit(V a0) { return null; }
}
