/*
 * Screens each server chat message. A muted sender's message is cancelled with a notice.
 * Otherwise, depending on the active world event, a correct chat-game answer or a "day"/"night"
 * vote word is consumed instead of broadcast, and other messages pass unchanged.
 */
package com.mivivio.soleaapi.event;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.events.WorldEventRunner;
import com.mivivio.soleaapi.events.WorldEventType;
import com.mivivio.soleaapi.events.impl.BuiltinWorldEvents;
import com.mivivio.soleaapi.moderation.MuteManager;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.ServerChatEvent;

public final class ChatEvents {

	@SubscribeEvent
	public void onChat(ServerChatEvent event) {
		if (MuteManager.isMuted(event.getPlayer())) {
			event.setCanceled(true);
			PrefixUtil.send(event.getPlayer(), "solea.mod.muted_chat");
			return;
		}

		// Trimmed so that " day " still counts as a vote; the vote checks below also ignore case,
		// so "DAY" works.
		String msg = event.getMessage().getString().trim();
		WorldEventType active = WorldEventRunner.getActive(event.getPlayer().getServer());
		// A chat-game message is cancelled only when tryChatGameAnswer returns true; a wrong
		// answer falls through and is broadcast.
		if (active == WorldEventType.CHAT_GAME
				&& BuiltinWorldEvents.tryChatGameAnswer(event.getPlayer(), msg)) {
			event.setCanceled(true);
			return;
		}
		if (active == WorldEventType.VOTE_DAY && msg.equalsIgnoreCase("day")) {
			BuiltinWorldEvents.registerVote(event.getPlayer(), true);
			PrefixUtil.send(event.getPlayer(), "solea.events.vote.recorded");
			event.setCanceled(true);
		} else if (active == WorldEventType.VOTE_NIGHT && msg.equalsIgnoreCase("night")) {
			BuiltinWorldEvents.registerVote(event.getPlayer(), false);
			PrefixUtil.send(event.getPlayer(), "solea.events.vote.recorded");
			event.setCanceled(true);
		}
	}
}
