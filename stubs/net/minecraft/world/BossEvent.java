// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real BossEvent.
package net.minecraft.world;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.Component;

public abstract class BossEvent {
    protected BossEvent() {}
    public void setColor(BossEvent.BossBarColor a0) { }
    public void setName(Component a0) { }
    public void setOverlay(BossEvent.BossBarOverlay a0) { }
    public void setProgress(float a0) { }
    public static enum BossBarColor {
        PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE;
    }
    public static enum BossBarOverlay {
        PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20;
    }
}
