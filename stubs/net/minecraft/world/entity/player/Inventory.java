// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real Inventory.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** A player's slots as vanilla: 0-8 hotbar, 9-35 main, 36-39 armor feet..head, 40 offhand. */
public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36;
    public static final int SELECTION_SIZE = 9;
    public static final int SLOT_OFFHAND = 40;

    public final NonNullList<ItemStack> items = NonNullList.withSize(INVENTORY_SIZE, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    private int timesChanged;

    public Inventory(Player player) {
        this.player = player;
    }

    public ItemStack getSelected() { return isHotbarSlot(selected) ? items.get(selected) : ItemStack.EMPTY; }
    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }

    public int getContainerSize() { return items.size() + armor.size() + offhand.size(); }

    public ItemStack getItem(int slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) return slot >= 0 ? list.get(slot) : ItemStack.EMPTY;
            slot -= list.size();
        }
        return ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot < list.size()) {
                if (slot >= 0) list.set(slot, stack);
                return;
            }
            slot -= list.size();
        }
    }

    public ItemStack removeItem(int slot, int count) {
        ItemStack stack = getItem(slot);
        if (stack.isEmpty() || count <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(count);
        if (stack.isEmpty()) setItem(slot, ItemStack.EMPTY);
        return taken;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return stack;
    }

    /** First empty main slot (0-35), or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < items.size(); i++) if (items.get(i).isEmpty()) return i;
        return -1;
    }

    /** A slot already holding this item with room left: the selected one, the offhand, then 0-35; or -1. */
    public int getSlotWithRemainingSpace(ItemStack stack) {
        if (hasRemainingSpaceForItem(getItem(selected), stack)) return selected;
        if (hasRemainingSpaceForItem(getItem(SLOT_OFFHAND), stack)) return SLOT_OFFHAND;
        for (int i = 0; i < items.size(); i++) if (hasRemainingSpaceForItem(items.get(i), stack)) return i;
        return -1;
    }

    private boolean hasRemainingSpaceForItem(ItemStack existing, ItemStack stack) {
        return !existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack)
                && existing.getMaxStackSize() > 1 && existing.getCount() < getMaxStackSize(existing);
    }

    /**
     * Puts the stack in: first onto matching stacks, then into empty main slots. The stack shrinks by
     * what went in; true only when all of it fitted.
     */
    public boolean add(ItemStack stack) {
        // Vanilla voids whatever does not fit for a player with infinite materials and returns
        // true. This stub keeps the rest in the stack and returns false.
        if (stack.isEmpty()) return false;
        int before;
        do {
            before = stack.getCount();
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) slot = getFreeSlot();
            if (slot != -1) addResource(slot, stack);
        } while (!stack.isEmpty() && stack.getCount() < before);
        return stack.isEmpty();
    }

    private void addResource(int slot, ItemStack stack) {
        ItemStack existing = getItem(slot);
        int room = existing.isEmpty() ? getMaxStackSize(stack) : getMaxStackSize(existing) - existing.getCount();
        int moved = Math.min(stack.getCount(), room);
        if (moved <= 0) return;
        // Vanilla also starts the pop animation on a stack it places; this stub does not.
        if (existing.isEmpty()) setItem(slot, stack.copyWithCount(moved));
        else existing.grow(moved);
        stack.shrink(moved);
        setChanged();
    }

    /** Adds the stack, dropping what does not fit at the player's feet. */
    public void placeItemBackInInventory(ItemStack stack) {
        add(stack);
        // Vanilla also sends the changed slots to the client here; this stub sends nothing.
        if (!stack.isEmpty()) player.drop(stack, false);
    }

    public void clearContent() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    public void setChanged() { timesChanged++; }
    /**
     * Vanilla accepts any live player within 8 blocks of the owner, while this stub accepts only
     * the owner.
     */
    public boolean stillValid(Player player) { return player == this.player && !player.isRemoved(); }

    /** Vanilla player-file layout: item tags with byte Slot 0-35, 100-103 (armor), -106 (offhand). */
    public ListTag save(ListTag list) {
        for (int i = 0; i < items.size(); i++) saveSlot(list, items.get(i), i);
        for (int i = 0; i < armor.size(); i++) saveSlot(list, armor.get(i), 100 + i);
        for (int i = 0; i < offhand.size(); i++) saveSlot(list, offhand.get(i), 150 + i);
        return list;
    }

    private void saveSlot(ListTag list, ItemStack stack, int slot) {
        if (stack.isEmpty()) return;
        CompoundTag tag = (CompoundTag) stack.save(player.registryAccess());
        tag.putByte("Slot", (byte) slot);
        list.add(tag);
    }

    public void load(ListTag list) {
        clearContent();
        for (int i = 0; i < list.size(); i++) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            ItemStack stack = ItemStack.parse(player.registryAccess(), tag).orElse(ItemStack.EMPTY);
            if (slot < items.size()) items.set(slot, stack);
            else if (slot >= 100 && slot < 100 + armor.size()) armor.set(slot - 100, stack);
            else if (slot >= 150 && slot < 150 + offhand.size()) offhand.set(slot - 150, stack);
        }
    }
}
