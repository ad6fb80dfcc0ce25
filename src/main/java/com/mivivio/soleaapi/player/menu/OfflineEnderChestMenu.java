/*
 * Shows an offline player's ender chest as a 3-row chest menu over the container the caller passes
 * in, and on close saves that container into the player's NBT and writes the NBT out. The save
 * runs at most once per menu.
 */
package com.mivivio.soleaapi.player.menu;

import com.mivivio.soleaapi.player.OfflinePlayerStorage;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.MenuType;

/** Ender Chest (запись в NBT при закрытии). */
public final class OfflineEnderChestMenu extends ChestMenu {

    private final UUID targetId;
    private final CompoundTag playerData;
    private final SimpleContainer snapshot;

    /**
     * Set on the first server-side close, so a repeated removed call does not save and write the
     * data a second time.
     */
    private boolean saved;

    public OfflineEnderChestMenu(int containerId, Inventory playerInventory, UUID targetId, CompoundTag playerData,
            SimpleContainer snapshot) {
        super(MenuType.GENERIC_9x3, containerId, playerInventory, snapshot, 3);
        this.targetId = targetId;
        this.playerData = playerData;
        this.snapshot = snapshot;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        if (saved) return;
        // Only a server player supplies the registry access and server needed for saving; a
        // client-side close skips saving and leaves saved false.
        if (player instanceof ServerPlayer sp) {
            saved = true;
            // Runs before write, so whatever saveEnderChest puts into playerData is part of what
            // write stores for targetId.
            OfflinePlayerStorage.saveEnderChest(sp.registryAccess(), playerData, snapshot);
            OfflinePlayerStorage.write(sp.getServer(), targetId, playerData);
        }
    }
}
