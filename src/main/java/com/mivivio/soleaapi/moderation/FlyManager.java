/*
 * Tracks which players have this mod's flight turned on in an in-memory UUID set, and sets mayfly
 * and flying to match whenever the set changes. The set is not saved, so it starts empty on each
 * server start, and onDisconnect drops the entry without touching abilities.
 */
package com.mivivio.soleaapi.moderation;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;

public final class FlyManager {
    private static final Set<UUID> flying = new HashSet<>();

    private FlyManager() {}

    public static boolean isFlying(ServerPlayer player) {
        return flying.contains(player.getUUID());
    }

    /** Bascule le vol Solea. Retourne {@code true} si le vol est désormais actif. */
    public static boolean toggle(ServerPlayer player) {
        if (isFlying(player)) {
            disable(player);
            return false;
        }
        enable(player);
        return true;
    }

    public static void enable(ServerPlayer player) {
        flying.add(player.getUUID());
        applyAbilities(player);
    }

    public static void disable(ServerPlayer player) {
        flying.remove(player.getUUID());
        applyAbilities(player);
    }

    public static void onDisconnect(ServerPlayer player) {
        flying.remove(player.getUUID());
    }

    /** Ré-applique les flags si le vol Solea est actif. */
    public static void refresh(ServerPlayer player) {
        // Players not in the set are left as they are, so refresh never removes flight granted
        // elsewhere.
        if (!isFlying(player)) return;
        applyAbilities(player);
    }

    private static void applyAbilities(ServerPlayer player) {
        // Creative and spectator players keep the abilities of their game mode untouched.
        if (player.gameMode.getGameModeForPlayer() == GameType.CREATIVE
                || player.gameMode.getGameModeForPlayer() == GameType.SPECTATOR) {
            return;
        }
        boolean allow = isFlying(player);
        player.getAbilities().mayfly = allow;
        if (allow) {
            player.getAbilities().flying = true;
        } else {
            player.getAbilities().flying = false;
        }
        // Sends the changed abilities to the client.
        player.onUpdateAbilities();
    }
}
