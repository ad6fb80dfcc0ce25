/*
 * Shows the shop's categories to players in a six-row chest and opens a category's items when one
 * is clicked. open checks access, records a BROWSE session and hands a container built once to an
 * AdminShopChestMenu, whose clicks come back through handleClick. An icon's slot gives its index
 * in sortedCategories, so build and handleClick must keep the same first slot and bounds.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.adminshop.AdminShopRules;
import com.mivivio.soleaapi.adminshop.data.AdminShopCategory;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/** Catégories du shop, côté joueur. */
public final class AdminShopBrowseMenu {
	public static final int SLOT_CLOSE = 53;

	private AdminShopBrowseMenu() {}

	/**
	 * Refused players get only a chat message; no session is set and no menu opens.
	 */
	public static void open(ServerPlayer player) {
		if (!AdminShopRules.canUseShop(player)) {
			PrefixUtil.send(player, "solea.adminshop.disabled");
			return;
		}
		// The session is recorded before the menu opens so the chest menu can route the first
		// click here.
		AdminShopMenuSession.set(player.getUUID(), new AdminShopMenuSession.State(AdminShopMenuSession.BROWSE, null));
		SimpleContainer container = build(player);
		player.openMenu(new SimpleMenuProvider(
			(id, inv, p) -> new AdminShopChestMenu(id, inv, container, 6, AdminShopMenuSession.BROWSE),
			SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.title"))));
	}

	private static SimpleContainer build(ServerPlayer player) {
		SimpleContainer c = new SimpleContainer(54);
		GuiDecorationUtil.fillBorder(c, 54);
		List<AdminShopCategory> categories = AdminShopSavedData.get(player.getServer()).sortedCategories();
		// Icons fill slots 10 to 43 in order, so at most 34 categories appear and the rest are cut
		// off.
		int slot = 10;
		for (AdminShopCategory category : categories) {
			if (slot > 43) {
				break;
			}
			ItemStack icon = category.icon.copy();
			icon.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, category.display()));
			c.setItem(slot++, icon);
		}
		ItemStack close = new ItemStack(Items.BARRIER);
		close.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
			Component.translatable("solea.npc.shop.close")));
		c.setItem(SLOT_CLOSE, close);
		return c;
	}

	/**
	 * The close button also clears the session, so stray clicks afterwards route nowhere.
	 */
	public static void handleClick(ServerPlayer player, int slot, AdminShopMenuSession.State session) {
		if (slot == SLOT_CLOSE) {
			player.closeContainer();
			AdminShopMenuSession.clear(player.getUUID());
			return;
		}
		if (slot < 10 || slot > 43) {
			return;
		}
		List<AdminShopCategory> categories = AdminShopSavedData.get(player.getServer()).sortedCategories();
		// The list is read again at click time. Slot 12 gives index 2, the third category, which
		// matches the icon only while the order is unchanged since build. Grid slots past the last
		// category fail the size check.
		int index = slot - 10;
		if (index >= categories.size()) {
			return;
		}
		AdminShopItemsMenu.open(player, categories.get(index).id);
	}
}
