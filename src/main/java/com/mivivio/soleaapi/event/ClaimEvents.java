/*
 * Enforces chunk claims by turning each guarded world event into a ChunkKey (dimension plus block
 * coordinates shifted right by 4) and asking ClaimManager.canAct whether the player may perform a
 * given ClaimAction there; a refusal cancels the event. Block breaking and placing go through
 * shouldDeny, which lets other listeners overrule a refusal through SoleaClaimDenyEvent and then
 * sends feedback. Mob spawns are refused by setting FAIL, and PvP damage also checks the team PvP
 * setting from SoleaSavedData.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.api.event.SoleaClaimDenyEvent;
import com.mivivio.soleaapi.claim.ChunkKey;
import com.mivivio.soleaapi.claim.ClaimDenyFeedback;
import com.mivivio.soleaapi.claim.ClaimManager;
import com.mivivio.soleaapi.data.SoleaSavedData;
import com.mivivio.soleaapi.npc.NpcManager;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.FenceGateBlock;
import net.minecraft.world.level.block.TrapDoorBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTeleportEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobSpawnEvent;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public final class ClaimEvents {

	@SubscribeEvent
	public void onBreak(BlockEvent.BreakEvent event) {
		if (!(event.getPlayer() instanceof ServerPlayer player)) {
			return;
		}
		// x >> 4 is floor division by 16, so block x = 17 maps to chunk 1 and block x = -1 to
		// chunk -1, not 0.
		ChunkKey key = new ChunkKey(player.level().dimension(), event.getPos().getX() >> 4, event.getPos().getZ() >> 4);
		// shouldDeny returns true only if canAct refuses and no listener cancels the posted deny
		// event.
		if (shouldDeny(player, key, ClaimManager.ClaimAction.GRIEF)) {
			event.setCanceled(true);
			ClaimDenyFeedback.denyBreak(player, key);
		}
	}

	@SubscribeEvent
	public void onPlace(BlockEvent.EntityPlaceEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		ChunkKey key = new ChunkKey(player.level().dimension(), event.getPos().getX() >> 4, event.getPos().getZ() >> 4);
		if (shouldDeny(player, key, ClaimManager.ClaimAction.GRIEF)) {
			event.setCanceled(true);
			ClaimDenyFeedback.denyPlace(player, key);
		}
	}

	@SubscribeEvent
	public void onMobSpawn(MobSpawnEvent.PositionCheck event) {
		if (event.getEntity().level().isClientSide) {
			return;
		}
		// Spawn coordinates are doubles; BlockPos.containing floors them before the chunk shift.
		BlockPos pos = BlockPos.containing(event.getX(), event.getY(), event.getZ());
		ChunkKey key = new ChunkKey(event.getEntity().level().dimension(), pos.getX() >> 4, pos.getZ() >> 4);
		MinecraftServer server = event.getEntity().getServer();
		// Without a server nothing is checked and the event's result is left untouched.
		if (server != null && !ClaimManager.allowMobSpawn(key, server)) {
			event.setResult(MobSpawnEvent.PositionCheck.Result.FAIL);
		}
	}

	@SubscribeEvent
	public void onDamage(LivingIncomingDamageEvent event) {
		// Only damage a player causes to a player is PvP; mobs, falls and the like are left alone.
		if (!(event.getEntity() instanceof ServerPlayer victim) || !(event.getSource().getEntity() instanceof ServerPlayer)) {
			return;
		}
		SoleaSavedData solea = SoleaSavedData.get(victim.getServer());
		// getPlayerTeams maps a player UUID to a team name; null means the victim has no team and
		// the team check is skipped.
		String team = solea.getPlayerTeams().get(victim.getUUID());
		// Team PvP (/team pvp): players of one team hurt each other only when their team allows it.
		if (team != null && team.equals(solea.getPlayerTeams().get(event.getSource().getEntity().getUUID()))
				&& !solea.getTeams().get(team).getBoolean("pvp")) {
			event.setCanceled(true);
			return;
		}
		// Both sides are checked: damage is cancelled if PvP is refused in the victim's chunk or
		// in the attacker's chunk, so standing outside a protected chunk does not allow hitting
		// someone inside.
		ChunkKey victimKey = ChunkKey.of(victim);
		if (!ClaimManager.canAct(victim, victimKey, ClaimManager.ClaimAction.PVP)) {
			event.setCanceled(true);
			return;
		}
		// Re-tests the source entity only to bind it as attacker; the early return at the top
		// means it is a ServerPlayer here.
		if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
			ChunkKey atkKey = ChunkKey.of(attacker);
			if (!ClaimManager.canAct(attacker, atkKey, ClaimManager.ClaimAction.PVP)) {
				event.setCanceled(true);
			}
		}
	}

	@SubscribeEvent
	public void onPearl(EntityTeleportEvent event) {
		// The pearl event carries the thrower as its entity and the pearl apart.
		if (!(event instanceof EntityTeleportEvent.EnderPearl pearl)) {
			return;
		}
		// Pearls whose owner is not a server player are not checked.
		if (!(pearl.getPearlEntity().getOwner() instanceof ServerPlayer player)) {
			return;
		}
		// The landing spot's chunk decides, so a pearl thrown from outside can't land inside.
		BlockPos target = BlockPos.containing(pearl.getTargetX(), pearl.getTargetY(), pearl.getTargetZ());
		ChunkKey key = new ChunkKey(player.level().dimension(), target.getX() >> 4, target.getZ() >> 4);
		if (!ClaimManager.canAct(player, key, ClaimManager.ClaimAction.ENDER_PEARL)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onExplosion(ExplosionEvent.Start event) {
		if (event.getLevel().isClientSide) {
			return;
		}
		// Only explosions traced back to a player are checked, against the blast position's chunk.
		if (!(event.getExplosion().getIndirectSourceEntity() instanceof ServerPlayer player)) {
			return;
		}
		// center() is the exact blast position; it is floored to a block position before the chunk
		// shift.
		Vec3 blast = event.getExplosion().center();
		BlockPos center = BlockPos.containing(blast.x, blast.y, blast.z);
		ChunkKey key = new ChunkKey(event.getLevel().dimension(), center.getX() >> 4, center.getZ() >> 4);
		if (!ClaimManager.canAct(player, key, ClaimManager.ClaimAction.TNT)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onInteractBlock(PlayerInteractEvent.RightClickBlock event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		ChunkKey key = new ChunkKey(player.level().dimension(), event.getPos().getX() >> 4, event.getPos().getZ() >> 4);
		BlockState state = event.getLevel().getBlockState(event.getPos());
		// BUTTON is the fallback for any block without a more specific category. Later checks
		// override it, and a block entity wins over a door shape. Example: a chest becomes
		// CONTAINER, an oak door becomes DOOR, a lever stays BUTTON.
		ClaimManager.ClaimAction action = ClaimManager.ClaimAction.BUTTON;
		if (state.getBlock() instanceof DoorBlock
				|| state.getBlock() instanceof TrapDoorBlock
				|| state.getBlock() instanceof FenceGateBlock) {
			action = ClaimManager.ClaimAction.DOOR;
		}
		BlockEntity be = event.getLevel().getBlockEntity(event.getPos());
		// Signs have a block entity but are excluded, so right-clicking a sign stays BUTTON.
		if (be != null && !(be instanceof SignBlockEntity)) {
			action = ClaimManager.ClaimAction.CONTAINER;
		}
		if (!ClaimManager.canAct(player, key, action)) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public void onInteractEntity(PlayerInteractEvent.EntityInteract event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		// Interactions with dropped item entities are not claim-checked.
		if (event.getTarget() instanceof ItemEntity) {
			return;
		}
		// Villagers registered as NPCs are not claim-checked here; their interaction is handled by
		// the NPC listener instead.
		if (event.getTarget() instanceof Villager villager && NpcManager.findByEntity(villager) != null) {
			return;
		}
		// The target's chunk decides, not the player's.
		ChunkKey key = ChunkKey.of(event.getTarget());
		// Every entity other than an item frame is checked as BUTTON.
		ClaimManager.ClaimAction action = ClaimManager.ClaimAction.BUTTON;
		if (event.getTarget() instanceof ItemFrame) {
			action = ClaimManager.ClaimAction.ITEM_FRAME;
		}
		if (!ClaimManager.canAct(player, key, action)) {
			event.setCanceled(true);
		}
	}

	/**
	 * Only break and place use this; the other handlers cancel directly on canAct and post no deny
	 * event. A listener that cancels SoleaClaimDenyEvent lets the action through, so a return of
	 * false means allowed.
	 */
	private static boolean shouldDeny(ServerPlayer player, ChunkKey key, ClaimManager.ClaimAction action) {
		if (ClaimManager.canAct(player, key, action)) {
			return false;
		}
		SoleaClaimDenyEvent denyEvent = new SoleaClaimDenyEvent(player, key, action);
		NeoForge.EVENT_BUS.post(denyEvent);
		return !denyEvent.isCanceled();
	}

	/**
	 * Attacks on item frames are checked as ITEM_FRAME in the frame's own chunk; attacks on other
	 * entities are not checked here.
	 */
	@SubscribeEvent
	public void onAttackEntity(AttackEntityEvent event) {
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (event.getTarget() instanceof ItemFrame) {
			ChunkKey key = ChunkKey.of(event.getTarget());
			if (!ClaimManager.canAct(player, key, ClaimManager.ClaimAction.ITEM_FRAME)) {
				event.setCanceled(true);
			}
		}
	}
}
