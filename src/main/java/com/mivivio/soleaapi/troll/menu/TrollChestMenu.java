/*
 * Turns a six-row chest into a screen of buttons. On the server, a click on one of its own slots
 * goes to TrollMenu.handleClick, together with the target UUID and the page number the menu was
 * built with. Other clicks fall through to normal chest handling.
 */
package com.mivivio.soleaapi.troll.menu;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;

public class TrollChestMenu extends ChestMenu {
    private final UUID targetId;
    private final int page;

    public TrollChestMenu(int containerId, Inventory playerInventory, Container container, UUID targetId, int page) {
        // Six rows of nine gives 54 slots, which matches the 54-slot container that
        // TrollMenu.build fills.
        super(MenuType.GENERIC_9x6, containerId, playerInventory, container, 6);
        this.targetId = targetId;
        this.page = page;
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        // Only ids from 0 up to the container size are chest slots. Player inventory slots and
        // negative ids are excluded.
        if (player instanceof ServerPlayer sp && slotId >= 0 && slotId < this.getContainer().getContainerSize()) {
            TrollMenu.handleClick(sp, this.targetId, this.page, slotId);
            // Returning before super.clicked means the icon is never picked up or moved.
            return;
        }
        super.clicked(slotId, button, clickType, player);
    }
}
