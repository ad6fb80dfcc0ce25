package com.mivivio.soleaapi.tablist.menu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/** Three-row chest whose 27 top slots are the buttons of the tab list editor. */
public class TablistChestMenu extends ChestMenu {

	public TablistChestMenu(int containerId, Inventory playerInventory, Container container) {
		super(MenuType.GENERIC_9x3, containerId, playerInventory, container, 3);
	}

	@Override
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		// Server-side clicks on the chest's own slots go only to TablistEditMenu and never reach
		// super, so the buttons cannot be taken. Player-inventory slots and negative ids fall through.
		if (player instanceof ServerPlayer sp && slotId >= 0 && slotId < this.getContainer().getContainerSize()) {
			TablistEditMenu.handleClick(sp, slotId);
			return;
		}
		super.clicked(slotId, button, clickType, player);
	}

	/**
	 * Shift-click from the player inventory moves nothing: the chest is rebuilt on every open, so
	 * an item put into it would be lost.
	 */
	@Override
	public ItemStack quickMoveStack(Player player, int slotIndex) {
		return ItemStack.EMPTY;
	}
}
