/*
 * Mirrors a player's team into the vanilla scoreboard so their name shows a coloured "[name] "
 * prefix. sync() first takes the player out of any scoreboard team whose name starts with the
 * prefix. It then puts them in a PlayerTeam only if the TEAM gamerule is on, the player has a
 * team, and that team's tag has "prefix" set; the scoreboard team's name is kept in the tag as
 * "sbTeam". removeTeam deletes that scoreboard team, and syncOnlineMembers reruns sync for each
 * online member of one team.
 */
package com.mivivio.soleaapi.team;

import com.mivivio.soleaapi.command.TeamColorSuggestions;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraft.world.scores.Scoreboard;

/**
 * Joueurs nommés dans le scoreboard vanilla (préfixe tag), une {@link PlayerTeam} par équipe.
 */
public final class TeamScoreboardSync {

	private static final String SB_PREFIX = "solea_t_";

	private TeamScoreboardSync() {}

	public static void sync(ServerPlayer player) {
		MinecraftServer server = player.getServer();
		if (server == null) {
			return;
		}
		Scoreboard sb = server.getScoreboard();
		String pname = player.getScoreboardName();
		// Leaving first means a player who lost their team, turned the prefix off, or is under a
		// disabled gamerule ends up with no prefix team.
		leaveSoleaTeam(sb, pname);

		if (!player.level().getGameRules().getBoolean(SoleaGameRules.TEAM)) {
			return;
		}

		SoleaSavedData data = SoleaSavedData.get(server);
		String tid = data.getPlayerTeams().get(player.getUUID());
		if (tid == null) {
			return;
		}
		CompoundTag t = data.getTeams().get(tid);
		if (t == null) {
			return;
		}
		if (!t.getBoolean("prefix")) {
			return;
		}

		String sbKey = ensureSbKey(tid, t, data);
        PlayerTeam vt = sb.getPlayerTeam(sbKey);
        if (vt == null) {
            // The team is created once and then reused; colour and prefix are set again on each
            // sync, so a changed name or colour shows at the next sync.
            vt = sb.addPlayerTeam(sbKey);
		}

		ChatFormatting col = TeamColorSuggestions.parse(t.getString("color"));
		vt.setColor(col);
		String tag = t.getString("name");
		if (tag.isEmpty()) {
			tag = "?";
		}
		vt.setPlayerPrefix(Component.literal("[" + tag + "] ").withStyle(col));
		sb.addPlayerToTeam(pname, vt);
	}

	private static String ensureSbKey(String teamId, CompoundTag t, SoleaSavedData data) {
		String sbKey = t.contains("sbTeam") ? t.getString("sbTeam") : "";
		if (sbKey.isEmpty()) {
			String hex = teamId.replace("-", "");
			// Example: team ID "abcd-1234-ef" loses its dashes and keeps at most 16 characters,
			// giving "solea_t_abcd1234ef".
			sbKey = SB_PREFIX + hex.substring(0, Math.min(16, hex.length()));
			if (sbKey.length() > 64) {
				sbKey = sbKey.substring(0, 64);
			}
			// Storing the key on the team tag lets later syncs and removeTeam reuse it; setDirty
			// makes sure the changed tag is saved.
			t.putString("sbTeam", sbKey);
			data.setDirty();
		}
		return sbKey;
	}

	private static void leaveSoleaTeam(Scoreboard sb, String playerName) {
		PlayerTeam cur = sb.getPlayersTeam(playerName);
		// Only teams with the prefix are left, so any other team the player is in is kept.
		if (cur != null && cur.getName().startsWith(SB_PREFIX)) {
			sb.removePlayerFromTeam(playerName, cur);
		}
	}

	public static void removeTeam(MinecraftServer server, CompoundTag teamTag) {
		// A team whose key was never made has no scoreboard team to remove.
		if (!teamTag.contains("sbTeam")) {
			return;
		}
		String sbKey = teamTag.getString("sbTeam");
		Scoreboard sb = server.getScoreboard();
		PlayerTeam vt = sb.getPlayerTeam(sbKey);
        if (vt != null) {
            sb.removePlayerTeam(vt);
        }
	}

	public static void leaveAll(ServerPlayer player) {
		MinecraftServer server = player.getServer();
		if (server == null) {
			return;
		}
		leaveSoleaTeam(server.getScoreboard(), player.getScoreboardName());
	}

	public static void syncOnlineMembers(MinecraftServer server, String teamDataId) {
		SoleaSavedData data = SoleaSavedData.get(server);
		for (ServerPlayer pl : server.getPlayerList().getPlayers()) {
			// Calling equals on teamDataId copes with players who have no team, whose lookup gives
			// null.
			if (teamDataId.equals(data.getPlayerTeams().get(pl.getUUID()))) {
				sync(pl);
			}
		}
	}
}
