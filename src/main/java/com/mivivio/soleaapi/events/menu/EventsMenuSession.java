/*
 * Integer codes for the four event screens that EventsChestMenu dispatches on, and a record
 * pairing such a code with a page number.
 */
package com.mivivio.soleaapi.events.menu;

public final class EventsMenuSession {
    public static final int HUB = 0;
    public static final int FORCE = 1;
    public static final int SETTINGS = 2;
    public static final int EVENT_EDIT = 3;

    private EventsMenuSession() {
    }

    public record State(int menuType, int page) {
    }
}
