/*
 * Collects typed values for the shop editors when a menu button needs text. request records what
 * is awaited for a player, closes the menu and prompts in chat, and handleChat takes that player's
 * next message. Category names are saved straight to the saved data, while prices, sell ratios and
 * multipliers go only to the entry draft held by AdminShopEntryEditMenu. After an answer, valid or
 * not, the editor it came from is reopened whenever the category or draft it needs still exists.
 * The pending map is static state keyed by player UUID, holding at most one awaited value per
 * player.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.adminshop.RatioInputParser;
import com.mivivio.soleaapi.adminshop.data.AdminShopCategory;
import com.mivivio.soleaapi.adminshop.data.AdminShopEntry;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.money.MoneyInputParser;
import com.mivivio.soleaapi.money.MoneyService;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class AdminShopChatInput {
	public enum Kind {
		CATEGORY_NAME,
		BUY_PRICE,
		SELL_RATIO,
		MIN_MULTIPLIER,
		MAX_MULTIPLIER
	}

	/**
	 * entryId may be null, as for a category name; it is passed back unchanged when the entry
	 * editor reopens.
	 */
	public record Pending(Kind kind, UUID categoryId, UUID entryId) {}

	/**
	 * A second request for the same player replaces the first.
	 */
	private static final Map<UUID, Pending> PENDING = new HashMap<>();

	private AdminShopChatInput() {}

	public static boolean isPending(UUID playerId) {
		return PENDING.containsKey(playerId);
	}

	public static void request(ServerPlayer player, Kind kind, UUID categoryId, UUID entryId) {
		PENDING.put(player.getUUID(), new Pending(kind, categoryId, entryId));
		// Closing the container lets the player type; the pending value is stored first so the
		// prompt is already live.
		player.closeContainer();
		String key = switch (kind) {
			case CATEGORY_NAME -> "solea.adminshop.prompt.category_name";
			case BUY_PRICE -> "solea.adminshop.prompt.buy_price";
			case SELL_RATIO -> "solea.adminshop.prompt.sell_ratio";
			case MIN_MULTIPLIER -> "solea.adminshop.prompt.min_multiplier";
			case MAX_MULTIPLIER -> "solea.adminshop.prompt.max_multiplier";
		};
		PrefixUtil.send(player, key);
		// Every kind except the name also gets the examples message, since those inputs are
		// numeric.
		if (kind != Kind.CATEGORY_NAME) {
			PrefixUtil.send(player, "solea.npc.menu.prompt.trade_price.examples");
		}
		PrefixUtil.send(player, "solea.claim.menu.prompt.cancel");
	}

	/**
	 * Returns false only when nothing is pending, leaving the message to normal chat; every other
	 * path returns true, meaning the message was used as input.
	 */
	public static boolean handleChat(ServerPlayer player, String rawMessage) {
		// Removing first means each prompt takes exactly one message; a rejected value reopens the
		// editor instead of asking again.
		Pending pending = PENDING.remove(player.getUUID());
		if (pending == null) {
			return false;
		}
		// "cancel", in any letter case and with surrounding spaces, drops the prompt and returns
		// to the editor with nothing changed.
		if ("cancel".equalsIgnoreCase(rawMessage.trim())) {
			PrefixUtil.send(player, "solea.claim.menu.prompt.cancelled");
			reopen(player, pending);
			return true;
		}
		AdminShopSavedData data = AdminShopSavedData.get(player.getServer());
		return switch (pending.kind()) {
			case CATEGORY_NAME -> handleCategoryName(player, data, pending, rawMessage);
			case BUY_PRICE -> handleBuyPrice(player, pending, rawMessage);
			case SELL_RATIO -> handleSellRatio(player, pending, rawMessage);
			case MIN_MULTIPLIER -> handleMinMultiplier(player, pending, rawMessage);
			case MAX_MULTIPLIER -> handleMaxMultiplier(player, pending, rawMessage);
		};
	}

	private static boolean handleCategoryName(ServerPlayer player, AdminShopSavedData data,
		Pending pending, String raw) {
		AdminShopCategory category = data.getCategory(pending.categoryId());
		// If the category is gone, the message is consumed with no reply and no menu opens.
		if (category == null) {
			return true;
		}
		// Ampersand colour codes are parsed, and the name is saved on the category directly rather
		// than through a draft.
		category.displayName = LegacyColorText.parseAmpersand(raw.trim());
		data.setDirty();
		PrefixUtil.send(player, "solea.claim.menu.prompt.saved");
		AdminShopCategoryEditMenu.open(player, category.id);
		return true;
	}

	private static boolean handleBuyPrice(ServerPlayer player, Pending pending, String raw) {
		AdminShopEntry draft = AdminShopEntryEditMenu.getDraft(player.getUUID());
		// With no draft, the input is dropped and no menu reopens.
		if (draft == null) {
			PrefixUtil.send(player, "solea.adminshop.entry.lost");
			return true;
		}
		OptionalLong parsed = MoneyInputParser.parse(raw);
		// Zero, negative and unreadable prices are refused, and the editor reopens unchanged.
		if (parsed.isEmpty() || parsed.getAsLong() <= 0L) {
			PrefixUtil.send(player, "solea.npc.trade.price.invalid");
			AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
			return true;
		}
		// The parsed value goes through MoneyService.clamp before it is stored and shown.
		draft.buyPrice = MoneyService.clamp(parsed.getAsLong());
		PrefixUtil.send(player, "solea.npc.trade.price.set", MoneyService.format(draft.buyPrice));
		AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
		return true;
	}

	private static boolean handleSellRatio(ServerPlayer player, Pending pending, String raw) {
		AdminShopEntry draft = AdminShopEntryEditMenu.getDraft(player.getUUID());
		if (draft == null) {
			PrefixUtil.send(player, "solea.adminshop.entry.lost");
			return true;
		}
		// Input is read as a ratio first; otherwise it is read as an absolute sell price, which
		// setSellPriceFromAbsolute may refuse by returning false. Defaults are applied both before
		// parsing and after the change, so the confirmation reads the ratio and base sell price
		// with defaults in place.
		draft.applyDefaults();
		OptionalInt ratio = RatioInputParser.parseSellRatio(raw);
		if (ratio.isPresent()) {
			draft.sellRatioBps = ratio.getAsInt();
		} else {
			OptionalLong sellPrice = MoneyInputParser.parse(raw);
			if (sellPrice.isEmpty() || !draft.setSellPriceFromAbsolute(MoneyService.clamp(sellPrice.getAsLong()))) {
				PrefixUtil.send(player, "solea.adminshop.ratio.invalid");
				AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
				return true;
			}
		}
		draft.applyDefaults();
		PrefixUtil.send(player, "solea.adminshop.ratio.set",
			RatioInputParser.formatSellRatio(draft.sellRatioBps),
			MoneyService.format(draft.baseSellPrice()));
		AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
		return true;
	}

	private static boolean handleMinMultiplier(ServerPlayer player, Pending pending, String raw) {
		return handleMultiplier(player, pending, raw, true);
	}

	private static boolean handleMaxMultiplier(ServerPlayer player, Pending pending, String raw) {
		return handleMultiplier(player, pending, raw, false);
	}

	private static boolean handleMultiplier(ServerPlayer player, Pending pending, String raw, boolean min) {
		AdminShopEntry draft = AdminShopEntryEditMenu.getDraft(player.getUUID());
		if (draft == null) {
			PrefixUtil.send(player, "solea.adminshop.entry.lost");
			return true;
		}
		OptionalInt parsed = RatioInputParser.parseMultiplier(raw);
		if (parsed.isEmpty()) {
			PrefixUtil.send(player, "solea.adminshop.multiplier.invalid");
			AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
			return true;
		}
		// Defaults are applied before the range check, so a bound not yet set is compared by its
		// default value. The check comes before storing, as applyDefaults would lift max to min.
		draft.applyDefaults();
		int value = parsed.getAsInt();
		// A new minimum may equal but not exceed the current maximum, and a new maximum may equal
		// but not fall below the minimum; a minimum of 20000 against a maximum of 15000 is
		// refused.
		if (min ? value > draft.maxMultiplierBps : value < draft.minMultiplierBps) {
			PrefixUtil.send(player, "solea.adminshop.multiplier.range_invalid");
			AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
			return true;
		}
		if (min) {
			draft.minMultiplierBps = value;
		} else {
			draft.maxMultiplierBps = value;
		}
		PrefixUtil.send(player, "solea.adminshop.multiplier.set",
			RatioInputParser.formatMultiplier(min ? draft.minMultiplierBps : draft.maxMultiplierBps));
		AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
		return true;
	}

	/**
	 * Returns to the editor the prompt came from: the category editor for a name, the entry editor
	 * for every numeric kind.
	 */
	private static void reopen(ServerPlayer player, Pending pending) {
		switch (pending.kind()) {
			case CATEGORY_NAME -> AdminShopCategoryEditMenu.open(player, pending.categoryId());
			case BUY_PRICE, SELL_RATIO, MIN_MULTIPLIER, MAX_MULTIPLIER ->
				AdminShopEntryEditMenu.open(player, pending.categoryId(), pending.entryId());
		}
	}

	/**
	 * Drops any awaited value without reopening a menu or sending a message.
	 */
	public static void clear(UUID playerId) {
		PENDING.remove(playerId);
	}
}
