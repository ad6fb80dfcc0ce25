/*
 * Collects one line of chat as the new enter title or subtitle of an admin group or a team claim
 * zone. request stores a pending entry per player and sends the prompts. The next handleChat call
 * for that player consumes it, converts & codes, writes the value into ClaimsSavedData or the
 * team's tag in SoleaSavedData, and reopens the matching menu.
 */
package com.mivivio.soleaapi.claim.menu;

import com.mivivio.soleaapi.claim.ClaimPermissions;
import com.mivivio.soleaapi.claim.TeamClaimZoneSettings;
import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.ClaimsSavedData;
import com.mivivio.soleaapi.data.SoleaSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Chat input for text fields (titles, subtitles) with & color codes. */
public final class ClaimMenuChatInput {
	public enum Kind { ADMIN_TITLE, ADMIN_SUBTITLE, TEAM_ZONE_TITLE, TEAM_ZONE_SUBTITLE }

	/**
	 * groupId is read for the admin kinds and teamId for the team-zone kinds; the other may be
	 * null.
	 */
	public record Pending(Kind kind, @Nullable String groupId, @Nullable String teamId) {}

	private static final Map<UUID, Pending> PENDING = new HashMap<>();

	private ClaimMenuChatInput() {}

	public static void request(ServerPlayer player, Kind kind, @Nullable String groupId, @Nullable String teamId) {
		// A second request before any chat replaces the first, so only the latest prompt is
		// answered.
		PENDING.put(player.getUUID(), new Pending(kind, groupId, teamId));
		String key = switch (kind) {
			case ADMIN_TITLE, TEAM_ZONE_TITLE -> "solea.claim.menu.prompt.title";
			case ADMIN_SUBTITLE, TEAM_ZONE_SUBTITLE -> "solea.claim.menu.prompt.subtitle";
		};
		PrefixUtil.send(player, key);
		PrefixUtil.send(player, "solea.claim.menu.prompt.colors");
		PrefixUtil.send(player, "solea.claim.menu.prompt.cancel");
	}

	public static boolean handleChat(ServerPlayer player, String rawMessage) {
		// Removing first means each pending request is used by exactly one message, whether it is
		// saved or cancelled. A false result tells the caller no input was pending.
		Pending pending = PENDING.remove(player.getUUID());
		if (pending == null) return false;
		// Case and surrounding spaces are ignored, so " Cancel " also cancels and leaves the
		// stored text unchanged.
		if ("cancel".equalsIgnoreCase(rawMessage.trim())) {
			PrefixUtil.send(player, "solea.claim.menu.prompt.cancelled");
			reopen(player, pending);
			return true;
		}
		String value = LegacyColorText.parseAmpersand(rawMessage.trim());
		switch (pending.kind) {
			case ADMIN_TITLE, ADMIN_SUBTITLE -> applyAdmin(player, pending, value);
			case TEAM_ZONE_TITLE, TEAM_ZONE_SUBTITLE -> applyTeamZone(player, pending, value);
		}
		PrefixUtil.send(player, "solea.claim.menu.prompt.saved");
		reopen(player, pending);
		return true;
	}

	private static void applyAdmin(ServerPlayer player, Pending pending, String value) {
		if (pending.groupId == null) return;
		ClaimsSavedData data = ClaimsSavedData.get(player.getServer());
		ClaimPermissions perms = data.getAdminGroupSettings(pending.groupId);
		if (perms == null) return;
		if (pending.kind == Kind.ADMIN_TITLE) perms.enterTitle = value;
		else perms.enterSubtitle = value;
		data.setDirty();
	}

	private static void applyTeamZone(ServerPlayer player, Pending pending, String value) {
		if (pending.teamId == null) return;
		SoleaSavedData solea = SoleaSavedData.get(player.getServer());
		CompoundTag team = solea.getTeams().get(pending.teamId);
		if (team == null) return;
		// The zone settings are loaded from the team tag, changed, and saved back under the same
		// key, since only the tag itself is stored. setDirty on SoleaSavedData makes the change
		// persist.
		TeamClaimZoneSettings zone = TeamClaimZoneSettings.load(team.getCompound("claimZone"));
		if (pending.kind == Kind.TEAM_ZONE_TITLE) zone.enterTitle = value;
		else zone.enterSubtitle = value;
		team.put("claimZone", zone.save());
		solea.setDirty();
	}

	private static void reopen(ServerPlayer player, Pending pending) {
		switch (pending.kind) {
			case ADMIN_TITLE, ADMIN_SUBTITLE -> {
				if (pending.groupId != null) AdminClaimMenu.openGroupEdit(player, pending.groupId);
			}
			case TEAM_ZONE_TITLE, TEAM_ZONE_SUBTITLE -> {
				if (pending.teamId != null) TeamClaimMenu.openZoneEdit(player, pending.teamId);
			}
		}
	}

	public static void clear(UUID playerId) {
		PENDING.remove(playerId);
	}
}
