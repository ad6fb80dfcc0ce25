// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerChatEvent.
package net.neoforged.neoforge.event;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public class ServerChatEvent extends Event implements ICancellableEvent {
    protected ServerChatEvent() {}
    public Component getMessage() { return null; }
    public ServerPlayer getPlayer() { return null; }
}
