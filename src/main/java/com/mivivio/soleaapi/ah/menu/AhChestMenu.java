/*
 * Serves as the single chest menu class for the three auction screens. It keeps the screen type,
 * page and sort so clicks can be passed to AhBrowseMenu, AhSellMenu or AhMyListingsMenu. Only the
 * sell screen lets players move real items. Those slots are chosen by AhSellMenu.isItemSlot, and
 * after each such click the container is synced back into the sell draft.
 */
package com.mivivio.soleaapi.ah.menu;

import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.menu.SoleaGuiMenu;

import java.util.function.IntPredicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/** Auction house chest menu with explicit menu type for routing. */
public final class AhChestMenu extends SoleaGuiMenu {

    private final int menuType;
    private final int page;
    private final String sort;

    public AhChestMenu(int containerId, Inventory playerInventory, Container container, int rows,
            int menuType, int page, String sort) {
        super(containerId, playerInventory, container, rows, itemSlotsFor(menuType));
        this.menuType = menuType;
        this.page = page;
        this.sort = sort;
    }

    /**
     * The browse and my-listings screens report no item slots, so every click there is handled as
     * a decoration click.
     */
    private static IntPredicate itemSlotsFor(int menuType) {
        if (menuType == AhMenuSession.SELL) {
            return AhSellMenu::isItemSlot;
        }
        return slot -> false;
    }

    @Override
    protected void onDecorationClick(ServerPlayer sp, int slotId, int button, ClickType clickType) {
        routeClick(sp, slotId, session(sp), button, clickType);
    }

    @Override
    protected void onItemSlotClick(ServerPlayer sp, int slotId, int button, ClickType clickType, Player playerEntity) {
        ItemStack inSlot = getContainer().getItem(slotId);
        // A placeholder decoration in the slot is cleared first, so the default handling never
        // lets the player take it as a real item.
        if (GuiDecorationUtil.isDecoration(inSlot)) {
            getContainer().setItem(slotId, ItemStack.EMPTY);
        }
        super.onItemSlotClick(sp, slotId, button, clickType, playerEntity);
        // Runs after the default handling so that the draft sees the container's new contents.
        AhSellMenu.syncFromContainer(sp, getContainer());
    }

    /**
     * Uses the stored session when one exists. Otherwise it rebuilds a state from this menu's own
     * type, page and sort, for example after the session was cleared.
     */
    private AhMenuSession.State session(ServerPlayer sp) {
        AhMenuSession.State session = AhMenuSession.get(sp.getUUID());
        return session != null
                ? session
                : new AhMenuSession.State(menuType, page, sort);
    }

    private void routeClick(ServerPlayer sp, int slotId, AhMenuSession.State session, int button, ClickType clickType) {
        switch (menuType) {
            case AhMenuSession.BROWSE -> AhBrowseMenu.handleClick(sp, slotId, session, button, clickType);
            case AhMenuSession.SELL -> AhSellMenu.handleClick(sp, slotId, session, button, clickType);
            case AhMenuSession.MY -> AhMyListingsMenu.handleClick(sp, slotId, session, button, clickType);
            // Unknown menu types ignore the click.
            default -> {
            }
        }
    }
}
