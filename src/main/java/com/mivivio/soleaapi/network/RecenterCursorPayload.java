/*
 * Defines an empty server-to-client payload identified as soleaapi:recenter_cursor. type() returns
 * the shared TYPE, so the sender and the registered handler use the same identifier.
 */
package com.mivivio.soleaapi.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/** S→C: ask the client to recenter the GUI cursor. Carries no data. */
public record RecenterCursorPayload() implements CustomPacketPayload {

    public static final Type<RecenterCursorPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("soleaapi", "recenter_cursor"));

    /**
     * The unit codec writes no bytes and decodes to this one instance.
     */
    public static final StreamCodec<FriendlyByteBuf, RecenterCursorPayload> STREAM_CODEC =
            StreamCodec.unit(new RecenterCursorPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
