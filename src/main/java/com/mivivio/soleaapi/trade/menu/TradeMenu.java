/*
 * Builds and keeps up to date the shared chest inventory through which two players trade. open
 * paints the fixed layout and then the controls into session.container before opening a menu
 * backed by that container, so both players see the same items. refresh repaints only the
 * controls, which change with money and ready state. handleClick routes clicks on the cancel,
 * money and ready slots, and canEditSlot limits item edits to the clicking player's own offer
 * slots.
 */
package com.mivivio.soleaapi.trade.menu;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.PropertyMap;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.trade.TradeExecutor;
import com.mivivio.soleaapi.trade.TradeManager;
import com.mivivio.soleaapi.trade.TradeSession;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;

/**
 * Inventaire de trade :
 * - têtes des joueurs : slots 1 (A) et 7 (B)
 * - argent : slots 37 (A) et 43 (B)
 * - prêt : slots 46 (A) et 52 (B)
 * - annulation : slot 49
 * - le reste, hors slots d'offre, est décoratif
 */
public final class TradeMenu {

	private TradeMenu() {
	}

	/**
	 * Order matters here: paintLayout covers every non-offer slot with panes, including the
	 * control slots, and paintControls then overwrites those with the real buttons.
	 */
	public static void open(ServerPlayer player, TradeSession session) {
		paintLayout(session);
		paintControls(session);

		player.openMenu(new SimpleMenuProvider(
				(id, inv, p) -> new TradeChestMenu(id, inv, session, player),
				SoleaComponents.forPlayer(player, Component.translatable("solea.trade.gui", session.partner(player).getScoreboardName()))));
	}

	/**
	 * Does nothing if the player has closed the trade screen or opened another menu, because only
	 * an open TradeChestMenu gets broadcastChanges.
	 */
	public static void refresh(ServerPlayer player, TradeSession session) {
		if (!(player.containerMenu instanceof TradeChestMenu menu)) {
			return;
		}
		paintControls(session);
		menu.broadcastChanges();
	}

	/**
	 * The head slots are not counted as controls even though they are not editable.
	 */
	public static boolean isControlSlot(int slot) {
		return slot == TradeSession.SLOT_MONEY_A
				|| slot == TradeSession.SLOT_MONEY_B
				|| slot == TradeSession.SLOT_READY_A
				|| slot == TradeSession.SLOT_READY_B
				|| slot == TradeSession.SLOT_CANCEL;
	}

	private static void paintLayout(TradeSession session) {
		SimpleContainer c = session.container;

		// Offer slots are skipped so items a player has already offered are never overwritten by
		// decoration.
		for (int slot = 0; slot < c.getContainerSize(); slot++) {
			if (isOfferSlot(slot)) {
				continue;
			}
			c.setItem(slot, GuiDecorationUtil.decorPane());
		}

		c.setItem(TradeSession.SLOT_HEAD_A, playerHead(session.playerA, ChatFormatting.AQUA));
		c.setItem(TradeSession.SLOT_HEAD_B, playerHead(session.playerB, ChatFormatting.LIGHT_PURPLE));
	}

	private static void paintControls(TradeSession session) {
		SimpleContainer c = session.container;
		paintMoneyButton(c, session.playerA, session, TradeSession.SLOT_MONEY_A);
		paintMoneyButton(c, session.playerB, session, TradeSession.SLOT_MONEY_B);
		paintReadyButton(c, session.playerA, session, TradeSession.SLOT_READY_A);
		paintReadyButton(c, session.playerB, session, TradeSession.SLOT_READY_B);

		// The cancel button is rebuilt on every repaint, like the money and ready buttons.
		ItemStack cancel = new ItemStack(Items.BARRIER);
		// Both players see this shared container, so its names are resolved to English for any
		// client.
		cancel.set(DataComponents.CUSTOM_NAME,
				SoleaComponents.resolve(Component.translatable("solea.trade.cancel")));
		c.setItem(TradeSession.SLOT_CANCEL, GuiDecorationUtil.mark(cancel, "solea_npc_ui"));
	}

	private static void paintMoneyButton(Container c, ServerPlayer owner, TradeSession session, int slot) {
		ItemStack money = new ItemStack(Items.GOLD_INGOT);
		// Reads the amount this owner currently offers, so each side's button shows that player's
		// own figure.
		long amount = session.myMoney(owner);
		money.set(DataComponents.CUSTOM_NAME, SoleaComponents.resolve(
				Component.translatable("solea.trade.money_side", owner.getScoreboardName(), MoneyService.format(amount))
						.withStyle(ChatFormatting.GOLD)));
		c.setItem(slot, GuiDecorationUtil.mark(money, "solea_npc_ui"));
	}

	private static void paintReadyButton(Container c, ServerPlayer owner, TradeSession session, int slot) {
		boolean ready = session.isReady(owner);
		// Lime with the "on" text when the owner is ready, red with the "off" text otherwise.
		ItemStack button = new ItemStack(ready ? Items.LIME_CONCRETE : Items.RED_CONCRETE);
		button.set(DataComponents.CUSTOM_NAME, SoleaComponents.resolve(
				Component.translatable(ready ? "solea.trade.ready_side_on" : "solea.trade.ready_side_off", owner.getScoreboardName())));
		c.setItem(slot, GuiDecorationUtil.mark(button, "solea_npc_ui"));
	}

	private static boolean isOfferSlot(int slot) {
		// Linear scan of both players' offer slot lists; a slot in either list counts as an offer
		// slot.
		for (int offerSlot : TradeSession.slotsA()) {
			if (slot == offerSlot) return true;
		}
		for (int offerSlot : TradeSession.slotsB()) {
			if (slot == offerSlot) return true;
		}
		return false;
	}

	private static ItemStack playerHead(ServerPlayer player, ChatFormatting color) {
		GameProfile profile = player.getGameProfile();
		ItemStack head = new ItemStack(Items.PLAYER_HEAD);

		// The full game profile is used only when it has both an id and properties; otherwise the
		// head gets a profile carrying just the player name.
		if (profile.getId() != null && !profile.getProperties().isEmpty()) {
			head.set(DataComponents.PROFILE, new ResolvableProfile(profile));
		} else {
			head.set(DataComponents.PROFILE,
					new ResolvableProfile(Optional.of(profile.getName()), Optional.empty(), new PropertyMap()));
		}

		// The head name is a literal player name, so unlike the buttons it needs no translation
		// resolving.
		head.set(DataComponents.CUSTOM_NAME, Component.literal(profile.getName()).withStyle(color));
		return GuiDecorationUtil.mark(head, "solea_npc_ui");
	}

	public static void handleClick(ServerPlayer player, TradeSession session, int slot) {
		// Either player can cancel the trade.
		if (slot == TradeSession.SLOT_CANCEL) {
			TradeManager.cancel(session, "solea.trade.cancelled");
			return;
		}

		if (slot == TradeSession.SLOT_MONEY_A || slot == TradeSession.SLOT_MONEY_B) {
			// A player may only edit their own offered money; a click on the partner's money
			// button is ignored.
			if (slot != session.moneySlot(player)) {
				return;
			}
			TradeChatInput.requestMoney(player);
			return;
		}

		// Only the clicker's own ready button toggles; clicks on any other slot, including the
		// partner's ready button, fall through and do nothing.
		if (slot == session.readySlot(player)) {
			session.setReady(player, !session.isReady(player));
			// Both players' screens are refreshed before completion is attempted, so the new ready
			// state is shown first.
			refresh(player, session);
			refresh(session.partner(player), session);
			TradeExecutor.tryComplete(session);
		}
	}

	public static boolean canEditSlot(ServerPlayer player, TradeSession session, int slotId) {
		// Slot ids outside the shared container, such as negative values, are rejected before the
		// ownership check.
		if (slotId < 0 || slotId >= session.container.getContainerSize()) {
			return false;
		}
		for (int s : session.mySlots(player)) {
			if (s == slotId) {
				return true;
			}
		}
		return false;
	}
}
