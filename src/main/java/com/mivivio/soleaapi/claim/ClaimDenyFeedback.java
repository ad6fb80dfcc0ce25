/*
 * Sends claim-denial messages for break and place attempts, but only inside admin-claimed or
 * team-claimed chunks. Both message kinds share one per-player timestamp, so a player gets at most
 * one denial message every two seconds whichever action triggered it.
 */
package com.mivivio.soleaapi.claim;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.ClaimsSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class ClaimDenyFeedback {
    private static final long COOLDOWN_MS = 2000;
    /**
     * One last-sent time per player UUID, shared by break and place messages.
     */
    private static final Map<UUID, Long> LAST_MSG = new HashMap<>();

    private ClaimDenyFeedback() {
    }

    public static void denyBreak(ServerPlayer player, ChunkKey key) {
        if (!isProtectedChunk(player, key)) {
            return;
        }
        send(player, "solea.claim.deny.break");
    }

    public static void denyPlace(ServerPlayer player, ChunkKey key) {
        if (!isProtectedChunk(player, key)) {
            return;
        }
        send(player, "solea.claim.deny.place");
    }

    private static boolean isProtectedChunk(ServerPlayer player, ChunkKey key) {
        ClaimsSavedData claims = ClaimsSavedData.get(player.getServer());
        return claims.getAdminGroupAt(key) != null || claims.getTeamAt(key) != null;
    }

    private static void send(ServerPlayer player, String key) {
        long now = System.currentTimeMillis();
        Long last = LAST_MSG.get(player.getUUID());
        // e.g. a message sent at 10,000 ms blocks others until 12,000 ms; at 11,999 the gap of
        // 1,999 is under the cooldown and nothing is sent.
        if (last != null && now - last < COOLDOWN_MS) {
            return;
        }
        // The time is stored only when a message actually goes out, so suppressed attempts do not
        // extend the cooldown.
        LAST_MSG.put(player.getUUID(), now);
        PrefixUtil.send(player, key);
    }
}
