/*
 * Sends the compact claim map again to players with auto map on whenever they move into another
 * chunk or dimension, checking on every fifth tick. The last chunk is kept for each UUID. Logout
 * turns auto map off and forgets the chunk, and clearChunk forgets it so the next check sends a
 * map even if the player has not moved.
 */
package com.mivivio.soleaapi.claim;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public final class MapAutoHandler {
    // [0] = packed chunk position, [1] = hash of the dimension id
    private final Map<UUID, long[]> lastChunk = new HashMap<>();

    @SubscribeEvent
    public void onTick(PlayerTickEvent.Post event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        if (!MapAutoManager.isEnabled(player.getUUID())) return;
        if (player.tickCount % 5 != 0) return;

        ChunkPos pos = player.chunkPosition();
        long packed = ChunkPos.asLong(pos.x, pos.z);
        long[] prev = lastChunk.get(player.getUUID());
        // The dimension is compared by the hash of its location, so a portal that lands on the
        // same chunk coordinates still counts as a move when the hashes differ.
        if (prev != null && prev[0] == packed && prev[1] == player.level().dimension().location().hashCode()) {
            return;
        }
        lastChunk.put(player.getUUID(), new long[]{packed, player.level().dimension().location().hashCode()});
        TeamClaimMapRenderer.sendMap(player, true);
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID id = event.getEntity().getUUID();
        MapAutoManager.disable(id);
        lastChunk.remove(id);
    }

    public void clearChunk(UUID id) {
        lastChunk.remove(id);
    }
}
