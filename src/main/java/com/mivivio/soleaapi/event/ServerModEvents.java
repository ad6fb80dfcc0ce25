package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.adminshop.DynamicEconomyService;
import com.mivivio.soleaapi.claim.menu.AdminClaimMenuSession;
import com.mivivio.soleaapi.claim.menu.ClaimMenuChatInput;
import com.mivivio.soleaapi.claim.menu.TeamClaimMenuSession;
import com.mivivio.soleaapi.clearlag.ClearLagService;
import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.command.SoleaCommandsRegistry;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.gamerule.SoleaGameRules;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.player.PlayerLookup;
import com.mivivio.soleaapi.teleport.TpaManager;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

/**
 * Server lifecycle hub: command registration, the timed services, login and logout bookkeeping and
 * the combat-log penalty.
 */
public final class ServerModEvents {

	/**
	 * The dynamic economy drifts one step back toward 1.0x every 1200 ticks (one minute at 20
	 * TPS). Each step is at least 0.5%, so a 1.5x price needs about 100 minutes to recover.
	 */
	private static final int ECONOMY_DRIFT_TICKS = 1200;

	private int economyTicks;

	@SubscribeEvent
	public void onRegisterCommands(RegisterCommandsEvent event) {
		SoleaCommandsRegistry.register(event);
	}

	@SubscribeEvent
	public void onServerStarted(ServerStartedEvent event) {
		// Players who joined before the mod was installed become known by name.
		PlayerLookup.indexUserCache(event.getServer());
	}

	@SubscribeEvent
	public void onServerTick(ServerTickEvent.Post event) {
		MinecraftServer server = event.getServer();
		TpaManager.tick();
		// Clear lag and the combat tags count their seconds themselves, so they run every tick.
		ClearLagService.tick(server);
		CombatTracker.tick(server);
		economyTicks++;
		if (economyTicks % ECONOMY_DRIFT_TICKS == 0) {
			DynamicEconomyService.tickMeanReversion(server);
		}
	}

	@SubscribeEvent
	public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		PlayerLookup.remember(player);
		MoneyService.onPlayerJoin(player);
		// A player who left while tagged (with combatLog on) dies on the next login. The entry is
		// removed first, so the penalty applies once.
		SoleaSavedData data = SoleaSavedData.get(player.getServer());
		if (data.getPendingCombatLogKill().remove(player.getUUID())) {
			data.setDirty();
			PrefixUtil.send(player, "solea.combat.log_killed");
			player.kill();
		}
	}

	@SubscribeEvent
	public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		UUID id = player.getUUID();
		TpaManager.onDisconnect(player);
		// Only the combatLog game rule turns leaving in combat into a pending kill.
		if (player.serverLevel().getGameRules().getBoolean(SoleaGameRules.COMBAT_LOG)
				&& CombatTracker.isInCombat(player)) {
			SoleaSavedData data = SoleaSavedData.get(player.getServer());
			if (data.getPendingCombatLogKill().add(id)) {
				data.setDirty();
			}
		}
		// Claim menus keep per-player state in memory; drop it with the player.
		ClaimMenuChatInput.clear(id);
		AdminClaimMenuSession.clear(id);
		TeamClaimMenuSession.clear(id);
	}
}
