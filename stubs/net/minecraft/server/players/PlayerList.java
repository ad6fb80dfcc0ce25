// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PlayerList.
package net.minecraft.server.players;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.server.level.ServerPlayer;

public abstract class PlayerList {
    protected PlayerList() {}
    public ServerPlayer getPlayer(UUID a0) { return null; }
    public ServerPlayer getPlayerByName(String a0) { return null; }
    public List<ServerPlayer> getPlayers() { return null; }
    public void sendActivePlayerEffects(ServerPlayer a0) { }
}
