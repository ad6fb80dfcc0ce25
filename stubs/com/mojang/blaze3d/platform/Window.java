// Stand-in for the host (Mojang blaze3d): not the real Window. Its size, its handle and the cursor position that GLFW keeps for it.
package com.mojang.blaze3d.platform;

import java.util.*;

public final class Window {
    private static final Map<Long, Window> BY_HANDLE = new HashMap<>();
    private final long handle;
    private final int width;
    private final int height;
    private double cursorX;
    private double cursorY;

    public Window(int width, int height) {
        this.width = width;
        this.height = height;
        synchronized (BY_HANDLE) {
            handle = BY_HANDLE.size() + 1L;
            BY_HANDLE.put(handle, this);
        }
    }

    /** The native handle, as GLFW calls take it. */
    public long getWindow() { return handle; }
    public int getScreenWidth() { return width; }
    public int getScreenHeight() { return height; }

    /** Stand-in: the cursor position in window pixels. */
    public double cursorX() { return cursorX; }
    public double cursorY() { return cursorY; }

    static void setCursor(long handle, double x, double y) {
        Window window;
        synchronized (BY_HANDLE) { window = BY_HANDLE.get(handle); }
        if (window == null) throw new IllegalArgumentException("no window " + handle);
        window.cursorX = x;
        window.cursorY = y;
    }
}
