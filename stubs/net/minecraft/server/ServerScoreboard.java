// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerScoreboard.
package net.minecraft.server;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    protected ServerScoreboard() {}
}
