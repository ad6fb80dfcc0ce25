package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.data.DeathLocation;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.spawn.SpawnManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerRespawnPositionEvent;

public final class SpawnRespawnEvents {

	@SubscribeEvent
	public void onRespawnPosition(PlayerRespawnPositionEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		SoleaSavedData data = SoleaSavedData.get(player.getServer());
		// shouldUseSoleaSpawn is false without a stored spawn, and for a player with a bed unless
		// only-respawn-spawn is set.
		if (SpawnManager.shouldUseSoleaSpawn(player, data)) {
			event.setDimensionTransition(SpawnManager.createRespawnTransition(player, data.getSpawn()));
		}
	}

	/**
	 * LOWEST priority, so a death cancelled by another listener is not recorded. /back reads the
	 * entry and never removes it.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	public void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		SoleaSavedData data = SoleaSavedData.get(player.getServer());
		data.getLastDeaths().put(player.getUUID(), new DeathLocation(player.level().dimension(),
				player.getX(), player.getY(), player.getZ(), player.getYRot(), player.getXRot()));
		data.setDirty();
	}
}
