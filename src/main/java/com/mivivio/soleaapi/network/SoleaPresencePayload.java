/*
 * Defines an empty payload identified as soleaapi:presence, used in both directions. type()
 * returns the shared TYPE, so registration and sending agree on the identifier.
 */
package com.mivivio.soleaapi.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Presence payload carrying no data, registered in both directions.
 */
public record SoleaPresencePayload() implements CustomPacketPayload {

    public static final Type<SoleaPresencePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soleaapi", "presence"));

    /**
     * The unit codec writes no bytes and decodes to this one instance.
     */
    public static final StreamCodec<FriendlyByteBuf, SoleaPresencePayload> STREAM_CODEC =
            StreamCodec.unit(new SoleaPresencePayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
