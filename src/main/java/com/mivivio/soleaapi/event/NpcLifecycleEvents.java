package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Keeps stored NPC records matched to live villager entities. On server start each record is
 * deduplicated and all are respawned, and an NPC villager's death clears its entityUuid. The
 * server tick turns NPCs toward players every 5 ticks and, every 400 ticks, respawns any record
 * whose entity is missing.
 */
public final class NpcLifecycleEvents {

	@SubscribeEvent
	public void onServerStarted(ServerStartedEvent event) {
		for (NpcRecord record : NpcSavedData.get(event.getServer()).all()) {
			NpcManager.deduplicate(event.getServer(), record);
		}
		NpcManager.respawnAll(event.getServer());
	}

	@SubscribeEvent
	public void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Villager villager)) {
			return;
		}
		NpcRecord record = NpcManager.findByEntity(villager);
		if (record == null) {
			return;
		}
		// Clearing the UUID marks the record for respawn by the periodic check; setDirty makes
		// sure the change is saved.
		record.entityUuid = null;
		NpcSavedData.get(villager.getServer()).setDirty();
	}

	private int lookTick;

	@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		lookTick++;
		// At multiples of 400 both branches run, since 400 % 5 == 0, so the look update and the
		// respawn check happen on the same tick.
		if (lookTick % 5 == 0) {
			NpcManager.lookAtPlayers(server);
		}
		if (lookTick % 400 != 0) {
			return;
		}
		for (NpcRecord record : NpcSavedData.get(server).all()) {
			NpcManager.deduplicate(server, record);
			if (record.entityUuid == null) {
				NpcManager.spawnOrRefresh(server, record);
				continue;
			}
			ServerLevel level = server.getLevel(record.dimension);
			// An unloaded dimension, or a UUID not found in the level, counts as missing: the
			// stale UUID is cleared and saved before respawning.
			if (level == null || level.getEntity(record.entityUuid) == null) {
				record.entityUuid = null;
				NpcSavedData.get(server).setDirty();
				NpcManager.spawnOrRefresh(server, record);
			}
		}
	}
}
