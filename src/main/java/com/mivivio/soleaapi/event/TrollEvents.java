/*
 * Advances each server player's troll spin once per tick and hands the player to
 * TrollExecutor.clear on logout.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.troll.TrollExecutor;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class TrollEvents {

	@SubscribeEvent
	public void onPlayerTick(PlayerTickEvent.Post event) {
		// One spin step per tick; players without a spin session are skipped inside.
		if (event.getEntity() instanceof ServerPlayer player) {
			// The ServerPlayer check skips client-side player ticks, where this event also fires.
			TrollExecutor.tickSpin(player);
		}
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			// Called for every server player's logout, spinning or not.
			TrollExecutor.clear(player);
		}
	}
}
