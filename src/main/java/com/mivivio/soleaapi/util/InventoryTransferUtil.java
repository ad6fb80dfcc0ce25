/*
 * Moves item stacks into and out of a player's inventory. give first runs canReceive, which
 * simulates inserting every stack into copies of the main inventory slots, so nothing is handed
 * out unless it all fits. hasItems and removeItems count and take items that match a sample by
 * item and components. expand splits a sample times a quantity into stacks of at most the maximum
 * size, ready for give.
 */
package com.mivivio.soleaapi.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public final class InventoryTransferUtil {
    private InventoryTransferUtil() {}

    public static boolean canReceive(ServerPlayer player, List<ItemStack> stacks) {
        // Only the first INVENTORY_SIZE slots are copied, and the real inventory is never touched.
        // Every stack is inserted into the same copied list, so earlier stacks use up room that
        // later ones can no longer use.
        List<ItemStack> slots = copyInventory(player);
        for (ItemStack stack : stacks) {
            if (stack.isEmpty()) continue;
            if (!insert(slots, stack.copy())) return false;
        }
        return true;
    }

    public static boolean give(ServerPlayer player, List<ItemStack> stacks) {
        if (!canReceive(player, stacks)) return false;
        for (ItemStack stack : stacks) {
            if (stack.isEmpty()) continue;
            ItemStack working = stack.copy();
            // Any part that add leaves behind is dropped at the player rather than lost.
            if (!player.getInventory().add(working) && !working.isEmpty()) {
                player.drop(working, false);
            }
        }
        return true;
    }

    public static boolean hasItems(ServerPlayer player, ItemStack sample, int needed) {
        return countItems(player, sample) >= needed;
    }

    /**
     * No count check is made here. Callers check hasItems first, or else fewer than needed may be
     * removed. This method walks the same full container range that countItems counts, and a
     * needed of zero or less removes nothing.
     */
    public static void removeItems(ServerPlayer player, ItemStack sample, int needed) {
        for (int i = 0; i < player.getInventory().getContainerSize() && needed > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!ItemStack.isSameItemSameComponents(stack, sample)) continue;
            int take = Math.min(stack.getCount(), needed);
            stack.shrink(take);
            needed -= take;
        }
    }

    public static List<ItemStack> expand(ItemStack sample, int quantity) {
        List<ItemStack> stacks = new ArrayList<>();
        if (sample.isEmpty() || quantity <= 0) return stacks;
        // For example, a sample of 16 with a max of 64 and a quantity of 10 gives 160 items, split
        // into stacks of 64, 64 and 32.
        int remaining = sample.getCount() * quantity;
        while (remaining > 0) {
            ItemStack stack = sample.copy();
            int count = Math.min(stack.getMaxStackSize(), remaining);
            stack.setCount(count);
            stacks.add(stack);
            remaining -= count;
        }
        return stacks;
    }

    private static int countItems(ServerPlayer player, ItemStack sample) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (ItemStack.isSameItemSameComponents(stack, sample)) count += stack.getCount();
        }
        return count;
    }

    private static List<ItemStack> copyInventory(ServerPlayer player) {
        List<ItemStack> slots = new ArrayList<>();
        for (int i = 0; i < Inventory.INVENTORY_SIZE; i++) slots.add(player.getInventory().getItem(i).copy());
        return slots;
    }

    /**
     * Two passes: the first tops up existing matching stacks, then leftovers fill empty slots. It
     * returns false when something still does not fit.
     */
    private static boolean insert(List<ItemStack> slots, ItemStack working) {
        for (ItemStack slot : slots) {
            if (working.isEmpty()) return true;
            if (slot.isEmpty() || !ItemStack.isSameItemSameComponents(slot, working)) continue;
            int move = Math.min(working.getCount(), slot.getMaxStackSize() - slot.getCount());
            // Slots that are already full are skipped.
            if (move <= 0) continue;
            slot.grow(move);
            working.shrink(move);
        }
        for (int i = 0; i < slots.size(); i++) {
            if (working.isEmpty()) return true;
            if (!slots.get(i).isEmpty()) continue;
            ItemStack placed = working.copy();
            // For example, 100 of an item with a max of 64 fills one empty slot with 64 and the
            // next with 36.
            int move = Math.min(placed.getMaxStackSize(), working.getCount());
            placed.setCount(move);
            slots.set(i, placed);
            working.shrink(move);
        }
        return working.isEmpty();
    }
}
