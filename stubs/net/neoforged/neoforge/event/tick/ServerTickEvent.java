// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerTickEvent.
package net.neoforged.neoforge.event.tick;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerTickEvent extends Event {
    protected ServerTickEvent() {}
    public MinecraftServer getServer() { return null; }
    public static class Post extends ServerTickEvent {
        protected Post() {}
    }
}
