// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real GameProfileCache.
package net.minecraft.server.players;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import com.mojang.authlib.GameProfile;

public class GameProfileCache {
    protected GameProfileCache() {}
    public Optional<GameProfile> get(String a0) { return null; }
    public Optional<GameProfile> get(UUID a0) { return null; }
}
