package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.ah.menu.AhChatInput;
import com.mivivio.soleaapi.ah.menu.AhMenuSession;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class AhChatEvents {

	/**
	 * HIGH priority runs before NORMAL-priority chat listeners, so text typed into the auction
	 * price prompt is handled first.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public void onChat(ServerChatEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer player)) {
			return;
		}
		// Not trimmed, so the raw text reaches the prompt.
		String message = event.getMessage().getString();
		if (AhChatInput.handleChat(player, message)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		UUID id = player.getUUID();
		// A pending price prompt or menu state would outlive the player otherwise.
		AhChatInput.clear(id);
		AhMenuSession.clear(id);
	}
}
