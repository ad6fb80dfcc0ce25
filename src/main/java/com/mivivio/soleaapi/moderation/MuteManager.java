/*
 * Stores mutes in SoleaSavedData as a set of muted UUIDs plus an optional expiry time in
 * milliseconds per UUID. A mute without an expiry lasts until unmute; a timed mute is cleared
 * lazily by isMuted the first time it is checked after the expiry, which also writes to the saved
 * data.
 */
package com.mivivio.soleaapi.moderation;

import com.mivivio.soleaapi.data.SoleaSavedData;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class MuteManager {

    private MuteManager() {}

    public static boolean isMuted(ServerPlayer player) {
        SoleaSavedData data = SoleaSavedData.get(player.getServer());
        Long until = data.getMutedUntilMs().get(player.getUUID());
        // Expiries of zero or below count as no expiry; a passed one removes both entries and
        // marks the data dirty.
        if (until != null && until > 0 && until <= System.currentTimeMillis()) {
            data.getMuted().remove(player.getUUID());
            data.getMutedUntilMs().remove(player.getUUID());
            data.setDirty();
            return false;
        }
        return data.getMuted().contains(player.getUUID());
    }

    public static void mute(ServerPlayer target) {
        SoleaSavedData data = SoleaSavedData.get(target.getServer());
        data.getMuted().add(target.getUUID());
        data.getMutedUntilMs().remove(target.getUUID());
        data.setDirty();
    }

    public static void muteFor(ServerPlayer target, long durationMs) {
        SoleaSavedData data = SoleaSavedData.get(target.getServer());
        data.getMuted().add(target.getUUID());
        // Durations below one second are raised to it: a 200 ms mute ends 1000 ms after the call.
        data.getMutedUntilMs().put(target.getUUID(), System.currentTimeMillis() + Math.max(1000, durationMs));
        data.setDirty();
    }

    public static void unmute(ServerPlayer target) {
        SoleaSavedData data = SoleaSavedData.get(target.getServer());
        data.getMuted().remove(target.getUUID());
        data.getMutedUntilMs().remove(target.getUUID());
        data.setDirty();
    }

    public static void unmuteUuid(MinecraftServer server, UUID id) {
        SoleaSavedData data = SoleaSavedData.get(server);
        data.getMuted().remove(id);
        data.getMutedUntilMs().remove(id);
        data.setDirty();
    }
}
