// Stand-in for the host (Minecraft): not the real ServerScoreboard (nothing is sent to clients).
package net.minecraft.server;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.*;
import net.minecraft.network.chat.Component;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

public class ServerScoreboard extends Scoreboard {
    public ServerScoreboard(MinecraftServer server) {}

    /** Teams are kept across a restart in world/data/scoreboard.dat: {data: {Teams: [{Name, TeamColor, PlayerPrefix, Players}]}}. */
    void load(Path file) throws IOException {
        if (!Files.isRegularFile(file)) return;
        ListTag teams = NbtIo.readCompressed(file, NbtAccounter.unlimitedHeap()).getCompound("data").getList("Teams", Tag.TAG_COMPOUND);
        for (int i = 0; i < teams.size(); i++) {
            CompoundTag t = teams.getCompound(i);
            PlayerTeam team = addPlayerTeam(t.getString("Name"));
            team.setColor(ChatFormatting.getByName(t.getString("TeamColor")));
            team.setPlayerPrefix(Component.Serializer.fromJson(t.getString("PlayerPrefix"), null));
            ListTag players = t.getList("Players", Tag.TAG_STRING);
            for (int j = 0; j < players.size(); j++) addPlayerToTeam(players.getString(j), team);
        }
    }

    /**
     * Only name, color, prefix and players are written, with the prefix under PlayerPrefix; the
     * real scoreboard data uses MemberNamePrefix and also keeps objectives, scores and settings
     * such as suffix and friendly fire.
     */
    void save(Path file) throws IOException {
        ListTag teams = new ListTag();
        for (PlayerTeam team : getPlayerTeams()) {
            CompoundTag t = new CompoundTag();
            t.putString("Name", team.getName());
            t.putString("TeamColor", team.getColor().getName());
            t.putString("PlayerPrefix", Component.Serializer.toJson(team.getPlayerPrefix(), null));
            ListTag players = new ListTag();
            for (String player : team.getPlayers()) players.add(StringTag.valueOf(player));
            t.put("Players", players);
            teams.add(t);
        }
        CompoundTag data = new CompoundTag();
        data.put("Teams", teams);
        CompoundTag root = new CompoundTag();
        root.put("data", data);
        Files.createDirectories(file.getParent());
        NbtIo.writeCompressed(root, file);
    }
}
