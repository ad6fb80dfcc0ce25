/*
 * Connects mob events to MobCompressionService. Newly joined mobs that prepareInitialJoin accepts
 * are queued and compressed at the end of the server tick, and deaths are forwarded. Every 20
 * ticks all loaded mobs in all levels are passed to inspectForSplit, but only while the
 * MOBS_COMPRESSION game rule is on in the overworld.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.compression.MobCompressionService;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Queue;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class MobCompressionEvents {
	private int inspectTick;
	/**
	 * Joined mobs are not compressed inside the join event; this queue defers them to the end of
	 * the server tick.
	 */
	private final Queue<Mob> pendingInitialCompression = new ArrayDeque<>();

	@SubscribeEvent
	public void onEntityJoin(EntityJoinLevelEvent event) {
		if (event.getEntity() instanceof Mob mob
				&& !event.getLevel().isClientSide()
				&& MobCompressionService.prepareInitialJoin(mob)) {
			pendingInitialCompression.add(mob);
		}
	}

	@SubscribeEvent
	public void onDeath(LivingDeathEvent event) {
		if (!(event.getEntity() instanceof Mob mob) || mob.level().isClientSide) {
			return;
		}
		MobCompressionService.onDeath(mob);
	}

	@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event) {
		// Only the count present at the start is drained, so mobs queued during
		// compressInitialSpawn wait for the next tick instead of extending this loop.
		int pending = pendingInitialCompression.size();
		for (int i = 0; i < pending; i++) {
			MobCompressionService.compressInitialSpawn(pendingInitialCompression.remove());
		}
		inspectTick++;
		// At 20 ticks per second this runs about once a second; the queue above is drained on
		// every tick regardless.
		if (inspectTick % 20 != 0) {
			return;
		}
		if (!event.getServer().overworld().getGameRules().getBoolean(SoleaGameRules.MOBS_COMPRESSION)) {
			return;
		}
		for (ServerLevel level : event.getServer().getAllLevels()) {
			// Mobs are copied into a list first, so changes inspectForSplit makes to the level do
			// not affect the entity iteration.
			ArrayList<Mob> mobs = new ArrayList<>();
			level.getAllEntities().forEach(entity -> {
				if (entity instanceof Mob mob) {
					mobs.add(mob);
				}
			});
			mobs.forEach(MobCompressionService::inspectForSplit);
		}
	}
}
