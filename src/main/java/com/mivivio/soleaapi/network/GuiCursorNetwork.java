package com.mivivio.soleaapi.network;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Server-side helper that asks a player's client to recenter its GUI cursor.
 */
public final class GuiCursorNetwork {

    private GuiCursorNetwork() {}

    /** Sends a {@link RecenterCursorPayload} to the given player. */
    public static void recenter(ServerPlayer player) {
        PacketDistributor.sendToPlayer(player, new RecenterCursorPayload());
    }
}
