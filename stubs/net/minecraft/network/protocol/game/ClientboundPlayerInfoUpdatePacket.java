// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ClientboundPlayerInfoUpdatePacket.
package net.minecraft.network.protocol.game;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<Object> {
    protected ClientboundPlayerInfoUpdatePacket() {}
    public static ClientboundPlayerInfoUpdatePacket createPlayerInitializing(Collection<ServerPlayer> a0) { return null; }
}
