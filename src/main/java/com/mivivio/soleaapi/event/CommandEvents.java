package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.moderation.FreezeManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.CommandEvent;

public final class CommandEvents {

	@SubscribeEvent
	public void onCommand(CommandEvent event) {
		if (!(event.getParseResults().getContext().getSource().getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// The combat check runs only for players who are not frozen. Frozen players are handled by
		// the stricter list below.
		if (!FreezeManager.isFrozen(player)) {
			// Bloquer aussi le /home etc si en combat lors de la commande
			String rawCmd = event.getParseResults().getReader().getString().toLowerCase();
			if (CombatTracker.isInCombat(player)) {
				if (rawCmd.startsWith("home") || rawCmd.startsWith("spawn") || rawCmd.startsWith("warp") || rawCmd.startsWith("rtp") || rawCmd.startsWith("tpa")) {
					event.setCanceled(true);
					PrefixUtil.send(player, "solea.error.combat");
					return;
				}
			}
			return;
		}

		// Frozen players keep only private messaging. This comparison is case-sensitive; the server
		// passes the command without its leading slash.
		String cmd = event.getParseResults().getReader().getString();
		if (!cmd.startsWith("msg ") && !cmd.startsWith("tell ") && !cmd.startsWith("w ")) {
			event.setCanceled(true);
			PrefixUtil.send(player, "solea.freeze.blocked");
		}
	}
}
