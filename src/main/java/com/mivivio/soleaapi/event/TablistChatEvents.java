package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.config.SoleaTablistConfig;
import com.mivivio.soleaapi.tablist.TablistManager;
import com.mivivio.soleaapi.tablist.menu.TablistMenuChatInput;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * The tab list editor's chat prompt, plus sending the custom header and footer: on login and
 * every REFRESH_TICKS ticks, since placeholders such as {online} change over time.
 */
public final class TablistChatEvents {

	private int refreshTicks;

	/**
	 * HIGH priority runs before NORMAL-priority chat listeners, so text typed into the tab list
	 * prompt is handled first.
	 */
	@SubscribeEvent(priority = EventPriority.HIGH)
	public void onChat(ServerChatEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer player)) {
			return;
		}
		// Not trimmed; the line is stored as typed, & colour codes included.
		String message = event.getMessage().getString();
		if (TablistMenuChatInput.consume(player, message)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			TablistManager.apply(player);
		}
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		TablistMenuChatInput.clear(event.getEntity().getUUID());
	}

	@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event) {
		// The interval is read each tick, so a config reload takes effect at once.
		refreshTicks++;
		if (refreshTicks < SoleaTablistConfig.REFRESH_TICKS.get()) {
			return;
		}
		refreshTicks = 0;
		TablistManager.refreshAll(event.getServer());
	}
}
