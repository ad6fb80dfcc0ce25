// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real MinecraftServer.
package net.minecraft.server;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public abstract class MinecraftServer {
    protected MinecraftServer() {}
    public CommandSourceStack createCommandSourceStack() { return null; }
    public Iterable<ServerLevel> getAllLevels() { return null; }
    public Commands getCommands() { return null; }
    public ServerLevel getLevel(ResourceKey<Level> a0) { return null; }
    public int getMaxPlayers() { return 0; }
    public PackRepository getPackRepository() { return null; }
    public int getPlayerCount() { return 0; }
    public PlayerList getPlayerList() { return null; }
    public GameProfileCache getProfileCache() { return null; }
    public ServerScoreboard getScoreboard() { return null; }
    public Path getServerDirectory() { return null; }
    public int getTickCount() { return 0; }
    public Path getWorldPath(LevelResource a0) { return null; }
    public boolean isDedicatedServer() { return false; }
    public ServerLevel overworld() { return null; }
    public CompletableFuture<Void> reloadResources(Collection<String> a0) { return null; }
}
