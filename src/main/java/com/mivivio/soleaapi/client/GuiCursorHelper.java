package com.mivivio.soleaapi.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.Minecraft;

/**
 * Client side of the recenter-cursor payload: puts the mouse cursor back in the middle of the
 * game window. Referenced only from that play-to-client handler, so a dedicated server never runs
 * it.
 */
public final class GuiCursorHelper {

    private GuiCursorHelper() {}

    /** Void, so the method reference matches enqueueWork(Runnable) only. */
    public static void recenter() {
        Window window = Minecraft.getInstance().getWindow();
        // The cursor stays free (normal mode), as it is while a screen is open.
        InputConstants.grabOrReleaseMouse(window.getWindow(), InputConstants.CURSOR_NORMAL,
                window.getScreenWidth() / 2.0, window.getScreenHeight() / 2.0);
    }
}
