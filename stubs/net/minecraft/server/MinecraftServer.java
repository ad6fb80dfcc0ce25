// Stand-in for the host (Minecraft): not the real MinecraftServer. Three levels, players, game rules, saving.
package net.minecraft.server;

import com.mojang.logging.LogUtils;
import java.io.IOException;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.server.players.GameProfileCache;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Differs from Minecraft's server by holding exactly the overworld, nether and end, with no
 * data-pack dimensions, and by building and loading its world in the constructor instead of during
 * startup.
 */
public class MinecraftServer {
    private final Path runDir;
    private final Path worldDir;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final GameRules gameRules = new GameRules();
    private final PlayerList playerList;
    private final GameProfileCache profileCache;
    private final ServerScoreboard scoreboard = new ServerScoreboard(this);
    private final PackRepository packRepository = new PackRepository();
    private final Commands commands = new Commands(Commands.CommandSelection.DEDICATED, null);
    private BlockPos worldSpawn;
    private float worldSpawnAngle;
    private int tickCount;
    private final long[] tickTimesNanos = new long[100];
    private long aggregatedTickTimesNanos;

    /** World in runDir/world: the overworld, the nether and the end; level.dat is loaded when present. */
    public MinecraftServer(Path runDir) {
        this.runDir = runDir;
        this.worldDir = runDir.resolve("world");
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD, worldDir.resolve("data")));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER, worldDir.resolve("DIM-1").resolve("data")));
        levels.put(Level.END, new ServerLevel(this, Level.END, worldDir.resolve("DIM1").resolve("data")));
        this.playerList = new PlayerList(this);
        this.profileCache = new GameProfileCache(runDir.resolve("usercache.json"));
        worldSpawn = overworld().getHeightmapPos(Heightmap.Types.MOTION_BLOCKING, BlockPos.ZERO);
        loadLevelData();
        try { scoreboard.load(worldDir.resolve("data").resolve("scoreboard.dat")); }
        catch (IOException e) { LogUtils.getLogger().error("Could not read scoreboard.dat: {}", e.toString()); }
    }

    // ---- levels
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public GameRules getGameRules() { return gameRules; }
    /**
     * Always the empty registry access, whereas Minecraft returns the server's loaded registries.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    public BlockPos getWorldSpawn() { return worldSpawn; }
    public float getWorldSpawnAngle() { return worldSpawnAngle; }
    public void setWorldSpawn(BlockPos pos, float angle) { worldSpawn = pos; worldSpawnAngle = angle; }

    // ---- players and the rest
    public PlayerList getPlayerList() { return playerList; }
    public int getPlayerCount() { return playerList.getPlayerCount(); }
    public int getMaxPlayers() { return playerList.getMaxPlayers(); }
    public GameProfileCache getProfileCache() { return profileCache; }
    public ServerScoreboard getScoreboard() { return scoreboard; }
    public Commands getCommands() { return commands; }
    public PackRepository getPackRepository() { return packRepository; }
    /**
     * Fixed at true, while in Minecraft an integrated single-player server answers false.
     */
    public boolean isDedicatedServer() { return true; }
    public int getTickCount() { return tickCount; }
    /** Mean duration of the last 100 ticks (of those run so far), as the real server keeps it. */
    public long getAverageTickTimeNanos() { return aggregatedTickTimesNanos / Math.min(100, Math.max(tickCount, 1)); }
    public Path getServerDirectory() { return runDir; }
    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.getId()).normalize(); }

    /** The console: permission level 4, replies printed as "[console] text". */
    public CommandSourceStack createCommandSourceStack() {
        return CommandSourceStack.console(this);
    }

    /** Data packs are not modelled: a reload has nothing to do. */
    public CompletableFuture<Void> reloadResources(Collection<String> selectedIds) { return CompletableFuture.completedFuture(null); }

    /** One tick: the tick count, then every level (time, weather, entities). Events are fired by the caller. */
    public void tickServer() {
        // No autosave happens here, whereas Minecraft's tick also saves the world at a set
        // interval.
        long start = System.nanoTime();
        tickCount++;
        for (ServerLevel level : getAllLevels()) level.tick();
        long took = System.nanoTime() - start;
        aggregatedTickTimesNanos += took - tickTimesNanos[tickCount % 100];
        tickTimesNanos[tickCount % 100] = took;
    }

    /** Saved data, online players' files, level.dat and usercache.json. */
    public void saveAll() {
        for (ServerLevel level : getAllLevels()) level.getDataStorage().save();
        playerList.saveAll();
        saveLevelData();
        try { scoreboard.save(worldDir.resolve("data").resolve("scoreboard.dat")); }
        catch (IOException e) { LogUtils.getLogger().error("Could not write scoreboard.dat: {}", e.toString()); }
        profileCache.save();
    }

    // level.dat: {Data: {GameRules, SpawnX/Y/Z, SpawnAngle, DayTime}}
    private void loadLevelData() {
        Path file = getWorldPath(LevelResource.LEVEL_DATA_FILE);
        if (!Files.isRegularFile(file)) return;
        try {
            CompoundTag data = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("Data");
            gameRules.loadFromTag(data.getCompound("GameRules"));
            if (data.contains("SpawnX")) {
                setWorldSpawn(new BlockPos(data.getInt("SpawnX"), data.getInt("SpawnY"), data.getInt("SpawnZ")), data.getFloat("SpawnAngle"));
            }
            for (ServerLevel level : getAllLevels()) level.setDayTime(data.getLong("DayTime"));
        } catch (IOException e) {
            LogUtils.getLogger().error("Could not read {}: {}", file, e.toString());
        }
    }

    private void saveLevelData() {
        CompoundTag data = new CompoundTag();
        data.put("GameRules", gameRules.createTag());
        data.putInt("SpawnX", worldSpawn.getX());
        data.putInt("SpawnY", worldSpawn.getY());
        data.putInt("SpawnZ", worldSpawn.getZ());
        data.putFloat("SpawnAngle", worldSpawnAngle);
        data.putLong("DayTime", overworld().getDayTime());
        data.putString("LevelName", "world");
        CompoundTag root = new CompoundTag();
        root.put("Data", data);
        try {
            Files.createDirectories(worldDir);
            NbtIo.writeCompressed(root, getWorldPath(LevelResource.LEVEL_DATA_FILE));
        } catch (IOException e) {
            LogUtils.getLogger().error("Could not write level.dat: {}", e.toString());
        }
    }
}
