// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ModConfigEvent.
package net.neoforged.fml.event.config;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.config.ModConfig;

public abstract class ModConfigEvent extends Event {
    protected ModConfigEvent() {}
    public ModConfig getConfig() { return null; }
    public static class Loading extends ModConfigEvent {
        protected Loading() {}
    }
    public static class Reloading extends ModConfigEvent {
        protected Reloading() {}
    }
}
