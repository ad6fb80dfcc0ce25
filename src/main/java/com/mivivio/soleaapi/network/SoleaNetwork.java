package com.mivivio.soleaapi.network;

import com.mivivio.soleaapi.client.GuiCursorHelper;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Registers the API's own payloads on an optional channel, version "1".
 */
public final class SoleaNetwork {

    private SoleaNetwork() {}

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // An optional channel lets peers without it still connect; both sides must use version "1"
        // to exchange these payloads.
        PayloadRegistrar registrar = event.registrar("1").optional();
        // Presence carries no data; its handler does nothing on either side.
        registrar.commonBidirectional(SoleaPresencePayload.TYPE, SoleaPresencePayload.STREAM_CODEC,
                (payload, context) -> {});
        // enqueueWork runs the recenter on the client's main thread instead of the network thread.
        registrar.playToClient(RecenterCursorPayload.TYPE, RecenterCursorPayload.STREAM_CODEC,
                (payload, context) -> context.enqueueWork(GuiCursorHelper::recenter));
    }
}
