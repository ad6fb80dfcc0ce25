// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PacketDistributor.
package net.neoforged.neoforge.network;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor {
    protected PacketDistributor() {}
    public static void sendToPlayer(ServerPlayer a0, CustomPacketPayload a1, CustomPacketPayload... a2) { }
}
