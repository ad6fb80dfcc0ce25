/*
 * Wraps a vanilla chest menu so that clicks on the chest's own slots go to
 * TeamClaimMenu.handleClick instead of moving items, while clicks in the player's inventory keep
 * vanilla behaviour. The screen code, team id and TeamRank given at opening travel with every
 * click.
 */
package com.mivivio.soleaapi.claim.menu;

import com.mivivio.soleaapi.team.TeamRank;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/** Chest menu (3 or 6 rows) that routes container slot clicks to the team claim GUI. */
public class TeamClaimChestMenu extends ChestMenu {
	private final int menuType;
	private final String teamId;
	private final TeamRank rank;

	/**
	 * Any rows value other than 6 gives the 9x3 layout, and the container must hold rows × 9
	 * slots.
	 */
	public TeamClaimChestMenu(int containerId, Inventory playerInventory, Container container, int rows, int menuType, String teamId, TeamRank rank) {
		super(rows == 6 ? MenuType.GENERIC_9x6 : MenuType.GENERIC_9x3, containerId, playerInventory, container, rows);
		this.menuType = menuType;
		this.teamId = teamId;
		this.rank = rank;
	}

	@Override
	public void clicked(int slotId, int button, ClickType clickType, Player player) {
		// Only a server player clicking a chest slot (ids 0 to size-1) reaches the GUI. An outside
		// click (negative id) and inventory slots fall through to vanilla handling. Returning
		// before super keeps the button stack in the chest.
		if (player instanceof ServerPlayer sp && slotId >= 0 && slotId < this.getContainer().getContainerSize()) {
			// Each click gets a new session built from this menu's fields, so the rank checked is
			// the one captured when the menu opened.
			TeamClaimMenuSession session = new TeamClaimMenuSession(menuType, teamId, rank);
			TeamClaimMenu.handleClick(sp, slotId, session);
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
