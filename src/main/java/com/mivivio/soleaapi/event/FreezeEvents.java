/*
 * Keeps a frozen player pinned to the position stored in FreezeManager's FrozenState and cancels
 * their left and right clicks on blocks. On each tick, before the player moves, velocity is zeroed
 * and the player is teleported back if they drifted or changed dimension.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.data.FrozenState;
import com.mivivio.soleaapi.moderation.FreezeManager;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class FreezeEvents {

	@SubscribeEvent
	public void onPlayerTick(PlayerTickEvent.Pre event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (!FreezeManager.isFrozen(player)) {
			return;
		}
		FrozenState st = FreezeManager.getState(player);
		if (st == null) {
			return;
		}
		// hurtMarked makes the server send the zeroed velocity to the client.
		player.setDeltaMovement(0, 0, 0);
		player.hurtMarked = true;
		ServerLevel level = player.getServer().getLevel(st.dimension());
		// 0.01 is a squared distance, so drift of up to 0.1 blocks is tolerated before the player
		// is teleported back. If the stored dimension is not loaded, the teleport is skipped.
		if (level != null && (player.distanceToSqr(st.x(), st.y(), st.z()) > 0.01 || player.level() != level)) {
			player.teleportTo(level, st.x(), st.y(), st.z(), st.yRot(), st.xRot());
		}
	}

	@SubscribeEvent
	public void onInteract(PlayerInteractEvent.LeftClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer p && FreezeManager.isFrozen(p)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onInteractRight(PlayerInteractEvent.RightClickBlock event) {
		if (event.getEntity() instanceof ServerPlayer p && FreezeManager.isFrozen(p)) {
			event.setCanceled(true);
		}
	}
}
