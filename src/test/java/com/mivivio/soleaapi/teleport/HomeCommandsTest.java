/*
 * Checks the home commands through the script runner: naming, listing, moving and deleting homes,
 * the teleport countdown and its cancellation on movement or quitting, the home limit from a
 * per-player override or the config, staff access to offline players' homes, and an event that
 * skips the countdown. The countdown prints one step per 20 ticks from 3, so the tests wait 60
 * ticks before checking where a player ended up.
 */
package com.mivivio.soleaapi.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class HomeCommandsTest extends ServerTest {

    @Test
    void homesAreSetListedMovedAndDeleted() {
        // /sethome with no name saves "home"; a second "base" is refused; rehome moves base to 20
        // 65 20. The list is sorted by name, and deleting "home" twice reports the second time
        // that it no longer exists.
        List<String> out = run("join HoAnn", "HoAnn move 10 65 10", "HoAnn /sethome", "HoAnn /sethome base", "HoAnn /sethome base",
                "HoAnn move 20 65 20", "HoAnn /rehome base", "HoAnn /rehome nope", "HoAnn /homes", "HoAnn /home page 2",
                "HoAnn /delhome home", "HoAnn /delhome home", "HoAnn /home");
        assertPrinted(out, "[HoAnn] [SOLEA API] Home home set.");
        assertPrinted(out, "You already have a home named base.");
        assertPrinted(out, "Home base moved to your location.");
        assertPrinted(out, "You have no home named nope.");
        assertPrinted(out, "Your homes [1/1]\n  - base [Teleport]\n  - home [Teleport]");
        assertPrinted(out, "Home home deleted.");
        assertPrinted(out, "You have no home named home.");
        assertPrinted(out, "Your homes [1/1]\n  - base [Teleport]");
        run("HoAnn move 0 65 0", "HoAnn /home base", "tick 60");
        // The teleport waits out the countdown, which the 60 ticks cover, and lands at base's
        // moved position, x 20.
        assertEquals(20.0, player("HoAnn").getX());
    }

    @Test
    void homeTeleportCountsDownAndMovingCancelsIt() {
        run("join HoBen", "HoBen move 8 65 8", "HoBen /sethome b", "HoBen move 0 65 0");
        // A second /home during the countdown is refused; the move before the next tick cancels
        // it, so the player stays at x 3.
        List<String> out = run("HoBen /home b", "HoBen /home b", "tick 20", "HoBen move 3 65 0", "tick 1");
        assertPrinted(out, "Teleporting in 3...");
        assertPrinted(out, "You already have a teleport pending.");
        assertPrinted(out, "Teleporting in 2...");
        assertPrinted(out, "Teleport cancelled: you moved.");
        assertEquals(3.0, player("HoBen").getX());
        // quitting drops the countdown, so it does not block a new one after rejoining
        out = run("HoBen /home b", "quit HoBen", "tick 1", "join HoBen", "HoBen /home b", "HoBen move 4 65 0", "tick 1");
        assertNotPrinted(out, "already have a teleport pending");
        assertPrinted(out, "Teleport cancelled: you moved.");
        // With the cooldown set to 0 the teleport happens at once.
        out = run("console /solea home cooldown 0", "HoBen /home b");
        assertPrinted(out, "Teleported to home b.");
        assertEquals(8.0, player("HoBen").getX());
    }

    @Test
    void homeLimitComesFromTheOverrideOrTheConfig() {
        // The override of 1 blocks "b". After resetlimit the config limit of 5 applies, so a to e
        // fit and f is refused.
        List<String> out = run("join HoCal", "console /solea home setlimit 1", "HoCal /sethome a", "HoCal /sethome b",
                "console /solea home resetlimit", "HoCal /sethome b", "HoCal /sethome c", "HoCal /sethome d", "HoCal /sethome e",
                "HoCal /sethome f");
        assertPrinted(out, "You have reached your home limit (1).");
        assertPrinted(out, "Home e set.");
        assertPrinted(out, "You have reached your home limit (5).");
    }

    @Test
    void staffListAndVisitHomesOfOfflinePlayers() {
        run("join HoOp op", "join HoDan", "HoDan move 30 65 -4", "HoDan /sethome farm", "quit HoDan");
        // The console can list HoDan's homes while HoDan is offline, and the op can teleport to
        // them; HoEd is not op, so the staff command is refused.
        List<String> out = run("console /solea home player HoDan", "console /solea home player Nobody",
                "HoOp /solea home tpto HoDan nope", "HoOp /solea home tpto HoDan farm", "tick 60", "join HoEd",
                "HoEd /solea home player HoDan");
        assertPrinted(out, "[console] [SOLEA API] Homes of HoDan:\n  - farm [Teleport]");
        assertPrinted(out, "Unknown player: Nobody");
        assertPrinted(out, "HoDan has no home named nope.");
        assertPrinted(out, "Teleported to HoDan's home farm.");
        assertPrinted(out, "[HoEd] Incorrect argument for command");
        assertEquals(30.0, player("HoOp").getX());
    }

    @Test
    void freeHomesEventSkipsTheCountdown() {
        run("join HoOp2 op", "join HoFay", "HoFay move 6 65 6", "HoFay /sethome f", "HoFay move 0 65 0",
                // the event hub: skip preparation, force an event, Free Homes
                "HoOp2 /solea edit events", "HoOp2 click 50", "HoOp2 click 48", "HoOp2 click 21", "HoOp2 close");
        // With the Free Homes event running, the teleport happens without any ticks passing.
        List<String> out = run("HoFay /home f");
        assertPrinted(out, "Teleported to home f.");
        assertEquals(6.0, player("HoFay").getX());
    }
}
