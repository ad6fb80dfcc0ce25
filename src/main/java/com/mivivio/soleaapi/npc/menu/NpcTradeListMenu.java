/*
 * Builds a six-row chest screen that lists one NPC's trades, 45 per page, with an add button at
 * slot 49 and a back door at slot 53, and routes clicks made on that screen. open stores the
 * session state (TRADE_LIST, NPC id, page) before showing the menu, so handleClick can later
 * recover which NPC and page were clicked. build fills the container, and tradeIcon and
 * tradeSummary render each trade. handleClick reloads the NPC record on every click. A shift-click
 * or right-click deletes a trade, any other click opens the trade editor for it, and the add
 * button opens the editor with index -1.
 */
package com.mivivio.soleaapi.npc.menu;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.npc.data.NpcTrade;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/** Gestion des échanges d'un PNJ (liste 45 + boutons d'édition/suppression/ajout). */
public final class NpcTradeListMenu {

	/**
	 * Trades fill slots 0..44 of a page, which leaves the bottom row (45..53) free for the
	 * buttons.
	 */
	public static final int PAGE_SIZE = 45;

	/**
	 * handleClick tests both button slots before the trade-area range, so either one placed inside
	 * 0..44 would hide the trade in that slot.
	 */
	public static final int SLOT_ADD = 49;
	public static final int SLOT_BACK = 53;

	private NpcTradeListMenu() {
	}

	public static void open(ServerPlayer player, UUID npcId) {
		open(player, npcId, 0);
	}

	/**
	 * The page is zero-based and has no upper bound check, so a page past the end shows only the
	 * two buttons. If the NPC record no longer exists, nothing opens.
	 */
	public static void open(ServerPlayer player, UUID npcId, int page) {
		NpcRecord record = NpcSavedData.get(player.getServer()).getById(npcId);
		if (record == null) {
			return;
		}
		// The session is stored before openMenu so that the first click already sees this NPC and
		// page.
		NpcMenuSession.set(player.getUUID(), new NpcMenuSession.State(NpcMenuSession.TRADE_LIST, npcId, page, -1));
		player.openMenu(new SimpleMenuProvider(
				(id, inv, p) -> new NpcChestMenu(id, inv, build(player, record, page), 6, NpcMenuSession.TRADE_LIST, npcId, page),
				SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.trades", record.name))));
	}

	/**
	 * Example with 50 trades on page 1: start is 45, the loop runs for i 0..4, and slots 0..4 show
	 * trades 46..50, numbered from one for display.
	 */
	private static Container build(ServerPlayer player, NpcRecord record, int page) {
		SimpleContainer inv = new SimpleContainer(54);
		int start = page * PAGE_SIZE;
		for (int i = 0; i < PAGE_SIZE && start + i < record.trades.size(); i++) {
			NpcTrade t = record.trades.get(start + i);
			inv.setItem(i, tradeIcon(player, t, start + i + 1));
		}

		ItemStack add = new ItemStack(Items.LIME_STAINED_GLASS_PANE);
		add.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.trade_add")));
		List<Component> addLore = List.of(SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.trade_add.hint").withStyle(ChatFormatting.GRAY)));
		add.set(DataComponents.LORE, new ItemLore(addLore));
		inv.setItem(SLOT_ADD, add);

		ItemStack back = new ItemStack(Items.OAK_DOOR);
		back.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.claim.menu.back")));
		inv.setItem(SLOT_BACK, back);
		return inv;
	}

	public static void handleClick(ServerPlayer player, int slot, NpcMenuSession.State session, int button, ClickType clickType) {
		NpcRecord record = NpcSavedData.get(player.getServer()).getById(session.npcId());
		if (record == null) {
			NpcListMenu.open(player);
			return;
		}

		if (slot == SLOT_BACK) {
			NpcEditMenu.open(player, record.id);
			return;
		}

		if (slot == SLOT_ADD) {
			// Once the trade count reaches the configured maximum, the add click is ignored
			// without any message to the player.
			if (record.trades.size() >= Config.NPC_MAX_TRADES.get()) {
				return;
			}
			NpcTradeEditMenu.open(player, record.id, -1);
			return;
		}

		// Only the trade area of the page maps to trade entries
		if (slot < 0 || slot >= PAGE_SIZE) {
			return;
		}

		// The session page turns a slot into a list index, for example page 2 slot 3 gives 93.
		// Slots past the end of the list do nothing.
		int tradeIdx = session.page() * PAGE_SIZE + slot;
		if (tradeIdx >= 0 && tradeIdx < record.trades.size()) {
			// Shift-click (QUICK_MOVE) or button 1, the right button, deletes the trade, and every
			// other click edits it.
			boolean delete = clickType == ClickType.QUICK_MOVE || button == 1;
			if (delete) {
				// Removal shifts the later trades down by one. Marking the saved data dirty
				// persists the change, spawnOrRefresh updates the NPC in the world, and reopening
				// the same page renumbers the icons.
				record.trades.remove(tradeIdx);
				NpcSavedData.get(player.getServer()).setDirty();
				NpcManager.spawnOrRefresh(player.getServer(), record);
				open(player, record.id, session.page());
				return;
			}
			NpcTradeEditMenu.open(player, record.id, tradeIdx);
		}
	}

	/**
	 * The icon is the stack the player cares about most for each kind, with a fallback item when
	 * that stack is empty. ITEM trades try the result, then costA, then show a barrier. Stored
	 * stacks are copied so the name and lore set below never change the trade itself.
	 */
	private static ItemStack tradeIcon(ServerPlayer player, NpcTrade trade, int number) {
		ItemStack icon = switch (trade.kind) {
			case BUY_MONEY -> trade.result.isEmpty() ? new ItemStack(Items.GOLD_INGOT) : trade.result.copy();
			case SELL_MONEY -> trade.costA.isEmpty() ? new ItemStack(Items.GOLD_NUGGET) : trade.costA.copy();
			case ITEM -> trade.result.isEmpty() ? (trade.costA.isEmpty() ? new ItemStack(Items.BARRIER) : trade.costA.copy()) : trade.result.copy();
		};
		List<Component> lore = new ArrayList<>();
		lore.add(SoleaComponents.forPlayer(player, Component.translatable(trade.kind.langKey()).withStyle(ChatFormatting.YELLOW)));
		lore.add(SoleaComponents.forPlayer(player, tradeSummary(player, trade)));
		lore.add(Component.empty());
		lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.trade_edit_hint").withStyle(ChatFormatting.GREEN)));
		lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.trade_delete_hint").withStyle(ChatFormatting.RED)));
		icon.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.trade_entry", number)));
		icon.set(DataComponents.LORE, new ItemLore(lore));
		return icon;
	}

	/**
	 * BUY_MONEY shows the price and then the result, SELL_MONEY shows the cost item and then the
	 * price, and ITEM shows both costs and the result.
	 */
	private static Component tradeSummary(ServerPlayer player, NpcTrade trade) {
		return switch (trade.kind) {
			case BUY_MONEY -> Component.translatable("solea.npc.menu.trade_summary.buy", MoneyService.format(trade.moneyPrice), stackLabel(trade.result)).withStyle(ChatFormatting.GRAY);
			case SELL_MONEY -> Component.translatable("solea.npc.menu.trade_summary.sell", stackLabel(trade.costA), MoneyService.format(trade.moneyPrice)).withStyle(ChatFormatting.GRAY);
			case ITEM -> Component.translatable("solea.npc.menu.trade_summary.item", stackLabel(trade.costA), stackLabel(trade.costB), stackLabel(trade.result)).withStyle(ChatFormatting.GRAY);
		};
	}

	/**
	 * An empty stack gives "?", 16 diamonds give "16x Diamond", and a single item gives just its
	 * name.
	 */
	private static String stackLabel(ItemStack stack) {
		if (stack.isEmpty()) {
			return "?";
		}
		int count = stack.getCount();
		String name = stack.getHoverName().getString();
		return count > 1 ? count + "x " + name : name;
	}
}
