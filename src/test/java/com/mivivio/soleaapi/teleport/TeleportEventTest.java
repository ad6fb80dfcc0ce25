/*
 * Registers a NeoForge listener that records the player and destination x of every
 * SoleaTeleportEvent and cancels it. It then runs /home, /warp, /spawn and an accepted /tpa, and
 * checks that each one fired the event but none of them moved TeAl.
 */
package com.mivivio.soleaapi.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.api.event.SoleaTeleportEvent;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class TeleportEventTest extends ServerTest {

    @Test
    void aListenerThatCancelsTheTeleportEventStopsEveryTeleport() {
        List<String> seen = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(SoleaTeleportEvent.class, e -> {
            seen.add(e.getPlayer().getScoreboardName() + " " + e.getDestination().x());
            e.setCanceled(true);
        });
        run("join TeOp op", "join TeAl", "TeOp move 9 65 9", "TeOp /setwarp w", "TeOp /setspawn", "TeAl /sethome h",
                "TeAl move 4 65 4", "console /solea home cooldown 0", "console /solea warp cooldown 0", "console /solea spawn cooldown 0");
        run("TeAl /home h", "TeAl /warp w", "TeAl /spawn", "TeAl /tpa TeOp", "TeOp /tpaccept");
        // Home, set before TeAl moved, is at 0.5. The warp and the tpa target keep SpOp's exact
        // 9.0, while spawn is centred to 9.5. TeAl stays at 4.0 because every event was cancelled.
        assertEquals(List.of("TeAl 0.5", "TeAl 9.0", "TeAl 9.5", "TeAl 9.0"), seen);
        assertEquals(4.0, player("TeAl").getX());
    }
}
