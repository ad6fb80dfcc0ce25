/*
 * Edits one category: its icon, its name and the entries it holds. The session stores the category
 * id, which handleClick and syncFromContainer both read back. The icon slot is the only real item
 * slot, and each click on it ends in syncFromContainer, which saves a placed item as the new icon.
 * Renaming leaves the menu for a chat prompt in AdminShopChatInput, and adding or clicking an
 * entry moves to AdminShopEntryEditMenu.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.adminshop.data.AdminShopCategory;
import com.mivivio.soleaapi.adminshop.data.AdminShopEntry;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AdminShopCategoryEditMenu {
	public static final int SLOT_ICON = 4;
	public static final int SLOT_RENAME = 8;
	public static final int SLOT_ADD = 49;
	public static final int SLOT_BACK = 53;

	private AdminShopCategoryEditMenu() {}

	public static void open(ServerPlayer player, UUID categoryId) {
		// Any chat prompt still waiting is dropped, so a later chat message is not taken as input
		// once this menu is shown.
		AdminShopChatInput.clear(player.getUUID());
		AdminShopMenuSession.set(player.getUUID(), new AdminShopMenuSession.State(AdminShopMenuSession.CATEGORY_EDIT, categoryId));
		SimpleContainer container = build(player, categoryId);
		player.openMenu(new SimpleMenuProvider(
			(id, inv, p) -> new AdminShopChestMenu(id, inv, container, 6, AdminShopMenuSession.CATEGORY_EDIT),
			SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.edit.category"))));
	}

	/**
	 * AdminShopChestMenu passes this predicate to its base menu to choose which slots take real
	 * items.
	 */
	public static boolean isItemSlot(int slot) {
		return slot == SLOT_ICON;
	}

	/**
	 * Runs after every click on an item slot and writes what now sits in the icon slot back to the
	 * saved category. The placed stack goes back to the player and the slot shows the new icon.
	 */
	public static void syncFromContainer(ServerPlayer player, Container container) {
		AdminShopMenuSession.State session = AdminShopMenuSession.get(player.getUUID());
		if (session == null || session.categoryId() == null) {
			return;
		}
		AdminShopCategory category = AdminShopSavedData.get(player.getServer()).getCategory(session.categoryId());
		if (category == null) {
			return;
		}
		ItemStack icon = container.getItem(SLOT_ICON);
		// An empty slot or a decoration, such as the icon shown there, never replaces the icon.
		if (!icon.isEmpty() && !GuiDecorationUtil.isDecoration(icon)) {
			category.icon = icon.copyWithCount(1);
			AdminShopSavedData.get(player.getServer()).setDirty();
			player.getInventory().placeItemBackInInventory(container.removeItemNoUpdate(SLOT_ICON));
		}
		// The slot is refilled on every call, whether or not the icon changed, so a click that
		// only lifted the displayed icon leaves the display in place.
		container.setItem(SLOT_ICON, GuiDecorationUtil.mark(category.icon.copy(), "solea_adminshop_ui"));
	}

	private static SimpleContainer build(ServerPlayer player, UUID categoryId) {
		SimpleContainer c = new SimpleContainer(54);
		GuiDecorationUtil.fillBorder(c, 54);
		AdminShopCategory category = AdminShopSavedData.get(player.getServer()).getCategory(categoryId);
		// With an unknown id only the border is shown, yet handleClick still acts on the fixed
		// slots such as back and add.
		if (category == null) {
			return c;
		}
		// Marked, so the icon shown cannot be taken out.
		c.setItem(SLOT_ICON, GuiDecorationUtil.mark(category.icon.copy(), "solea_adminshop_ui"));
		ItemStack rename = new ItemStack(Items.NAME_TAG);
		rename.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
			Component.translatable("solea.adminshop.category.rename")));
		c.setItem(SLOT_RENAME, rename);
		List<AdminShopEntry> entries = AdminShopSavedData.get(player.getServer()).entriesFor(categoryId);
		// Entries fill slots 18 to 44, at most 27 of them, each labelled with its mode name.
		int slot = 18;
		for (AdminShopEntry entry : entries) {
			if (slot > 44) {
				break;
			}
			ItemStack icon = entry.item.copy();
			icon.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
				Component.translatable("solea.adminshop.entry.label", entry.mode.name())));
			c.setItem(slot++, icon);
		}
		ItemStack add = new ItemStack(Items.LIME_STAINED_GLASS_PANE);
		add.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
			Component.translatable("solea.adminshop.entry.add")));
		c.setItem(SLOT_ADD, add);
		ItemStack back = new ItemStack(Items.ARROW);
		back.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
			Component.translatable("solea.events.menu.back")));
		c.setItem(SLOT_BACK, back);
		return c;
	}

	public static void handleClick(ServerPlayer player, int slot, AdminShopMenuSession.State session,
		int button, ClickType clickType) {
		// A session without a category id ignores every click, back included.
		UUID categoryId = session.categoryId();
		if (categoryId == null) {
			return;
		}
		if (slot == SLOT_BACK) {
			AdminShopCategoriesEditMenu.open(player);
			return;
		}
		if (slot == SLOT_RENAME) {
			AdminShopChatInput.request(player, AdminShopChatInput.Kind.CATEGORY_NAME, categoryId, null);
			return;
		}
		if (slot == SLOT_ADD) {
			AdminShopEntryEditMenu.open(player, categoryId, null);
			return;
		}
		if (slot < 18 || slot > 44) {
			return;
		}
		List<AdminShopEntry> entries = AdminShopSavedData.get(player.getServer()).entriesFor(categoryId);
		// Slot 18 maps to the first entry; the list is read again here, so entriesFor must return
		// the same order as during build.
		int index = slot - 18;
		if (index >= entries.size()) {
			return;
		}
		AdminShopEntry entry = entries.get(index);
		// Right-click (button 1) removes the entry and reopens the menu to rebuild the grid; any
		// other button edits the entry.
		if (button == 1) {
			AdminShopSavedData.get(player.getServer()).removeEntry(entry.id);
			AdminShopCategoryEditMenu.open(player, categoryId);
			return;
		}
		AdminShopEntryEditMenu.open(player, categoryId, entry.id);
	}
}
