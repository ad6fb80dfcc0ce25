// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real CustomPacketPayload.
package net.minecraft.network.protocol.common.custom;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.resources.ResourceLocation;

public interface CustomPacketPayload {
    CustomPacketPayload.Type<? extends CustomPacketPayload> type();
    public static record Type<T extends CustomPacketPayload>(ResourceLocation id) {
    }
}
