/*
 * Checks how the presence and recenter payloads are registered with the NeoForge network registry,
 * then calls the recenter payload's client handler directly. The presence payload must be
 * optional, go both ways and carry version "1"; the recenter payload must be optional and go only
 * from server to client. After a player joins, their connection must report a presence channel.
 * The handler, given a context built from that player, must leave the cursor at the exact centre
 * of the window.
 */
package com.mivivio.soleaapi.network;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.soleaapi.ServerTest;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

/** The mod's payloads; the client handler of the recenter payload. */
class SoleaNetworkTest extends ServerTest {

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    void payloadsAreRegisteredAndRecenterMovesTheCursor() {
        var presence = NetworkRegistry.get(SoleaPresencePayload.TYPE.id());
        assertTrue(presence.optional() && presence.toClient() && presence.toServer());
        assertEquals("1", presence.version());
        var recenter = NetworkRegistry.get(RecenterCursorPayload.TYPE.id());
        assertTrue(recenter.optional() && recenter.toClient() && !recenter.toServer());

        run("join NetMod mod");
        assertTrue(NetworkRegistry.hasChannel(player("NetMod").connection, SoleaPresencePayload.TYPE.id()));
        // on the client: the server sent the recenter payload while the cursor was in a corner
        var window = Minecraft.getInstance().getWindow();
        // The last two arguments put the cursor at (3, 5), far from the centre, so the assertions
        // below pass only if the handler really moved it.
        com.mojang.blaze3d.platform.InputConstants.grabOrReleaseMouse(window.getWindow(), 212993, 3, 5);
        ((IPayloadHandler) recenter.handler()).handle(new RecenterCursorPayload(), IPayloadContext.of(player("NetMod")));
        assertEquals(window.getScreenWidth() / 2.0, window.cursorX());
        assertEquals(window.getScreenHeight() / 2.0, window.cursorY());
    }
}
