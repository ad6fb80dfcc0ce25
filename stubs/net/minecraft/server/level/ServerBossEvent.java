// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerBossEvent.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.BossEvent;

public class ServerBossEvent extends BossEvent {
    protected ServerBossEvent() {}
    public void addPlayer(ServerPlayer a0) { }
    public void removeAllPlayers() { }
    public void removePlayer(ServerPlayer a0) { }
}
