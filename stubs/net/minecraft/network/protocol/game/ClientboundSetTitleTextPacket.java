// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real ClientboundSetTitleTextPacket.
package net.minecraft.network.protocol.game;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public record ClientboundSetTitleTextPacket(Component text) implements Packet<Object> {
}
