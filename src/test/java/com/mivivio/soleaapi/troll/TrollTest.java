/*
 * Checks the op-only /troll menu. It covers paging with arrow slots, running an effect on the
 * target from a slot click, and the motion sent to the target's client by launch effects. It also
 * covers a per-tick spin that must stop once the target logs out, and the refusals for a non-op,
 * the console and an unknown player.
 */
package com.mivivio.soleaapi.troll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class TrollTest extends ServerTest {

    @Test
    void trollMenuPagesRunEffectsOnTheTarget() {
        // Click 53 is the next-page arrow and 45 the previous one, so clicks 5 and 1 act on
        // different pages. After them, TrFred is expected at y 105.
        List<String> out = run("join TrBoss op", "join TrFred", "TrBoss /troll TrFred", "TrBoss click 53", "TrBoss click 5", "TrBoss click 45", "TrBoss click 1");
        assertPrinted(out, "[TrBoss menu] Troll TrFred");
        assertPrinted(out, "  53 minecraft:spectral_arrow x1 \"Next page\"");
        assertPrinted(out, "  45 minecraft:arrow x1 \"Previous page\"");
        assertPrinted(out, "[TrFred] [Server] Restarting in 10 seconds!");
        assertPrinted(out, "[TrBoss] Trolled TrFred with Fake Restart.");
        assertEquals(105.0, player("TrFred").getY());
        // tick 1 gives the motion time to reach the client. Click 0 is expected to send an upward
        // velocity of 2.2.
        assertPrinted(run("TrBoss click 0", "tick 1"), "[TrFred motion] 0 2.2 0");
        // Once the target has quit, a menu click reports it offline instead of acting.
        assertPrinted(run("quit TrFred", "TrBoss click 0"), "[TrBoss] That player is no longer online.");
    }

    @Test
    void dolphinLaunchSendsTheVelocityToTheClient() {
        List<String> out = run("join DoBoss op", "join DoFred", "DoBoss /troll DoFred", "DoBoss click 39", "tick 1");
        assertPrinted(out, "[DoBoss] Trolled DoFred with Dolphin Launch.");
        assertPrinted(out, "[DoFred motion] 0 0.6 2.5");
    }

    @Test
    void spinStepsEachTickAndStopsOnLogout() {
        run("join SpBoss op", "join SpFred", "SpBoss /troll SpFred", "SpBoss click 16");
        double x = player("SpFred").getX();
        run("tick 2");
        assertNotEquals(x, player("SpFred").getX());
        // Spin moves x over two ticks. After a quit and rejoin, the same two ticks must leave x
        // unchanged.
        run("quit SpFred", "join SpFred");
        x = player("SpFred").getX();
        run("tick 2");
        assertEquals(x, player("SpFred").getX());
    }

    @Test
    void trollNeedsOpAPlayerSourceAndAnOnlineTarget() {
        // TeFred is not an op, so /troll is unknown to it. The console gets an error because it
        // has no player to show a menu to.
        List<String> out = run("join TeBoss op", "join TeFred", "TeFred /troll TeBoss", "console /troll TeFred", "TeBoss /troll Nobody8");
        assertPrinted(out, "[TeFred] Unknown or incomplete command");
        assertPrinted(out, "[console] A player is required to run this command here");
        assertPrinted(out, "[TeBoss] No player was found");
    }
}
