// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real HoverEvent.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;

public class HoverEvent {
    protected HoverEvent() {}
    public <T> HoverEvent(HoverEvent.Action<T> a0, T a1) {}
    public static class Action<T> {
        protected Action() {}
        public static final HoverEvent.Action<Component> SHOW_TEXT = null;
    }
}
