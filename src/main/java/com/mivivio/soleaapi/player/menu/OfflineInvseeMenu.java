package com.mivivio.soleaapi.player.menu;

import com.mivivio.soleaapi.player.OfflinePlayerStorage;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;

/**
 * Inventory view menu backed by a temporary snapshot that is written to the
 * offline player NBT on close.
 */
public final class OfflineInvseeMenu extends ChestMenu {

    private final UUID targetId;
    private final CompoundTag playerData;
    private final SimpleContainer snapshot;

    private boolean saved;

    public OfflineInvseeMenu(int containerId, Inventory playerInventory, UUID targetId, CompoundTag playerData,
            SimpleContainer snapshot) {
        // Six rows of nine give 54 slots, the same size as createSnapshot and LiveContainer.
        super(MenuType.GENERIC_9x6, containerId, playerInventory, snapshot, 6);
        this.targetId = targetId;
        this.playerData = playerData;
        this.snapshot = snapshot;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // The flag keeps the inventory write to at most one per menu, even if removed runs again.
        if (saved) return;
        // Saving needs the server, which only a server player provides; otherwise the flag stays
        // unset.
        if (player instanceof ServerPlayer sp) {
            saved = true;
            // Items in slots with no player slot are not saved, so they go back to the viewer.
            for (int i = 0; i < snapshot.getContainerSize(); i++) {
                if (OfflinePlayerStorage.InvseeSlots.playerFromGui(i) == -1) sp.getInventory().placeItemBackInInventory(snapshot.removeItemNoUpdate(i));
            }
            // Write the snapshot back into the offline player data.
            OfflinePlayerStorage.saveInventory(sp.registryAccess(), playerData, snapshot);
            OfflinePlayerStorage.write(sp.getServer(), targetId, playerData);
        }
    }

    /** Snapshot of the target player's inventory loaded from offline data. */
    public static SimpleContainer createSnapshot(HolderLookup.Provider provider, CompoundTag playerTag) {
        // 54 slots, so the snapshot fills the 9x6 menu exactly.
        SimpleContainer container = new SimpleContainer(54);
        OfflinePlayerStorage.loadInventory(provider, playerTag, container);
        return container;
    }

    /** Live container backed directly by an online player's inventory and armor slots. */
    public static final class LiveContainer extends SimpleContainer {

        private final ServerPlayer target;

        public LiveContainer(ServerPlayer target) {
            super(54);
            this.target = target;
        }

        /**
         * Slots 0-35 are the target's main inventory and 45-49 are head, chest, legs, feet and
         * offhand; 36-44 and 50-53 hold what the viewer puts there until the view closes.
         */
        @Override
        public ItemStack getItem(int slot) {
            if (slot >= 0 && slot < 36) return target.getInventory().getItem(slot);
            return switch (slot) {
                case 45 -> target.getItemBySlot(EquipmentSlot.HEAD);
                case 46 -> target.getItemBySlot(EquipmentSlot.CHEST);
                case 47 -> target.getItemBySlot(EquipmentSlot.LEGS);
                case 48 -> target.getItemBySlot(EquipmentSlot.FEET);
                case 49 -> target.getItemBySlot(EquipmentSlot.OFFHAND);
                default -> super.getItem(slot);
            };
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (slot >= 0 && slot < 36) {
                target.getInventory().setItem(slot, stack);
                // Every mapped write flags the target's inventory as changed.
                target.getInventory().setChanged();
                return;
            }
            switch (slot) {
                case 45 -> target.setItemSlot(EquipmentSlot.HEAD, stack);
                case 46 -> target.setItemSlot(EquipmentSlot.CHEST, stack);
                case 47 -> target.setItemSlot(EquipmentSlot.LEGS, stack);
                case 48 -> target.setItemSlot(EquipmentSlot.FEET, stack);
                case 49 -> target.setItemSlot(EquipmentSlot.OFFHAND, stack);
                // Unmapped slots keep the item in this view; the target's inventory is not flagged.
                default -> {
                    super.setItem(slot, stack);
                    return;
                }
            }
            target.getInventory().setChanged();
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            ItemStack current = getItem(slot);
            // An empty slot or a non-positive amount takes nothing and leaves the slot untouched.
            if (current.isEmpty() || amount <= 0) return ItemStack.EMPTY;
            // split shrinks current in place; a stack of 64 with amount 16 returns 16 and leaves
            // 48.
            ItemStack split = current.split(amount);
            // Writing the remainder back, or EMPTY once used up, keeps the target's slot in step
            // with the removal.
            setItem(slot, current.isEmpty() ? ItemStack.EMPTY : current);
            return split;
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            ItemStack current = getItem(slot);
            setItem(slot, ItemStack.EMPTY);
            return current;
        }

        @Override
        public void stopOpen(Player player) {
            // Items left in the unmapped slots go back to the viewer.
            for (int i = 0; i < getContainerSize(); i++) {
                if (OfflinePlayerStorage.InvseeSlots.playerFromGui(i) == -1) player.getInventory().placeItemBackInInventory(super.removeItemNoUpdate(i));
            }
        }

        @Override
        public boolean stillValid(Player player) {
            // The view stays open only while the target is alive and still in the world; the
            // viewer is not checked.
            return target.isAlive() && !target.isRemoved();
        }

        @Override
        public void clearContent() {
            // Clears only the mapped slots: the 36 main slots, then armor and offhand.
            for (int i = 0; i < 36; i++) target.getInventory().setItem(i, ItemStack.EMPTY);
            target.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
            target.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
            target.setItemSlot(EquipmentSlot.LEGS, ItemStack.EMPTY);
            target.setItemSlot(EquipmentSlot.FEET, ItemStack.EMPTY);
            target.setItemSlot(EquipmentSlot.OFFHAND, ItemStack.EMPTY);
            target.getInventory().setChanged();
        }
    }
}
