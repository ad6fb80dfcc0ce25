/*
 * Lets an admin place a new NPC by right-clicking a block with the NPC stick. It picks an unused
 * name, creates the NPC on the block above the clicked one, reports the result and opens the edit
 * menu for the new record.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.command.util.PermissionUtil;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.NpcStick;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.npc.menu.NpcEditMenu;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

public final class NpcStickEvents {

	@SubscribeEvent
	public void onUseBlock(PlayerInteractEvent.RightClickBlock event) {
		if (event.getLevel().isClientSide()) {
			return;
		}
		if (!(event.getEntity() instanceof ServerPlayer player)) {
			return;
		}
		if (!NpcStick.isNpcStick(event.getItemStack())) {
			return;
		}
		// Cancelled before the permission check, so a non-admin's stick click does nothing at all.
		event.setCanceled(true);
		if (!PermissionUtil.isAdmin(player.createCommandSourceStack())) {
			return;
		}
		// The name starts as npc_ plus count+1, and numbered suffixes are tried until one is free.
		// Example: with 3 NPCs and npc_4 taken, npc_4_1 is tried next, then npc_4_2.
		String base = "npc_" + (NpcSavedData.get(player.getServer()).count() + 1);
		String name = base;
		int suffix = 1;
		while (NpcSavedData.get(player.getServer()).nameExists(name)) {
			name = base + "_" + suffix++;
		}
		NpcRecord record = NpcManager.createAt(player, name, event.getPos().above());
		// A null record from createAt is reported to the player as the NPC limit message.
		if (record == null) {
			PrefixUtil.send(player, "solea.npc.limit");
			return;
		}
		PrefixUtil.send(player, "solea.npc.stick.spawn", record.name);
		NpcEditMenu.open(player, record.id);
	}
}
