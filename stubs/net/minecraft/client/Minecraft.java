// Stand-in for the host (Minecraft client): not the real Minecraft. The game and its one window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    // the size a client window opens with
    private final Window window = new Window(854, 480);

    public static Minecraft getInstance() { return INSTANCE; }

    public Window getWindow() { return window; }
}
