package com.mivivio.soleaapi.npc;

/**
 * Who performs an NPC's {@link NpcFunction#COMMAND} action: the interacting player or the server console.
 */
public enum NpcCommandExecutor {
    PLAYER,
    CONSOLE;

    public static NpcCommandExecutor fromString(String raw) {
        // Null or empty input gives PLAYER.
        if (raw == null || raw.isEmpty()) return PLAYER;
        try {
            // Case is ignored, so "console" gives CONSOLE; the conversion uses the default locale.
            return NpcCommandExecutor.valueOf(raw.toUpperCase());
        } catch (IllegalArgumentException exception) {
            // Unknown values fall back to PLAYER instead of failing.
            return PLAYER;
        }
    }

    public NpcCommandExecutor toggle() {
        return this == PLAYER ? CONSOLE : PLAYER;
    }
}
