// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real AbstractContainerMenu.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import standin.MenuPrinter;

/** A screen's slots and the stack on the cursor; clicks work like vanilla's. */
public abstract class AbstractContainerMenu {
    public static final int SLOT_CLICKED_OUTSIDE = -999;

    private final MenuType<?> menuType;
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.create();
    private ItemStack carried = ItemStack.EMPTY;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    /** The 27 main slots, then the 9 hotbar slots of the player's inventory. */
    protected void addStandardInventorySlots(Inventory inventory, int left, int top) {
        for (int row = 0; row < 3; row++)
            for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col + row * 9 + 9, left + col * 18, top + row * 18));
        for (int col = 0; col < 9; col++) addSlot(new Slot(inventory, col, left + col * 18, top + 58));
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize)
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
    }

    public void setCarried(ItemStack stack) { this.carried = stack; }

    public MenuType<?> getType() { return menuType; }

    /** Whether a double-click (PICKUP_ALL) may gather from this slot. */
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) { return true; }

    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);

    /** What the client is sent after changes: the stand-in prints the menu again when its top part changed. */
    public void broadcastChanges() { MenuPrinter.printIfChanged(this); }

    /** Closing: the stack on the cursor goes back to the inventory (or is dropped). */
    public void removed(Player player) {
        if (!carried.isEmpty()) {
            // This stub always puts the carried stack back with placeItemBackInInventory, while
            // vanilla drops it on the ground when the player is dead or has disconnected.
            player.getInventory().placeItemBackInInventory(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /**
     * A click on slot {@code slotId} (-999: outside the window): PICKUP with button 0 (all) or 1 (half/one),
     * QUICK_MOVE (shift-click), SWAP with a hotbar slot 0-8 or 40 (offhand) as button, THROW (button 0: one, 1: all),
     * PICKUP_ALL (the second click of a double-click: gathers matching stacks onto the cursor).
     */
    public void clicked(int slotId, int button, ClickType clickType, Player player) {
        Inventory inventory = player.getInventory();
        // CLONE and QUICK_CRAFT clicks match none of these branches and do nothing in this stub,
        // while vanilla copies a full stack onto the cursor for a player with infinite materials
        // (CLONE) and spreads the cursor stack over dragged slots (QUICK_CRAFT).
        if ((clickType == ClickType.PICKUP || clickType == ClickType.QUICK_MOVE) && (button == 0 || button == 1)) {
            boolean primary = button == 0;
            if (slotId == SLOT_CLICKED_OUTSIDE) {
                if (!carried.isEmpty()) {
                    if (primary) {
                        player.drop(carried, true);
                        carried = ItemStack.EMPTY;
                    } else {
                        player.drop(carried.split(1), true);
                    }
                }
            } else if (clickType == ClickType.QUICK_MOVE) {
                if (slotId < 0 || slotId >= slots.size()) return;
                Slot slot = slots.get(slotId);
                if (!slot.mayPickup(player)) return;
                ItemStack moved = quickMoveStack(player, slotId);
                while (!moved.isEmpty() && ItemStack.isSameItem(slot.getItem(), moved)) moved = quickMoveStack(player, slotId);
            } else {
                if (slotId < 0 || slotId >= slots.size()) return;
                pickup(slots.get(slotId), primary, player);
            }
        } else if (clickType == ClickType.SWAP && slotId >= 0 && slotId < slots.size() && (button >= 0 && button < 9 || button == 40)) {
            swap(slots.get(slotId), inventory, button, player);
        } else if (clickType == ClickType.PICKUP_ALL && slotId >= 0 && slotId < slots.size()) {
            Slot clicked = slots.get(slotId);
            if (carried.isEmpty() || clicked.hasItem() && clicked.mayPickup(player)) return;
            // as vanilla: two passes (partial stacks first, then full ones), from the start for button 0
            for (int pass = 0; pass < 2; pass++) {
                for (int i = button == 0 ? 0 : slots.size() - 1; i >= 0 && i < slots.size() && carried.getCount() < carried.getMaxStackSize(); i += button == 0 ? 1 : -1) {
                    Slot slot = slots.get(i);
                    ItemStack here = slot.getItem();
                    if (here.isEmpty() || !ItemStack.isSameItemSameComponents(here, carried) || !slot.mayPickup(player) || !canTakeItemForPickAll(carried, slot)) continue;
                    if (pass == 0 && here.getCount() == here.getMaxStackSize()) continue;
                    carried.grow(slot.safeTake(here.getCount(), carried.getMaxStackSize() - carried.getCount(), player).getCount());
                }
            }
        } else if (clickType == ClickType.THROW && carried.isEmpty() && slotId >= 0 && slotId < slots.size()) {
            Slot slot = slots.get(slotId);
            int count = button == 0 ? 1 : slot.getItem().getCount();
            player.drop(slot.safeTake(count, Integer.MAX_VALUE, player), true);
        }
    }

    private void pickup(Slot slot, boolean primary, Player player) {
        // This stub skips the item click overrides (overrideStackedOnOther and
        // overrideOtherStackedOnMe) that vanilla consults before anything else, so items such as
        // bundles act like plain stacks here.
        ItemStack here = slot.getItem();
        if (here.isEmpty()) {
            if (!carried.isEmpty()) setCarried(slot.safeInsert(carried, primary ? carried.getCount() : 1));
        } else if (slot.mayPickup(player)) {
            if (carried.isEmpty()) {
                int count = primary ? here.getCount() : (here.getCount() + 1) / 2;
                slot.tryRemove(count, Integer.MAX_VALUE, player).ifPresent(taken -> {
                    setCarried(taken);
                    slot.onTake(player, taken);
                });
            } else if (slot.mayPlace(carried)) {
                if (ItemStack.isSameItemSameComponents(here, carried)) {
                    setCarried(slot.safeInsert(carried, primary ? carried.getCount() : 1));
                } else if (carried.getCount() <= slot.getMaxStackSize(carried)) {
                    ItemStack old = carried;
                    setCarried(here);
                    slot.setByPlayer(old);
                }
            } else if (ItemStack.isSameItemSameComponents(here, carried)) {
                slot.tryRemove(here.getCount(), carried.getMaxStackSize() - carried.getCount(), player).ifPresent(taken -> {
                    carried.grow(taken.getCount());
                    slot.onTake(player, taken);
                });
            }
        }
        slot.setChanged();
    }

    private void swap(Slot slot, Inventory inventory, int button, Player player) {
        ItemStack inHotbar = inventory.getItem(button);
        ItemStack here = slot.getItem();
        if (inHotbar.isEmpty() && here.isEmpty()) return;
        if (inHotbar.isEmpty()) {
            if (slot.mayPickup(player)) {
                inventory.setItem(button, here);
                slot.setByPlayer(ItemStack.EMPTY);
                slot.onTake(player, here);
            }
        } else if (here.isEmpty()) {
            if (slot.mayPlace(inHotbar)) {
                int max = slot.getMaxStackSize(inHotbar);
                if (inHotbar.getCount() > max) {
                    slot.setByPlayer(inHotbar.split(max));
                } else {
                    inventory.setItem(button, ItemStack.EMPTY);
                    slot.setByPlayer(inHotbar);
                }
            }
        } else if (slot.mayPickup(player) && slot.mayPlace(inHotbar)) {
            int max = slot.getMaxStackSize(inHotbar);
            if (inHotbar.getCount() > max) {
                slot.setByPlayer(inHotbar.split(max));
                slot.onTake(player, here);
                if (!inventory.add(here)) player.drop(here, true);
            } else {
                inventory.setItem(button, here);
                slot.setByPlayer(inHotbar);
                slot.onTake(player, here);
            }
        }
    }

    /** Vanilla shift-click helper: merges into matching stacks of slots [start, end), then the first empty one. */
    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.getMaxStackSize() > 1) {
            for (int i = reverse ? end - 1 : start; !stack.isEmpty() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                ItemStack here = slot.getItem();
                if (here.isEmpty() || !ItemStack.isSameItemSameComponents(stack, here)) continue;
                int total = here.getCount() + stack.getCount();
                int max = slot.getMaxStackSize(here);
                if (total <= max) {
                    stack.setCount(0);
                    here.setCount(total);
                    slot.setChanged();
                    moved = true;
                } else if (here.getCount() < max) {
                    stack.shrink(max - here.getCount());
                    here.setCount(max);
                    slot.setChanged();
                    moved = true;
                }
            }
        }
        if (!stack.isEmpty()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = slots.get(i);
                if (slot.getItem().isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                    slot.setChanged();
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }
}
