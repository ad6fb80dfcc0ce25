/*
 * Blocks the ender-pearl teleport of a player who is in combat. This happens only when the
 * COMBAT_LOG game rule is on in that player's level and the combatDisableTools setting is true.
 * The setting is read from SoleaSavedData runtime values, with the Config value passed in as the
 * default.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;

public final class CombatItemEvents {

	@SubscribeEvent
	public void onPearlTeleport(EntityTeleportEvent event) {
		// The pearl event carries the thrower as its entity and the pearl apart.
		if (!(event instanceof EntityTeleportEvent.EnderPearl pearl)) {
			return;
		}
		if (!(pearl.getPearlEntity().getOwner() instanceof ServerPlayer player)) {
			return;
		}
		// Each check returns early, so the pearl is allowed as soon as any condition fails.
		if (!player.serverLevel().getGameRules().getBoolean(SoleaGameRules.COMBAT_LOG)) {
			return;
		}
		if (!CombatTracker.isInCombat(player)) {
			return;
		}
		SoleaSavedData data = SoleaSavedData.get(player.getServer());
		boolean disable = data.runtimeBoolean("combatDisableTools",
				Config.COMBAT_DISABLE_TOOLS.get());
		if (disable) {
			event.setCanceled(true);
		}
	}
}
