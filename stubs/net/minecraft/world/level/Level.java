// Stand-in for the host (Minecraft): not the real Level. Blocks over a flat terrain, entities, time, weather.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    public static final ResourceKey<Level> END = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_end"));
    public final boolean isClientSide = false;

    private final MinecraftServer server;
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final WorldBorder worldBorder = new WorldBorder();
    private long dayTime;
    private boolean raining;
    private int weatherTime;

    protected Level(MinecraftServer server, ResourceKey<Level> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public ResourceKey<Level> dimension() { return dimension; }
    public MinecraftServer getServer() { return server; }
    public boolean isClientSide() { return false; }
    /** Game rules are server-wide (the overworld's). */
    public GameRules getGameRules() { return server.getGameRules(); }
    public WorldBorder getWorldBorder() { return worldBorder; }

    // ---- heights
    public int getMinBuildHeight() { return dimension == OVERWORLD ? -64 : 0; }
    public int getMaxBuildHeight() { return dimension == OVERWORLD ? 320 : 256; }
    public int getSeaLevel() { return dimension == NETHER ? 32 : dimension == END ? 0 : 63; }
    public boolean isOutsideBuildHeight(int y) { return y < getMinBuildHeight() || y >= getMaxBuildHeight(); }

    /** The generated terrain: overworld bedrock/stone/grass (top 64), nether netherrack (top 64) under a bedrock roof at 127, end island around 0,0. */
    private BlockState terrain(int x, int y, int z) {
        if (isOutsideBuildHeight(y)) return Blocks.AIR.defaultBlockState();
        if (dimension == NETHER) {
            if (y == 0 || y == 127) return Blocks.BEDROCK.defaultBlockState();
            return y <= 64 ? Blocks.NETHERRACK.defaultBlockState() : Blocks.AIR.defaultBlockState();
        }
        if (dimension == END) {
            boolean island = (long) x * x + (long) z * z <= 100L * 100L && y >= 40 && y <= 64;
            return island ? Blocks.END_STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
        }
        if (y == getMinBuildHeight()) return Blocks.BEDROCK.defaultBlockState();
        if (y < 64) return Blocks.STONE.defaultBlockState();
        return y == 64 ? Blocks.GRASS_BLOCK.defaultBlockState() : Blocks.AIR.defaultBlockState();
    }

    // ---- blocks
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state != null ? state : terrain(pos.getX(), pos.getY(), pos.getZ());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // flags is ignored, so none of the neighbour updates or client syncs vanilla bases on it
        // happen.
        if (isOutsideBuildHeight(pos.getY()) || getBlockState(pos) == state) return false;
        BlockPos key = new BlockPos(pos.getX(), pos.getY(), pos.getZ());
        blocks.put(key, state);
        blockEntities.remove(key);
        // Only chests and oak signs get a block entity here; vanilla gives one to every block that
        // has one.
        if (state.is(Blocks.CHEST)) blockEntities.put(key, new ChestBlockEntity(key, state));
        else if (state.is(Blocks.OAK_SIGN)) blockEntities.put(key, new SignBlockEntity(key, state));
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    public int getHeight(Heightmap.Types type, int x, int z) {
        for (int y = getMaxBuildHeight() - 1; y >= getMinBuildHeight(); y--) {
            if (type.isOpaque().test(getBlockState(new BlockPos(x, y, z)))) return y + 1;
        }
        return getMinBuildHeight();
    }

    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ());
    }

    /** Every chunk is there (the terrain is computed on demand). */
    public boolean hasChunkAt(BlockPos pos) { return true; }
    /**
     * A new chunk object on each call, unlike vanilla, which returns the loaded chunk.
     */
    public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }

    // ---- entities
    /** Fires EntityJoinLevelEvent; when cancelled the entity is not added. */
    public boolean addFreshEntity(Entity entity) {
        if (entity.isRemoved() || entities.contains(entity)) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        entities.add(entity);
        return true;
    }

    /** Live entities of this level (discarded ones are dropped). */
    protected List<Entity> liveEntities() {
        entities.removeIf(Entity::isRemoved);
        return new ArrayList<>(entities);
    }

    public Entity getEntity(int id) {
        for (Entity e : liveEntities()) if (e.getId() == id) return e;
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : liveEntities()) {
            if (type.isInstance(e) && box.contains(e.getX(), e.getY(), e.getZ()) && filter.test(type.cast(e))) out.add(type.cast(e));
        }
        return out;
    }

    public List<? extends Player> players() {
        List<Player> out = new ArrayList<>();
        for (Entity e : liveEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    // ---- time, weather, spawn
    public long getDayTime() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // clearTime and thundering are ignored; vanilla stores both.
        this.raining = raining;
        this.weatherTime = raining ? weatherTime : 0;
    }

    /** One tick: time moves on, the weather runs out, every live entity (players too) ticks. */
    public void tick() {
        dayTime++;
        // Rain just stops when its timer runs out; there is no thunder or clear-weather countdown
        // as in vanilla.
        if (weatherTime > 0 && --weatherTime == 0) raining = false;
        for (Entity e : liveEntities()) e.tick();
    }

    /** The world spawn is shared by every dimension, as in vanilla. */
    public BlockPos getSharedSpawnPos() { return server.getWorldSpawn(); }
    public float getSharedSpawnAngle() { return server.getWorldSpawnAngle(); }

    /**
     * Plays nothing; vanilla sends the sound to nearby players.
     */
    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }
}
