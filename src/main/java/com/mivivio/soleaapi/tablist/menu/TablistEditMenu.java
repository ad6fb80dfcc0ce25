/*
 * Builds and handles a 27-slot chest menu for editing the custom tablist. open() fills a fresh
 * container with build() and shows it under a translated title. handleClick maps a clicked slot to
 * an action. Toggle and reset write to TablistSavedData and reopen the menu so the items show the
 * new state. The header and footer buttons hand off to TablistMenuChatInput for chat entry, and
 * apply and preview pass to TablistManager.
 */
package com.mivivio.soleaapi.tablist.menu;

import com.mivivio.soleaapi.config.SoleaTablistConfig;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.tablist.TablistManager;
import com.mivivio.soleaapi.tablist.data.TablistSavedData;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Menu chest 3 lignes qui regroupe l'édition du tablist custom : toggle,
 * édition de l'en-tête et du pied de page, application, reset et preview.
 */
public final class TablistEditMenu {

	/**
	 * Three rows of nine, and every slot constant below must stay under this: toggle (4) and
	 * preview (8) are in the top row, header (10), apply (13) and footer (16) in the middle row,
	 * and reset (22) in the bottom row's centre.
	 */
	private static final int SIZE = 27;
	private static final int SLOT_TOGGLE   = 4;
	private static final int SLOT_PREVIEW  = 8;
	private static final int SLOT_APPLY    = 13;
	private static final int SLOT_HEADER   = 10;
	private static final int SLOT_FOOTER   = 16;
	private static final int SLOT_RESET    = 22;

	private TablistEditMenu() {}

	public static void open(ServerPlayer player) {
		SimpleContainer container = new SimpleContainer(SIZE);
		// The lambda captures the container that build() has just filled, so the opened chest menu
		// shows these items.
		build(player, container);
		player.openMenu(new SimpleMenuProvider(
			(id, inv, p) -> new TablistChestMenu(id, inv, container),
			SoleaComponents.forPlayer(player, Component.translatable("solea.tablist.menu.title"))));
	}

	public static void build(ServerPlayer player, SimpleContainer container) {
		// Clearing first lets build() redraw an existing container without leaving stale items.
		container.clearContent();
		// Reads the shared overworld-backed data, so every player sees the same state.
		TablistSavedData data = TablistSavedData.get(player.getServer());

		// Toggle ON/OFF
		container.setItem(SLOT_TOGGLE, named(player,
			data.isCustomEnabled() ? Items.LIME_WOOL : Items.RED_WOOL,
			"solea.tablist.menu.toggle", data.isCustomEnabled() ? "ON" : "OFF"));

		// Header / footer et actions
		container.setItem(SLOT_HEADER, named(player, Items.PAPER,        "solea.tablist.menu.header", ""));
		// Buttons without a state pass an empty string as the translation argument.
		container.setItem(SLOT_FOOTER, named(player, Items.BOOK,         "solea.tablist.menu.footer", ""));
		container.setItem(SLOT_PREVIEW, named(player, Items.ENDER_EYE,   "solea.tablist.menu.preview", ""));
		container.setItem(SLOT_APPLY,  named(player, Items.EMERALD,      "solea.tablist.menu.apply",   ""));
		container.setItem(SLOT_RESET,  named(player, Items.BARRIER,      "solea.tablist.menu.reset",   ""));
	}

	public static void handleClick(ServerPlayer player, int slot) {
		TablistSavedData data = TablistSavedData.get(player.getServer());
		switch (slot) {
			case SLOT_TOGGLE -> {
				data.setCustomEnabled(!data.isCustomEnabled());
				// Reopening rebuilds the menu so that the wool colour and the ON/OFF label show
				// the new value.
				open(player);
			}
			// Line index 0 means this button edits only the first header line; any further lines
			// are kept.
			case SLOT_HEADER -> TablistMenuChatInput.request(player, TablistMenuChatInput.Kind.HEADER, 0);
			case SLOT_FOOTER -> TablistMenuChatInput.request(player, TablistMenuChatInput.Kind.FOOTER, 0);
			// Apply is given the whole server, while preview below is given only the clicking
			// player.
			case SLOT_APPLY  -> TablistManager.refreshAll(player.getServer());
			// The defaults come from the tablist config, as in the TablistSavedData constructor.
			// setDirty() is needed because the lists are edited directly.
			case SLOT_RESET  -> {
				// Reset replaces however many lines there are with one default line each and
				// leaves the on/off flag as it is.
				data.getHeaderLines().clear();
				data.getHeaderLines().add(SoleaTablistConfig.DEFAULT_HEADER.get());
				data.getFooterLines().clear();
				data.getFooterLines().add(SoleaTablistConfig.DEFAULT_FOOTER.get());
				data.setDirty();
				open(player);
			}
			case SLOT_PREVIEW -> TablistManager.apply(player);
			// Clicks on any other slot do nothing.
			default -> {}
		}
	}

	/**
	 * Builds a button item whose custom name is translated for the player; arg fills the key's
	 * placeholder, for example "ON" for the toggle.
	 */
	private static ItemStack named(ServerPlayer player, Item item, String key, Object arg) {
		ItemStack stack = new ItemStack(item);
		stack.set(DataComponents.CUSTOM_NAME,
			SoleaComponents.forPlayer(player, Component.translatable(key, arg)));
		return stack;
	}
}
