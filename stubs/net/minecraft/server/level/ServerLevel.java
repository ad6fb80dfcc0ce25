// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    protected ServerLevel() {}
    public Iterable<Entity> getAllEntities() { return null; }
    public ServerChunkCache getChunkSource() { return null; }
    public DimensionDataStorage getDataStorage() { return null; }
    public Entity getEntity(UUID a0) { return null; }
    public MinecraftServer getServer() { return null; }
    public List<ServerPlayer> players() { return null; }
    public <T extends ParticleOptions> int sendParticles(T a0, double a1, double a2, double a3, int a4, double a5, double a6, double a7, double a8) { return 0; }
    public void setDayTime(long a0) { }
    public void setDefaultSpawnPos(BlockPos a0, float a1) { }
    public void setWeatherParameters(int a0, int a1, boolean a2, boolean a3) { }
}
