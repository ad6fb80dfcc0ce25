/*
 * Wraps a vanilla chest menu so that clicks on the chest's own slots go to
 * AdminClaimMenu.handleClick instead of moving items, while clicks in the player's inventory keep
 * vanilla behaviour. The menu keeps the screen code and group id it was opened with, so each click
 * is handled for the screen actually shown.
 */
package com.mivivio.soleaapi.claim.menu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Chest menu (3 or 6 rows) that routes container slot clicks to the admin claim GUI. */
public class AdminClaimChestMenu extends ChestMenu {
	private final int menuType;
	private final String groupId;

	/**
	 * Any rows value other than 6 gives the 9x3 layout, and the container must hold rows × 9
	 * slots.
	 */
	public AdminClaimChestMenu(int containerId, Inventory playerInventory, Container container, int rows, int menuType, String groupId) {
		super(rows == 6 ? MenuType.GENERIC_9x6 : MenuType.GENERIC_9x3, containerId, playerInventory, container, rows);
		this.menuType = menuType;
		this.groupId = groupId;
	}

	@Override
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		// Only a server player clicking a chest slot (ids 0 to size-1) reaches the GUI. A click
		// outside the window has a negative id and inventory slots have higher ids, so both fall
		// through to vanilla handling. Returning before super keeps the button stack in the chest.
		if (player instanceof ServerPlayer sp && slotId >= 0 && slotId < this.getContainer().getContainerSize()) {
			AdminClaimMenuSession session = new AdminClaimMenuSession(menuType, groupId);
			AdminClaimMenu.handleClick(sp, slotId, session);
			return;
		}
		super.clicked(slotId, button, clickType, player);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		// A shift-click moves nothing: the chest's slots only hold buttons.
		return ItemStack.EMPTY;
	}

	@Override
	public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
		// A double-click never gathers the buttons.
		return slot.container != this.getContainer() && super.canTakeItemForPickAll(stack, slot);
	}
}
