/*
 * Takes over right-clicks on villagers that NpcManager knows as NPCs. The vanilla interaction is
 * cancelled and NpcManager.handlePlayerInteract runs instead, in edit mode only for an admin
 * holding the NPC stick in the main hand. Unregistered villagers are left alone.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.NpcStick;
import com.mivivio.soleaapi.npc.data.NpcRecord;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class NpcEvents {

	@SubscribeEvent
	public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
		if (event.getLevel().isClientSide()) {
			return;
		}
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (!(event.getTarget() instanceof Villager villager)) {
			return;
		}
		NpcRecord record = NpcManager.findByEntity(villager);
		if (record == null) {
			return;
		}
		// Cancelled before the admin check, so non-admins never get the vanilla interaction
		// either.
		event.setCanceled(true);
		boolean adminEdit = PermissionUtil.isAdmin(player.createCommandSourceStack())
				&& NpcStick.isNpcStick(player.getMainHandItem());
		NpcManager.handlePlayerInteract(player, villager, adminEdit);
	}
}
