// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ServerCommonPacketListenerImpl.
package net.minecraft.server.network;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.protocol.Packet;
import net.neoforged.neoforge.common.extensions.ICommonPacketListener;

public abstract class ServerCommonPacketListenerImpl implements ICommonPacketListener {
    protected ServerCommonPacketListenerImpl() {}
    public void send(Packet<?> a0) { }
}
