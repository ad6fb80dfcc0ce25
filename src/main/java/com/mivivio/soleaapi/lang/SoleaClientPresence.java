package com.mivivio.soleaapi.lang;

import com.mivivio.soleaapi.network.SoleaPresencePayload;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

/** Détecte si le joueur a le client-mod (payload Solea reçu sur le canal NeoForge). */
public final class SoleaClientPresence {

    private SoleaClientPresence() {}

    /**
     * Integrated and LAN hosts always count as having the client mod. On a dedicated server the
     * player must have the Solea payload channel open.
     */
    public static boolean hasClientMod(ServerPlayer player) {
        if (!player.getServer().isDedicatedServer()) {
            return true; // intégré / LAN
        }
        return NetworkRegistry.hasChannel(player.connection, SoleaPresencePayload.TYPE.id());
    }
}
