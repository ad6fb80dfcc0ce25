/*
 * Event reporting that a player's combat tag started or ended, along with the seconds left on the
 * tag at that moment.
 */
package com.mivivio.soleaapi.api.event;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;

public class SoleaCombatTagEvent extends Event {
    /**
     * ENTER marks the start of a combat tag and EXIT marks its end.
     */
    public enum Phase {
        ENTER,
        EXIT
    }

    private final ServerPlayer player;
    private final Phase phase;
    private final int remainingSeconds;

    public SoleaCombatTagEvent(ServerPlayer player, Phase phase, int remainingSeconds) {
        this.player = player;
        this.phase = phase;
        this.remainingSeconds = remainingSeconds;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public Phase getPhase() {
        return phase;
    }

    public int getRemainingSeconds() {
        return remainingSeconds;
    }
}
