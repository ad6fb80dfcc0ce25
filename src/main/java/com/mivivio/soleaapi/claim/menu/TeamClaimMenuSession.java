/*
 * Remembers, for each player UUID, which team claim screen is open and for which team and rank, so
 * TeamClaimMenu.handleClick can interpret a slot click. set replaces any earlier entry, and clear
 * drops it.
 */
package com.mivivio.soleaapi.claim.menu;

import com.mivivio.soleaapi.team.TeamRank;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class TeamClaimMenuSession {
    private static final Map<UUID, TeamClaimMenuSession> SESSIONS = new HashMap<>();

    /**
     * TeamClaimMenu passes a rank only when it opens the rank edit screen.
     */
    public final int menuType;
    public final String teamId;
    public final TeamRank rank;

    public TeamClaimMenuSession(int menuType, String teamId, TeamRank rank) {
        this.menuType = menuType;
        this.teamId = teamId;
        this.rank = rank;
    }

    public static void set(UUID player, int menuType, String teamId, TeamRank rank) {
        SESSIONS.put(player, new TeamClaimMenuSession(menuType, teamId, rank));
    }

    public static TeamClaimMenuSession get(UUID player) {
        return SESSIONS.get(player);
    }

    public static void clear(UUID player) {
        SESSIONS.remove(player);
    }
}
