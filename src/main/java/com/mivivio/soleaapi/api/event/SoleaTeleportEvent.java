/*
 * Cancellable event naming a player and the destination warp of a teleport; listeners may cancel
 * it, and the code that posts it decides what that changes.
 */
package com.mivivio.soleaapi.api.event;

import com.mivivio.soleaapi.data.WarpData;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class SoleaTeleportEvent extends Event implements ICancellableEvent {
    private final ServerPlayer player;
    private final WarpData destination;

    public SoleaTeleportEvent(ServerPlayer player, WarpData destination) {
        this.player = player;
        this.destination = destination;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public WarpData getDestination() {
        return destination;
    }
}
