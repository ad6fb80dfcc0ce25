package com.mivivio.soleaapi.client;

/**
 * Client side of the recenter-cursor payload: puts the mouse cursor back in the middle of the
 * game window. Referenced only from that play-to-client handler, so a dedicated server never runs
 * it. The window is a size and a cursor position held here.
 */
public final class GuiCursorHelper {
    /** Window size in pixels. */
    public static int windowWidth = 854;
    public static int windowHeight = 480;
    /** Cursor position in window pixels. */
    public static double cursorX;
    public static double cursorY;

    private GuiCursorHelper() {}

    /** Void, so the method reference matches enqueueWork(Runnable) only. */
    public static void recenter() {
        cursorX = windowWidth / 2.0;
        cursorY = windowHeight / 2.0;
    }
}
