/*
 * Tracks which NPC menu each player has open: the screen type, target NPC, page and trade index,
 * stored in a static map by player UUID. The menu classes set it when they open a screen, and
 * NpcChestMenu reads it to route clicks.
 */
package com.mivivio.soleaapi.npc.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class NpcMenuSession {
    /**
     * These values are the menuType cases that NpcChestMenu switches on.
     */
    public static final int LIST = 0;
    public static final int EDIT = 1;
    public static final int TRADE_LIST = 2;
    public static final int TRADE_EDIT = 3;
    public static final int SHOP = 4;

    private static final Map<UUID, State> SESSIONS = new HashMap<>();

    private NpcMenuSession() {
    }

    public record State(int menuType, UUID npcId, int page, int tradeIndex) {
        /**
         * Defaults to page 0 and a tradeIndex of -1.
         */
        public State(int menuType, UUID npcId) {
            this(menuType, npcId, 0, -1);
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
