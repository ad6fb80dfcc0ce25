/*
 * Admin list of shop categories: the same 34-slot grid as the player view, plus a button that
 * creates a category and a close button. Left-clicking a category opens its editor. A right-click
 * (button 1) deletes it and reopens this menu, so the grid is rebuilt from the saved data. Clicks
 * arrive through AdminShopChestMenu with the CATEGORIES_EDIT session set in open.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.adminshop.data.AdminShopCategory;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AdminShopCategoriesEditMenu {
	public static final int SLOT_ADD = 49;
	public static final int SLOT_BACK = 53;

	private AdminShopCategoriesEditMenu() {}

	public static void open(ServerPlayer player) {
		AdminShopMenuSession.set(player.getUUID(), new AdminShopMenuSession.State(AdminShopMenuSession.CATEGORIES_EDIT, null));
		SimpleContainer container = build(player);
		player.openMenu(new SimpleMenuProvider(
			(id, inv, p) -> new AdminShopChestMenu(id, inv, container, 6, AdminShopMenuSession.CATEGORIES_EDIT),
			SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.edit.categories"))));
	}

	/**
	 * Categories go from slot 10 onward in sortedCategories order, so handleClick maps a slot back
	 * as slot minus 10.
	 */
	private static SimpleContainer build(ServerPlayer player) {
		SimpleContainer c = new SimpleContainer(54);
		GuiDecorationUtil.fillBorder(c, 54);
		List<AdminShopCategory> categories = AdminShopSavedData.get(player.getServer()).sortedCategories();
		int slot = 10;
		for (AdminShopCategory category : categories) {
			if (slot > 43) {
				break;
			}
			ItemStack icon = category.icon.copy();
			icon.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, category.display()));
			c.setItem(slot++, icon);
		}
		ItemStack add = new ItemStack(Items.LIME_STAINED_GLASS_PANE);
		add.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
			Component.translatable("solea.adminshop.category.add")));
		c.setItem(SLOT_ADD, add);
		ItemStack back = new ItemStack(Items.BARRIER);
		back.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
			Component.translatable("solea.npc.shop.close")));
		c.setItem(SLOT_BACK, back);
		return c;
	}

	public static void handleClick(ServerPlayer player, int slot, AdminShopMenuSession.State session,
		int button, ClickType clickType) {
		if (slot == SLOT_BACK) {
			player.closeContainer();
			AdminShopMenuSession.clear(player.getUUID());
			return;
		}
		// The new category is saved before its editor opens, so the editor finds it by id, and it
		// stays saved even if the editor is left without changes.
		if (slot == SLOT_ADD) {
			AdminShopCategory category = new AdminShopCategory();
			AdminShopSavedData.get(player.getServer()).addCategory(category);
			AdminShopCategoryEditMenu.open(player, category.id);
			return;
		}
		if (slot < 10 || slot > 43) {
			return;
		}
		List<AdminShopCategory> categories = AdminShopSavedData.get(player.getServer()).sortedCategories();
		// Must match build's layout: slot 10 is the first category and slot 43 the thirty-fourth.
		int index = slot - 10;
		if (index >= categories.size()) {
			return;
		}
		AdminShopCategory category = categories.get(index);
		// Reopening after removal rebuilds the grid; without it the old container would still show
		// the deleted icon, and later clicks would map to shifted indexes.
		if (button == 1) {
			AdminShopSavedData.get(player.getServer()).removeCategory(category.id);
			AdminShopCategoriesEditMenu.open(player);
			return;
		}
		AdminShopCategoryEditMenu.open(player, category.id);
	}
}
