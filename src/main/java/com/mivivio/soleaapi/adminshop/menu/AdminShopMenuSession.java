/*
 * Keeps one State per player UUID in a static map, recording which admin shop screen is open and
 * its category, entry, page, trade direction and quantity. Menus set a new State when they open a
 * screen, and click handlers read it back to decide what a slot does.
 */
package com.mivivio.soleaapi.adminshop.menu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Tracks which admin shop UI a container belongs to. */
public final class AdminShopMenuSession {
    /**
     * Values for State.menuType; the menus also pass them to AdminShopChestMenu.
     */
    public static final int CATEGORIES_EDIT = 1;
    public static final int CATEGORY_EDIT = 2;
    public static final int ENTRY_EDIT = 3;
    public static final int BROWSE = 4;
    public static final int ITEMS = 5;
    public static final int TRADE = 6;

    public record State(int menuType, UUID categoryId, UUID entryId, int page, boolean buying, int quantity) {
        /**
         * The shorter constructors default to no entry, page 0, buying and a quantity of 1.
         */
        public State(int menuType, UUID categoryId) {
            this(menuType, categoryId, null, 0, true, 1);
        }

        public State(int menuType, UUID categoryId, UUID entryId) {
            this(menuType, categoryId, entryId, 0, true, 1);
        }
    }

    private static final Map<UUID, State> SESSIONS = new HashMap<>();

    private AdminShopMenuSession() {
    }

    public static void set(UUID playerId, State state) {
        // Setting a new State replaces any earlier one for the player.
        SESSIONS.put(playerId, state);
    }

    public static State get(UUID playerId) {
        return SESSIONS.get(playerId);
    }

    public static void clear(UUID playerId) {
        SESSIONS.remove(playerId);
    }
}
