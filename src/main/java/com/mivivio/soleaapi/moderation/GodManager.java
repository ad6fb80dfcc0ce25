/*
 * Keeps god mode as an in-memory UUID set and sets vanilla invulnerability from it.
 * refreshInvulnerable is shared with VanishManager, so turning either one off keeps the player
 * invulnerable while the other is still on.
 */
package com.mivivio.soleaapi.moderation;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class GodManager {
    private static final Set<UUID> godMode = new HashSet<>();

    private GodManager() {}

    public static boolean isGod(ServerPlayer player) {
        return godMode.contains(player.getUUID());
    }

    public static boolean toggle(ServerPlayer player) {
        if (isGod(player)) {
            disable(player);
            return false;
        }
        enable(player);
        return true;
    }

    public static void enable(ServerPlayer player) {
        godMode.add(player.getUUID());
        refreshInvulnerable(player);
    }

    public static void disable(ServerPlayer player) {
        godMode.remove(player.getUUID());
        refreshInvulnerable(player);
    }

    /**
     * Only forgets the UUID; the invulnerable flag on the player is not reset here.
     */
    public static void onDisconnect(ServerPlayer player) {
        godMode.remove(player.getUUID());
    }

    /** Invulnérabilité = godmod OU vanish. */
    public static void refreshInvulnerable(ServerPlayer player) {
        boolean invuln = isGod(player) || VanishManager.isVanished(player);
        player.setInvulnerable(invuln);
    }
}
