// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerLifecycleEvent.
package net.neoforged.neoforge.event.server;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.Event;

public abstract class ServerLifecycleEvent extends Event {
    protected ServerLifecycleEvent() {}
    public MinecraftServer getServer() { return null; }
}
