/*
 * Cancellable event carrying the player, chunk and claim action of an interaction that claim rules
 * deny. Listeners can mark it cancelled; what cancelling changes is up to the code that posts it.
 */
package com.mivivio.soleaapi.api.event;

import com.mivivio.soleaapi.claim.ChunkKey;
import com.mivivio.soleaapi.claim.ClaimManager;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class SoleaClaimDenyEvent extends Event implements ICancellableEvent {
    private final ServerPlayer player;
    private final ChunkKey chunk;
    private final ClaimManager.ClaimAction action;

    public SoleaClaimDenyEvent(ServerPlayer player, ChunkKey chunk, ClaimManager.ClaimAction action) {
        this.player = player;
        this.chunk = chunk;
        this.action = action;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public ChunkKey getChunk() {
        return chunk;
    }

    public ClaimManager.ClaimAction getAction() {
        return action;
    }
}
