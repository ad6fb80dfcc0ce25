/*
 * Drives the tab list editor through the script runner and checks the header and footer that
 * players receive. A non-op is refused. The op turns the custom list on and sets the header and
 * footer through chat prompts with placeholders; those answers must not reach public chat. A later
 * join and 100 ticks must refresh the values for everyone. Turning the list off brings back the
 * default text.
 */
package com.mivivio.soleaapi.tablist;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

/** /solea edit tablist, and the tab list sent at login and on refresh. */
class TablistEditorTest extends ServerTest {

    @Test
    void editorSetsTheTabListThatPlayersGet() {
        List<String> out = run("join TabOp op", "join TabBob", "TabBob /solea edit tablist", "TabOp /solea edit tablist", "TabOp click 4",
                "TabOp click 10", "TabOp say &aHi {player}", "TabOp click 16", "TabOp say &7{online} on, team {team}, TPS {tps}",
                "TabOp click 8", "TabOp click 13");
        assertPrinted(out, "[TabBob] Incorrect argument for command");
        assertPrinted(out, "4 minecraft:lime_wool x1 \"Custom tab list: ON\"");
        assertNotPrinted(out, "<TabOp>");
        // Placeholders filled in: {player} is the viewer, {online} is 2, {team} is "-" when there
        // is no team, and {tps} is 20.0.
        assertEquals(2, out.stream().filter(l -> l.equals("[TabOp tab] Hi TabOp | 2 on, team -, TPS 20.0")).count());
        assertPrinted(out, "[TabBob tab] Hi TabBob | 2 on, team -, TPS 20.0");

        out = run("join TabCid", "tick 100");
        assertPrinted(out, "[TabCid tab] Hi TabCid | 3 on");
        assertPrinted(out, "[TabBob tab] Hi TabBob | 3 on");

        // After the custom list is turned off, players see the default text again; TabDan, who
        // joins after that, receives no tab line at all.
        out = run("TabOp click 22", "TabOp click 13", "TabOp click 4", "TabOp close", "join TabDan", "tick 100");
        assertPrinted(out, "[TabBob tab] Solea Server | Players: 3/20");
        assertPrinted(out, "4 minecraft:red_wool x1 \"Custom tab list: OFF\"");
        assertNotPrinted(out, "[TabDan tab]");
    }
}
