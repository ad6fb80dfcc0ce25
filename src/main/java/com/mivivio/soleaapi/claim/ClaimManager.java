/*
 * Decides what a player may do in a chunk by combining claim ownership, admin group settings and
 * per-rank permission tags stored on each team. resolveAt picks the permission set: the admin
 * group's settings first, otherwise the owning team's flags for the player's rank, with outsiders
 * treated as VISITOR. canAct applies the admin bypass, lets unclaimed chunks through and then
 * checks one action flag. Other helpers write default permission and zone compounds into team
 * tags, answer mob spawning and entry titles, and price the next team claim.
 */
package com.mivivio.soleaapi.claim;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.data.ClaimsSavedData;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.team.TeamRank;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

public final class ClaimManager {
    private ClaimManager() {
    }

    /**
     * The bypass set lives in ClaimsSavedData, so it is shared across the whole server.
     */
    public static boolean isAdminBypass(ServerPlayer player) {
        return ClaimsSavedData.get(player.getServer()).getAdminBypass().contains(player.getUUID());
    }

    /**
     * Returns the new state: true when bypass was just turned on and false when it was just turned
     * off; each branch marks the data dirty so the change is saved.
     */
    public static boolean toggleAdminBypass(ServerPlayer player) {
        ClaimsSavedData data = ClaimsSavedData.get(player.getServer());
        if (data.getAdminBypass().contains(player.getUUID())) {
            data.getAdminBypass().remove(player.getUUID());
            data.setDirty();
            return false;
        }
        data.getAdminBypass().add(player.getUUID());
        data.setDirty();
        return true;
    }

    @Nullable
    public static ClaimPermissions resolveAt(ServerPlayer player, ChunkKey key) {
        ClaimsSavedData claims = ClaimsSavedData.get(player.getServer());
        var adminGroup = claims.getAdminGroupAt(key);
        if (adminGroup != null) {
            return claims.getAdminGroupSettings(adminGroup);
        }
        String teamId = claims.getTeamAt(key);
        if (teamId == null) {
            return null;
        }
        SoleaSavedData solea = SoleaSavedData.get(player.getServer());
        String playerTeam = solea.getPlayerTeams().get(player.getUUID());
        // The stored rank is overridden for outsiders: with no team or a different team the player
        // counts as VISITOR, e.g. a MEMBER of team a standing in team b's chunk gets b's VISITOR
        // flags.
        TeamRank rank = TeamRank.fromString(solea.getPlayerTeamRanks().get(player.getUUID()));
        if (playerTeam == null || !teamId.equals(playerTeam)) {
            rank = TeamRank.VISITOR;
        }
        // The claimed team id may have no entry in the team map; getTeamRankClaimPerms then gives
        // visitor defaults whatever the rank.
        var teamTag = solea.getTeams().get(teamId);
        return getTeamRankClaimPerms(teamTag, rank);
    }

    /**
     * Order of fallbacks: no team tag gives visitor defaults, no claimRankPerms compound or no
     * entry for this rank gives that rank's defaults, and only a stored entry is loaded.
     */
    public static ClaimPermissions getTeamRankClaimPerms(@Nullable CompoundTag teamTag, TeamRank rank) {
        if (teamTag == null) {
            return ClaimPermissions.teamVisitorDefaults();
        }
        if (!teamTag.contains("claimRankPerms")) {
            return defaultTeamRankPerms(rank);
        }
        var perms = teamTag.getCompound("claimRankPerms");
        String key = rank.id();
        if (perms.contains(key)) {
            return ClaimPermissions.load(perms.getCompound(key));
        }
        return defaultTeamRankPerms(rank);
    }

    /**
     * Default flags are written for every rank only when the whole claimRankPerms compound is
     * absent; an existing compound that lacks one rank is left as is and read through the fallback
     * in getTeamRankClaimPerms.
     */
    public static void ensureTeamClaimPerms(CompoundTag teamTag) {
        if (!teamTag.contains("claimRankPerms")) {
            var perms = new CompoundTag();
            for (TeamRank r : TeamRank.values()) {
                perms.put(r.id(), defaultTeamRankPerms(r).save());
            }
            teamTag.put("claimRankPerms", perms);
        }
        ensureTeamClaimZone(teamTag);
    }

    public static void ensureTeamClaimZone(CompoundTag teamTag) {
        if (!teamTag.contains("claimZone")) {
            teamTag.put("claimZone", TeamClaimZoneSettings.defaults().save());
        }
    }

    public static TeamClaimZoneSettings getTeamZoneSettings(@Nullable CompoundTag teamTag) {
        if (teamTag == null) {
            return TeamClaimZoneSettings.defaults();
        }
        // A read can change the tag: a missing claimZone compound is written with defaults before
        // loading.
        ensureTeamClaimZone(teamTag);
        return TeamClaimZoneSettings.load(teamTag.getCompound("claimZone"));
    }

    public static boolean allowMobSpawn(ChunkKey key, MinecraftServer server) {
        ClaimsSavedData claims = ClaimsSavedData.get(server);
        var adminGroup = claims.getAdminGroupAt(key);
        if (adminGroup != null) {
            var settings = claims.getAdminGroupSettings(adminGroup);
            // An admin chunk whose group has no settings allows spawning, as do unclaimed chunks
            // below.
            return settings == null || settings.mobSpawn;
        }
        String teamId = claims.getTeamAt(key);
        if (teamId != null) {
            var teamTag = SoleaSavedData.get(server).getTeams().get(teamId);
            return getTeamZoneSettings(teamTag).mobSpawn;
        }
        return true;
    }

    @Nullable
    public static EnterTexts resolveEnterTexts(ServerPlayer player, ChunkKey key) {
        ClaimsSavedData claims = ClaimsSavedData.get(player.getServer());
        var adminGroup = claims.getAdminGroupAt(key);
        if (adminGroup != null) {
            var settings = claims.getAdminGroupSettings(adminGroup);
            // An admin group without settings gives no entry texts at all, unlike team land, which
            // always yields texts from zone settings or defaults.
            if (settings == null) {
                return null;
            }
            return new EnterTexts(settings.enterTitle, settings.enterSubtitle);
        }
        String teamId = claims.getTeamAt(key);
        if (teamId == null) {
            return null;
        }
        var teamTag = SoleaSavedData.get(player.getServer()).getTeams().get(teamId);
        var zone = getTeamZoneSettings(teamTag);
        return new EnterTexts(zone.enterTitle, zone.enterSubtitle);
    }

    public record EnterTexts(String title, String subtitle) {
        /**
         * True when either the title or the subtitle is non-null and non-empty.
         */
        public boolean hasContent() {
            return (title != null && !title.isEmpty()) || (subtitle != null && !subtitle.isEmpty());
        }
    }

    private static ClaimPermissions defaultTeamRankPerms(TeamRank rank) {
        // OWNER, MANAGER and MEMBER share the member defaults and only VISITOR differs; the switch
        // has no default, so a new TeamRank needs a case here.
        return switch (rank) {
            case OWNER, MANAGER, MEMBER -> ClaimPermissions.teamMemberDefaults();
            case VISITOR -> ClaimPermissions.teamVisitorDefaults();
        };
    }

    /**
     * Order matters: bypass first, then unclaimed chunks, then the flags of the admin group or of
     * the player's rank in the team.
     */
    public static boolean canAct(ServerPlayer actor, ChunkKey key, ClaimAction action) {
        if (isAdminBypass(actor)) {
            return true;
        }
        ClaimPermissions zone = resolveAt(actor, key);
        // Null covers both unclaimed chunks and admin groups without settings, and both allow
        // every action.
        if (zone == null) {
            return true;
        }
        // Outsiders get the VISITOR flags from resolveAt, which the team edits in its claim menu.
        return checkFlag(zone, action);
    }

    private static boolean checkFlag(ClaimPermissions zone, ClaimAction action) {
        // Each action maps to exactly one flag; a new ClaimAction needs a case here because the
        // switch expression has no default.
        return switch (action) {
            case PVP -> zone.pvp;
            case GRIEF -> zone.grief;
            case ENDER_PEARL -> zone.enderPearl;
            case TNT -> zone.tnt;
            case CONTAINER -> zone.containers;
            case DOOR -> zone.doors;
            case BUTTON -> zone.buttons;
            case ITEM_FRAME -> zone.itemFrames;
        };
    }

    public static int teamClaimCost(MinecraftServer server, String teamId) {
        // n is the number the next claim would bring the team to, so the cost works out to base +
        // current count × increment, e.g. with base 100, increment 50 and 2 owned chunks: n = 3,
        // cost 100 + 2 × 50 = 200.
        int n = ClaimsSavedData.get(server).countTeamChunks(teamId) + 1;
        return Config.TEAM_CLAIM_XP_BASE.get() + (n - 1) * Config.TEAM_CLAIM_XP_INCREMENT.get();
    }

    /**
     * Each constant is checked against one ClaimPermissions flag in checkFlag.
     */
    public enum ClaimAction {
        PVP, GRIEF, ENDER_PEARL, TNT, CONTAINER, DOOR, BUTTON, ITEM_FRAME
    }
}
