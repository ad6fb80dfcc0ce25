// Stand-in for the host (Minecraft): not the real ServerScoreboard (nothing is sent to clients).
package net.minecraft.server;

import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    public ServerScoreboard(MinecraftServer server) {}
}
