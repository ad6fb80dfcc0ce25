package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.moderation.FlyManager;
import com.mivivio.soleaapi.moderation.GodManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * God mode and Solea flight live in memory: cleared on logout, re-applied when the player respawns
 * or changes dimension (both reset abilities and the invulnerable flag).
 */
public final class StaffEvents {

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			GodManager.onDisconnect(player);
			FlyManager.onDisconnect(player);
			// God mode and vanish both end with the session, and the Invulnerable flag is saved with the player.
			player.setInvulnerable(false);
		}
	}

	@SubscribeEvent
	public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			refresh(player);
		}
	}

	@SubscribeEvent
	public void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			refresh(player);
		}
	}

	private void refresh(ServerPlayer player) {
		FlyManager.refresh(player);
		GodManager.refreshInvulnerable(player);
	}
}
