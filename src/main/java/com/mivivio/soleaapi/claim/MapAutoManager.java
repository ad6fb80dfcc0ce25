package com.mivivio.soleaapi.claim;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Players who turned on the automatic claim map (/team map auto). Held in memory only; a logout
 * turns it off (MapAutoHandler).
 */
public final class MapAutoManager {
    private static final Set<UUID> ENABLED = ConcurrentHashMap.newKeySet();

    private MapAutoManager() {}

    public static boolean isEnabled(UUID id) {
        return ENABLED.contains(id);
    }

    /** Returns the new state: true when it was just turned on. */
    public static boolean toggle(UUID id) {
        if (ENABLED.remove(id)) {
            return false;
        }
        ENABLED.add(id);
        return true;
    }

    public static void disable(UUID id) {
        ENABLED.remove(id);
    }
}
