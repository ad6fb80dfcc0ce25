// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Entity.
package net.minecraft.world.entity;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected Entity() {}
  public boolean hurtMarked;
  public int tickCount;
    public boolean addTag(String a0) { return false; }
    public BlockPos blockPosition() { return null; }
    public ChunkPos chunkPosition() { return null; }
    public CommandSourceStack createCommandSourceStack() { return null; }
    public void discard() { }
    public double distanceToSqr(Entity a0) { return 0; }
    public double distanceToSqr(double a0, double a1, double a2) { return 0; }
    public int getBlockX() { return 0; }
    public int getBlockY() { return 0; }
    public int getBlockZ() { return 0; }
    public Component getCustomName() { return null; }
    public Vec3 getDeltaMovement() { return null; }
    public Component getDisplayName() { return null; }
    public double getEyeY() { return 0; }
    public int getId() { return 0; }
    public Vec3 getLookAngle() { return null; }
    public CompoundTag getPersistentData() { return null; }
    public MinecraftServer getServer() { return null; }
    public Set<String> getTags() { return null; }
    public EntityType<?> getType() { return null; }
    public UUID getUUID() { return null; }
    public double getX() { return 0; }
    public float getXRot() { return 0; }
    public double getY() { return 0; }
    public float getYRot() { return 0; }
    public double getZ() { return 0; }
    public boolean hasCustomName() { return false; }
    public boolean isAlive() { return false; }
    public boolean isRemoved() { return false; }
    public Level level() { return null; }
    public void load(CompoundTag a0) { }
    public void moveTo(double a0, double a1, double a2) { }
    public void moveTo(double a0, double a1, double a2, float a3, float a4) { }
    public Vec3 position() { return null; }
    public RegistryAccess registryAccess() { return null; }
    public CompoundTag saveWithoutId(CompoundTag a0) { return null; }
    public void setCustomName(Component a0) { }
    public void setCustomNameVisible(boolean a0) { }
    public void setDeltaMovement(Vec3 a0) { }
    public void setDeltaMovement(double a0, double a1, double a2) { }
    public void setInvisible(boolean a0) { }
    public void setInvulnerable(boolean a0) { }
    public void setRemainingFireTicks(int a0) { }
    public void setSilent(boolean a0) { }
    public void setUUID(UUID a0) { }
    public void setXRot(float a0) { }
    public void setYBodyRot(float a0) { }
    public void setYHeadRot(float a0) { }
    public void setYRot(float a0) { }
    public ItemEntity spawnAtLocation(ItemStack a0, float a1) { return null; }
}
