/*
 * A single chest menu class serves every admin shop screen; the int menu type chosen at open
 * decides which slots hold real items and which screen class handles clicks. Clicks on decoration
 * slots go through routeClick, which looks up the player's current session and passes it to that
 * screen's handleClick. Clicks on item slots clear a displayed icon, run the base handling, then
 * let the category or entry editor save and redraw the slot.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.menu.SoleaGuiMenu;

import java.util.function.IntPredicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

public final class AdminShopChestMenu extends SoleaGuiMenu {
	// Types : 1 = liste des catégories, 2 = catégorie, 3 = entrée, 4 = navigation, 5 = objets, 6 = échange
	private final int menuType;

	public AdminShopChestMenu(int containerId, Inventory playerInventory, Container container, int rows, int menuType) {
		super(containerId, playerInventory, container, rows, itemSlotsFor(menuType));
		this.menuType = menuType;
	}

	/**
	 * Only the category and entry editors have item slots; every other type gets a predicate that
	 * matches no slot.
	 */
	private static IntPredicate itemSlotsFor(int menuType) {
		if (menuType == AdminShopMenuSession.CATEGORY_EDIT) {
			return AdminShopCategoryEditMenu::isItemSlot;
		}
		if (menuType == AdminShopMenuSession.ENTRY_EDIT) {
			return AdminShopEntryEditMenu::isItemSlot;
		}
		return slot -> false;
	}

	@Override
	protected void onDecorationClick(ServerPlayer sp, int slotId, int button, ClickType clickType) {
		AdminShopMenuSession.State session = AdminShopMenuSession.get(sp.getUUID());
		// With no session, for example after a close button cleared it, clicks do nothing.
		if (session == null) {
			return;
		}
		routeClick(sp, slotId, session, button, clickType);
	}

	@Override
	protected void onItemSlotClick(ServerPlayer sp, int slotId, int button, ClickType clickType, Player player) {
		// A decoration in the slot is removed first, so the base handling sees an empty slot
		// rather than the displayed icon; the category editor's sync puts a marked copy back.
		ItemStack inSlot = getContainer().getItem(slotId);
		if (GuiDecorationUtil.isDecoration(inSlot)) {
			getContainer().setItem(slotId, ItemStack.EMPTY);
		}
		super.onItemSlotClick(sp, slotId, button, clickType, player);
		if (menuType == AdminShopMenuSession.CATEGORY_EDIT) {
			AdminShopCategoryEditMenu.syncFromContainer(sp, getContainer());
		} else if (menuType == AdminShopMenuSession.ENTRY_EDIT) {
			AdminShopEntryEditMenu.syncFromContainer(sp, getContainer());
		}
	}

	/**
	 * The session comes from AdminShopMenuSession rather than from the menu, so handlers see the
	 * latest recorded state; unknown types fall to the empty default.
	 */
	private void routeClick(ServerPlayer sp, int slotId, AdminShopMenuSession.State session, int button, ClickType clickType) {
		switch (menuType) {
			case AdminShopMenuSession.BROWSE -> AdminShopBrowseMenu.handleClick(sp, slotId, session);
			case AdminShopMenuSession.ITEMS -> AdminShopItemsMenu.handleClick(sp, slotId, session);
			case AdminShopMenuSession.TRADE -> AdminShopTradeMenu.handleClick(sp, slotId, session);
			case AdminShopMenuSession.CATEGORIES_EDIT ->
				AdminShopCategoriesEditMenu.handleClick(sp, slotId, session, button, clickType);
			case AdminShopMenuSession.CATEGORY_EDIT ->
				AdminShopCategoryEditMenu.handleClick(sp, slotId, session, button, clickType);
			case AdminShopMenuSession.ENTRY_EDIT ->
				AdminShopEntryEditMenu.handleClick(sp, slotId, session, button, clickType);
			default -> {
			}
		}
	}
}
