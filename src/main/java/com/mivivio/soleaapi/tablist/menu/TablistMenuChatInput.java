/*
 * Holds one pending header or footer edit per player, keyed by UUID. request() records it and
 * closes the menu so the player can type. consume() then writes the next chat message into that
 * line and reopens the menu. A new request replaces a pending one, and clear() drops it.
 */
package com.mivivio.soleaapi.tablist.menu;

import com.mivivio.soleaapi.tablist.data.TablistSavedData;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerPlayer;

/**
 * Capture le chat suivant pour éditer une ligne du tablist depuis le menu.
 */
public final class TablistMenuChatInput {

	public enum Kind { HEADER, FOOTER }

	public record Request(Kind kind, int lineIndex) {}

	private static final Map<UUID, Request> PENDING = new ConcurrentHashMap<>();

	private TablistMenuChatInput() {}

	public static void request(ServerPlayer player, Kind kind, int lineIndex) {
		PENDING.put(player.getUUID(), new Request(kind, lineIndex));
		player.closeContainer();
	}

	public static boolean consume(ServerPlayer player, String message) {
		// remove makes each request single-use, so only the first message after a request is
		// taken.
		Request req = PENDING.remove(player.getUUID());
		// false means no edit was pending and the message was not used.
		if (req == null) return false;
		TablistSavedData data = TablistSavedData.get(player.getServer());
		List<String> target = req.kind() == Kind.HEADER
			? data.getHeaderLines() : data.getFooterLines();
		while (target.size() <= req.lineIndex()) target.add("");
		// Short lists are padded with empty strings first; index 2 on a one-line list grows it to
		// three lines and then sets the third.
		target.set(req.lineIndex(), message);
		data.setDirty();
		TablistEditMenu.open(player);
		return true;
	}

	public static void clear(UUID playerId) { PENDING.remove(playerId); }
}
