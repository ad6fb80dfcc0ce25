/*
 * Draws a square map of the chunks around a player as chat lines, one line for each row of chunks
 * and one colored character for each chunk. The full form and the compact auto form have separate
 * radius settings and header and legend keys, and partly use different characters. symbolComponent
 * sorts each cell using the claim data and colors it from the team data.
 */
package com.mivivio.soleaapi.claim;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.command.TeamColorSuggestions;
import com.mivivio.soleaapi.data.ClaimsSavedData;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;

public final class TeamClaimMapRenderer {
    private TeamClaimMapRenderer() {
    }

    public static void sendMap(ServerPlayer player) {
        sendMap(player, false);
    }

    public static void sendMap(ServerPlayer player, boolean compact) {
        int radius = compact
                ? Config.TEAM_CLAIM_MAP_AUTO_RADIUS.get()
                : Config.TEAM_CLAIM_MAP_RADIUS.get();
        ChunkPos center = player.chunkPosition();
        ClaimsSavedData claims = ClaimsSavedData.get(player.getServer());
        SoleaSavedData solea = SoleaSavedData.get(player.getServer());
        String myTeam = solea.getPlayerTeams().get(player.getUUID());

        if (compact) {
            player.sendSystemMessage(SoleaComponents.forPlayer(player, Component.translatable("solea.team.map.auto.header", radius)));
        } else {
            player.sendSystemMessage(SoleaComponents.forPlayer(player, Component.translatable("solea.team.map.header", radius)));
        }

        // Rows run from dz = -radius to +radius, so a radius of 3 gives 7 lines of 7 characters,
        // with the player in the middle of the fourth line.
        for (int dz = -radius; dz <= radius; dz++) {
            MutableComponent line = Component.empty();
            for (int dx = -radius; dx <= radius; dx++) {
                line.append(symbolComponent(center, dx, dz, player, claims, solea, myTeam, compact));
            }
            player.sendSystemMessage(line);
        }
        if (compact) {
            player.sendSystemMessage(SoleaComponents.forPlayer(player, Component.translatable("solea.team.map.auto.legend")));
        } else {
            player.sendSystemMessage(SoleaComponents.forPlayer(player, Component.translatable("solea.team.map.legend")));
        }
    }

    private static MutableComponent symbolComponent(ChunkPos center, int dx, int dz, ServerPlayer player,
                                                    ClaimsSavedData claims, SoleaSavedData solea, String myTeam,
                                                    boolean compact) {
        int cx = center.x + dx;
        int cz = center.z + dz;
        ChunkKey key = new ChunkKey(player.level().dimension(), cx, cz);
        char symbol;
        ChatFormatting color = ChatFormatting.GRAY;

        // Cases are tried in order: the player's own position, their own team's claim, any other
        // team's claim, an admin group, then unclaimed. The centre is colored only when it lies in
        // the player's own team claim and stays gray even inside another team's claim or an admin
        // zone.
        if (dx == 0 && dz == 0) {
            symbol = compact ? '@' : '+';
            if (myTeam != null && myTeam.equals(claims.getTeamAt(key))) {
                color = teamColor(solea, myTeam);
            }
        } else if (myTeam != null && myTeam.equals(claims.getTeamAt(key))) {
            symbol = 'X';
            color = teamColor(solea, myTeam);
        } else if (claims.getTeamAt(key) != null) {
            symbol = compact ? 'o' : '0';
            color = teamColor(solea, claims.getTeamAt(key));
        } else if (claims.getAdminGroupAt(key) != null) {
            symbol = '#';
            color = ChatFormatting.DARK_RED;
        } else {
            symbol = compact ? '.' : '/';
        }
        return Component.literal(String.valueOf(symbol)).withStyle(color);
    }

    private static ChatFormatting teamColor(SoleaSavedData solea, String teamId) {
        CompoundTag tag = solea.getTeams().get(teamId);
        // A team id with no stored team data falls back to white. Otherwise the stored color
        // string goes to the parser.
        if (tag == null) return ChatFormatting.WHITE;
        return TeamColorSuggestions.parse(tag.getString("color"));
    }
}
