// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerPlayerGameMode.
package net.minecraft.server.level;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.level.GameType;

public class ServerPlayerGameMode {
    protected ServerPlayerGameMode() {}
    public GameType getGameModeForPlayer() { return null; }
}
