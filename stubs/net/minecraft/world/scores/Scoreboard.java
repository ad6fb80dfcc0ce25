// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Scoreboard.
package net.minecraft.world.scores;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class Scoreboard {
    protected Scoreboard() {}
    public PlayerTeam addPlayerTeam(String a0) { return null; }
    public boolean addPlayerToTeam(String a0, PlayerTeam a1) { return false; }
    public PlayerTeam getPlayerTeam(String a0) { return null; }
    public PlayerTeam getPlayersTeam(String a0) { return null; }
    public void removePlayerFromTeam(String a0, PlayerTeam a1) { }
    public void removePlayerTeam(PlayerTeam a0) { }
}
