/*
 * Runs a chest menu whose container slots are split by an index predicate into item slots, where
 * items can be placed, and decoration slots. On the server, clicks on container slots are routed
 * to two protected hooks that subclasses override, and shift-clicks from the player's inventory
 * are spread only into item slots. Container slots come first in the menu, so a slot id below the
 * container size names the same container index.
 */
package com.mivivio.soleaapi.menu;

import java.util.function.IntPredicate;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Coffre générique : items uniquement dans les slots filtrés, décorations purement visuelles.
 */
public class SoleaGuiMenu extends ChestMenu {

    /**
     * Tested with container indices; true marks an item slot, false a decoration slot.
     */
    private final IntPredicate itemSlotFilter;

    public SoleaGuiMenu(int containerId, Inventory playerInventory, Container container, int rows, IntPredicate itemSlotFilter) {
        // The menu type matches the row count, so the client shows the same slots.
        super(switch (rows) {
            case 1 -> MenuType.GENERIC_9x1;
            case 2 -> MenuType.GENERIC_9x2;
            case 3 -> MenuType.GENERIC_9x3;
            case 4 -> MenuType.GENERIC_9x4;
            case 5 -> MenuType.GENERIC_9x5;
            // Any other row count, including zero or more than six, falls back to the six-row
            // type.
            default -> MenuType.GENERIC_9x6;
        }, containerId, playerInventory, container, rows);
        this.itemSlotFilter = itemSlotFilter;
    }

    public boolean isContainerItemSlot(int slotId) {
        return slotId >= 0 && slotId < getContainer().getContainerSize() && itemSlotFilter.test(slotId);
    }

    public boolean isContainerDecorationSlot(int slotId) {
        return slotId >= 0 && slotId < getContainer().getContainerSize() && !itemSlotFilter.test(slotId);
    }

    @Override
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        if (player instanceof ServerPlayer sp) {
            // Ids outside the container, such as the player's inventory slots, go to vanilla
            // handling.
            if (slotId >= 0 && slotId < getContainer().getContainerSize()) {
                if (isContainerDecorationSlot(slotId)) {
                    // The default decoration hook does nothing, so returning here keeps the
                    // decoration where it is.
                    onDecorationClick(sp, slotId, button, clickType);
                    return;
                }
                if (isContainerItemSlot(slotId)) {
                    onItemSlotClick(sp, slotId, button, clickType, player);
                    return;
                }
            }
            super.clicked(slotId, button, clickType, player);
        } else {
            super.clicked(slotId, button, clickType, player);
        }
    }

    protected void onDecorationClick(ServerPlayer player, int slotId, int button, ClickType clickType) {}

    /**
     * Defaults to the vanilla click on that slot.
     */
    protected void onItemSlotClick(ServerPlayer player, int slotId, int button, ClickType clickType, Player playerEntity) {
        super.clicked(slotId, button, clickType, playerEntity);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (itemSlotFilter == null) return ItemStack.EMPTY;
        Slot source = this.slots.get(slotIndex);
        // Shift-click sur décoration : ne rien faire
        if (!source.hasItem() || GuiDecorationUtil.isDecoration(source.getItem())) return ItemStack.EMPTY;
        // An item already in one of the menu's slots stays where it is.
        if (source.container == getContainer()) return ItemStack.EMPTY;
        if (!source.mayPickup(player)) return ItemStack.EMPTY;

        ItemStack original = source.getItem();
        ItemStack working = original.copy();

        // Filtered slots are visited in index order; an empty slot takes the whole remaining
        // stack, so an empty slot placed before a partial stack of the same item receives
        // everything.
        for (int i = 0; i < getContainer().getContainerSize(); i++) {
            if (!itemSlotFilter.test(i)) continue;
            ItemStack inContainer = getContainer().getItem(i);
            if (!inContainer.isEmpty() && !ItemStack.isSameItemSameComponents(inContainer, working)) continue;
            if (inContainer.isEmpty()) {
                getContainer().setItem(i, working.copy());
                source.set(ItemStack.EMPTY);
                return original;
            }
            if (inContainer.getCount() < inContainer.getMaxStackSize() && ItemStack.isSameItemSameComponents(inContainer, working)) {
                // Example: 40 stone shift-clicked while slot 0 holds 50 stone and slot 1 is empty:
                // slot 0 grows by 14 to 64, 26 remain, then slot 1 takes those 26 and the source
                // is emptied.
                int move = Math.min(working.getCount(), inContainer.getMaxStackSize() - inContainer.getCount());
                if (move > 0) {
                    inContainer.grow(move);
                    working.shrink(move);
                    if (working.isEmpty()) {
                        source.set(ItemStack.EMPTY);
                        return original;
                    }
                }
            }
        }
        // Déplacement partiel : la source ne garde que le reste
        if (working.getCount() < original.getCount()) {
            // When no filtered slot had room, working still equals the original count and the
            // source is not touched.
            source.set(working);
        }
        return ItemStack.EMPTY;
    }
}
