/*
 * Chest menu shared by every event screen. It records which screen it shows, the page and, for the
 * editor, an event id. It turns clicks on its own slots into calls to that screen's static handler
 * on the server. The handlers change state and usually reopen a fresh menu, so this object lives
 * only until the next such click. Slots of the player's own inventory keep vanilla behaviour.
 */
package com.mivivio.soleaapi.events.menu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Menu personnalise : les clics sur les slots du conteneur sont traites cote serveur
 * et rediriges vers le menu correspondant.
 */
public class EventsChestMenu extends ChestMenu {
    /**
     * Compared against the EventsMenuSession codes in clicked to choose a handler; a code with no
     * matching branch makes every container click do nothing.
     */
    private final int menuType;
    private final int page;
    @Nullable
    private final String eventEditId;

    public EventsChestMenu(int containerId, Inventory playerInventory, Container container, int rows,
                           int menuType, int page, @Nullable String eventEditId) {
        // Only 6 rows selects the 9x6 type; any other count gets the 9x3 type, while rows itself
        // is passed on unchanged.
        super(rows == 6 ? MenuType.GENERIC_9x6 : MenuType.GENERIC_9x3, containerId, playerInventory, container, rows);
        this.menuType = menuType;
        this.page = page;
        this.eventEditId = eventEditId;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // A negative id (a click outside the window), an id past the container size or a
        // non-server player falls to vanilla handling. A routed container click never reaches
        // super, so the icons cannot be picked up.
        if (!(player instanceof ServerPlayer sp) || slotId < 0 || slotId >= this.getContainer().getContainerSize()) {
            super.clicked(slotId, button, clickType, player);
            return;
        }
        EventsMenuSession.State session = new EventsMenuSession.State(menuType, page);
        if (menuType == EventsMenuSession.HUB) {
            EventsHubMenu.handleClick(sp, slotId, session, clickType, button);
        } else if (menuType == EventsMenuSession.FORCE) {
            EventsForceRunMenu.handleClick(sp, slotId, session);
        } else if (menuType == EventsMenuSession.SETTINGS) {
            EventsSettingsMenu.handleClick(sp, slotId, page, clickType, button);
        } else if (menuType == EventsMenuSession.EVENT_EDIT && eventEditId != null) {
            EventsEventEditMenu.handleClick(sp, eventEditId, clickType, button, slotId);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // A shift-click moves nothing: the chest's slots only hold icons.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // A double-click never gathers the icons.
        return slot.container != this.getContainer() && super.canTakeItemForPickAll(stack, slot);
    }
}
