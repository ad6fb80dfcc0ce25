// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerChunkCache.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class ServerChunkCache {
    protected ServerChunkCache() {}
    public void move(ServerPlayer a0) { }
}
