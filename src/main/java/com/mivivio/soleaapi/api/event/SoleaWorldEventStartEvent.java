/*
 * Event naming the server and the type of a world event that has started, so listeners can react
 * to the start.
 */
package com.mivivio.soleaapi.api.event;

import com.mivivio.soleaapi.events.WorldEventType;

import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public class SoleaWorldEventStartEvent extends Event {
    private final MinecraftServer server;
    private final WorldEventType type;

    public SoleaWorldEventStartEvent(MinecraftServer server, WorldEventType type) {
        this.server = server;
        this.type = type;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public WorldEventType getType() {
        return type;
    }
}
