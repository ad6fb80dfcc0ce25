/*
 * Keeps frozen players as FrozenState entries keyed by UUID in SoleaSavedData, so the state lives
 * with the server's saved data rather than in memory. Every change calls setDirty so the data gets
 * written, and unfreezeUuid works from a bare UUID without needing a ServerPlayer.
 */
package com.mivivio.soleaapi.moderation;

import com.mivivio.soleaapi.data.FrozenState;
import com.mivivio.soleaapi.data.SoleaSavedData;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class FreezeManager {

    private FreezeManager() {}

    public static boolean isFrozen(ServerPlayer player) {
        return SoleaSavedData.get(player.getServer()).getFrozen().containsKey(player.getUUID());
    }

    public static void freeze(ServerPlayer target) {
        SoleaSavedData data = SoleaSavedData.get(target.getServer());
        data.getFrozen().put(target.getUUID(), FrozenState.fromPlayer(target));
        data.setDirty();
        // Zeroing the velocity and setting hurtMarked pushes the stop to the client; the teleport
        // to the current position and rotation snaps the client to the server's view.
        target.setDeltaMovement(0, 0, 0);
        target.hurtMarked = true;
        target.teleportTo(target.serverLevel(), target.getX(), target.getY(), target.getZ(),
                target.getYRot(), target.getXRot());
    }

    public static void unfreeze(ServerPlayer target) {
        SoleaSavedData data = SoleaSavedData.get(target.getServer());
        data.getFrozen().remove(target.getUUID());
        data.setDirty();
    }

    public static FrozenState getState(ServerPlayer player) {
        return SoleaSavedData.get(player.getServer()).getFrozen().get(player.getUUID());
    }

    public static void unfreezeUuid(MinecraftServer server, UUID id) {
        SoleaSavedData data = SoleaSavedData.get(server);
        data.getFrozen().remove(id);
        data.setDirty();
    }
}
