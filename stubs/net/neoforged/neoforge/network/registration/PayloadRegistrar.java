// Stand-in for the host (Minecraft / NeoForge / Mojang libraries): not the real PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import java.util.*;
import java.util.function.*;
import java.nio.file.*;
import java.io.*;
import java.util.concurrent.*;
import java.util.stream.*;
import net.neoforged.bus.api.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    protected PayloadRegistrar() {}
    public <T extends CustomPacketPayload> PayloadRegistrar commonBidirectional(CustomPacketPayload.Type<T> a0, StreamCodec<? super FriendlyByteBuf, T> a1, IPayloadHandler<T> a2) { return null; }
    public PayloadRegistrar optional() { return null; }
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> a0, StreamCodec<? super RegistryFriendlyByteBuf, T> a1, IPayloadHandler<T> a2) { return null; }
}
