// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    protected Level() {}
    public static final ResourceKey<Level> END = null;
    public static final ResourceKey<Level> NETHER = null;
    public static final ResourceKey<Level> OVERWORLD = null;
    public final boolean isClientSide = false;
    public boolean addFreshEntity(Entity a0) { return false; }
    public ResourceKey<Level> dimension() { return null; }
    public BlockEntity getBlockEntity(BlockPos a0) { return null; }
    public BlockState getBlockState(BlockPos a0) { return null; }
    public LevelChunk getChunk(int a0, int a1) { return null; }
    public long getDayTime() { return 0; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> a0, AABB a1) { return null; }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> a0, AABB a1, Predicate<? super T> a2) { return null; }
    public GameRules getGameRules() { return null; }
    public int getHeight(Heightmap.Types a0, int a1, int a2) { return 0; }
    public BlockPos getHeightmapPos(Heightmap.Types a0, BlockPos a1) { return null; }
    public int getMaxBuildHeight() { return 0; }
    public int getMinBuildHeight() { return 0; }
    public int getSeaLevel() { return 0; }
    public BlockPos getSharedSpawnPos() { return null; }
    public WorldBorder getWorldBorder() { return null; }
    public boolean hasChunkAt(BlockPos a0) { return false; }
    public boolean isClientSide() { return false; }
    public void playSound(Player a0, BlockPos a1, SoundEvent a2, SoundSource a3, float a4, float a5) { }
    public boolean setBlock(BlockPos a0, BlockState a1, int a2) { return false; }
    public boolean setBlockAndUpdate(BlockPos a0, BlockState a1) { return false; }
}
