/*
 * Holds which admin claim screen and group a player has open, as one immutable entry per player
 * UUID in a static map that set replaces and clear removes. The chest menus also build short-lived
 * instances from their own fields for each click.
 */
package com.mivivio.soleaapi.claim.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class AdminClaimMenuSession {
	private static final Map<UUID, AdminClaimMenuSession> SESSIONS = new HashMap<>();

	public final int menuType;
	public final String groupId;

	public AdminClaimMenuSession(int menuType, String groupId) {
		this.menuType = menuType;
		this.groupId = groupId;
	}

	public static void set(UUID player, int menuType, String groupId) {
		SESSIONS.put(player, new AdminClaimMenuSession(menuType, groupId));
	}

	public static AdminClaimMenuSession get(UUID player) {
		return SESSIONS.get(player);
	}

	public static void clear(UUID player) {
		SESSIONS.remove(player);
	}
}
