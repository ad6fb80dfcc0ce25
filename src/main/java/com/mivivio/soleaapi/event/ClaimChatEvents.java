/*
 * Runs at high priority, so a player typing input for an open claim menu has the message handled
 * by ClaimMenuChatInput before normal-priority chat listeners. The message is cancelled only when
 * handleChat reports that it used it.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.claim.menu.ClaimMenuChatInput;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

public final class ClaimChatEvents {

	@SubscribeEvent(priority = EventPriority.HIGH)
	public void onChat(ServerChatEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer player)) {
			return;
		}
		String message = event.getMessage().getString();
		if (ClaimMenuChatInput.handleChat(player, message)) {
			event.setCanceled(true);
		}
	}
}
