// Stand-in for the host (Mojang blaze3d): not the real InputConstants. The cursor call moves the stand-in Window's cursor.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public static final int CURSOR_NORMAL = 212993;

    /** Puts the window's cursor at x, y (the real one calls GLFW; the cursor mode is not modelled). */
    public static void grabOrReleaseMouse(long window, int cursorMode, double x, double y) {
        Window.setCursor(window, x, y);
    }
}
