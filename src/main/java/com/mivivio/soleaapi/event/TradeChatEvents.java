package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.trade.TradeManager;
import com.mivivio.soleaapi.trade.menu.TradeChatInput;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public final class TradeChatEvents {

	/**
	 * HIGH priority runs before NORMAL-priority chat listeners, so text typed into the trade money
	 * prompt is handled first.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public void onChat(ServerChatEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer player)) {
			return;
		}
		// Not trimmed, so the raw text reaches the prompt.
		String message = event.getMessage().getString();
		if (TradeChatInput.handleChat(player, message)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		UUID id = player.getUUID();
		// Ends a running trade (offers go back, the partner is told) and drops pending requests.
		TradeManager.onDisconnect(player);
		TradeChatInput.clear(id);
	}
}
