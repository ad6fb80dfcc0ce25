// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ClientboundRemoveEntitiesPacket.
package net.minecraft.network.protocol.game;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.protocol.Packet;

public class ClientboundRemoveEntitiesPacket implements Packet<Object> {
    protected ClientboundRemoveEntitiesPacket() {}
    public ClientboundRemoveEntitiesPacket(int... a0) {}
}
