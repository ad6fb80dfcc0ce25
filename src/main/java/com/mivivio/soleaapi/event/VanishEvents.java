package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.moderation.VanishManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * Keeps vanished players hidden from players who join later, and re-applies vanish when the
 * player object or its level changes.
 */
public final class VanishEvents {

	@SubscribeEvent
	public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer joiner)) {
			return;
		}
		for (ServerPlayer other : joiner.getServer().getPlayerList().getPlayers()) {
			if (other == joiner || !VanishManager.isVanished(other)) {
				continue;
			}
			// hideFrom skips viewers allowed to see vanished players; those get the masked
			// equipment instead.
			VanishManager.hideFrom(other, joiner);
			if (VanishManager.canSeeVanished(joiner)) {
				VanishManager.syncHiddenEquipment(other);
			}
		}
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			VanishManager.onDisconnect(player);
		}
	}

	@SubscribeEvent
	public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
		// restore does nothing for players who are not vanished.
		if (event.getEntity() instanceof ServerPlayer player) {
			VanishManager.restore(player);
		}
	}

	@SubscribeEvent
	public void onChangeDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
		if (event.getEntity() instanceof ServerPlayer player) {
			VanishManager.restore(player);
		}
	}
}
