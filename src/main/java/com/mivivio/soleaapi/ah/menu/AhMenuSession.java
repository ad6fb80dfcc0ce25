/*
 * Maps each player to the auction screen they have open: its type (BROWSE, SELL or MY) plus page
 * and sort. Menus set it when they open, AhChestMenu reads it to route clicks, and closing clears
 * it.
 */
package com.mivivio.soleaapi.ah.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Tracks open AH menu type per player for click routing. */
public final class AhMenuSession {

    public static final int BROWSE = 0;
    public static final int SELL = 1;
    public static final int MY = 2;

    private static final Map<UUID, State> SESSIONS = new HashMap<>();

    private AhMenuSession() {
    }

    /**
     * The shorter constructors default to page 0 and the "recent" sort.
     */
    public record State(int menuType, int page, String sort) {

        public State(int menuType) {
            this(menuType, 0, "recent");
        }

        public State(int menuType, int page) {
            this(menuType, page, "recent");
        }
    }

    public static void set(UUID playerId, State state) {
        SESSIONS.put(playerId, state);
    }

    public static State get(UUID playerId) {
        return SESSIONS.get(playerId);
    }

    public static void clear(UUID playerId) {
        SESSIONS.remove(playerId);
    }
}
