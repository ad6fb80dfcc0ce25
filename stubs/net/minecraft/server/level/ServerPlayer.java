// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    protected ServerPlayer() {}
  public ServerGamePacketListenerImpl connection;
  public ServerPlayerGameMode gameMode;
    public ResourceKey<Level> getRespawnDimension() { return null; }
    public BlockPos getRespawnPosition() { return null; }
    public void sendSystemMessage(Component a0) { }
    public ServerLevel serverLevel() { return null; }
    public void teleportTo(ServerLevel a0, double a1, double a2, double a3, float a4, float a5) { }
}
