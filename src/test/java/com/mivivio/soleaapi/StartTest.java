/*
 * Boots the server through ServerTest and checks that the mod's command roots are in the
 * dispatcher at start. It also checks that console lines acting as players print the expected
 * chat, and that a home and a game rule set before restart() still hold afterwards.
 */
package com.mivivio.soleaapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import org.junit.jupiter.api.Test;

class StartTest extends ServerTest {

    @Test
    void modRegistersItsCommandRootsOnStart() {
        var root = ds.server().getCommands().getDispatcher().getRoot();
        // Each name is also the assertion message, so a failure names the missing root.
        for (String name : List.of("home", "warp", "tpa", "team", "solea", "money", "ah", "npc", "shop", "gamerule", "msg")) {
            assertNotNull(root.getChild(name), name);
        }
    }

    @Test
    void playersRunCommandsThroughTheConsole() {
        List<String> out = run("join Alice", "join Bob", "Alice /sethome base", "Alice move 40 65 40", "Alice /home base", "tick 80");
        assertPrinted(out, "[Alice] [SOLEA API] Home base set.");
        assertPrinted(out, "[Alice] [SOLEA API] Teleported to home base.");
        // The home was set where Alice joined, so x 0.5 after /home shows she came back from x 40.
        assertEquals(0.5, player("Alice").getX());
    }

    @Test
    void homesAndGameRulesSurviveARestart() {
        run("join Alice op", "Alice move 12 65 -7", "Alice /sethome base", "Alice /gamerule moneysystem true");
        restart();
        List<String> out = run("join Alice", "Alice move 0 65 0", "Alice /home base", "tick 80", "Alice /money");
        // 12.0 is where the home was set before the restart.
        assertEquals(12.0, player("Alice").getX());
        assertNotPrinted(out, "money system is disabled");
    }
}
