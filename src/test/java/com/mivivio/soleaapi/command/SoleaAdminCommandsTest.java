/*
 * Checks the /solea command. Admin help lines go only to ops. It covers the version reply and the
 * known-player list, including a player found only in usercache.json. It also covers the prefix
 * change, the debug summary and op-only reload. Reset needs a separate confirm and a player
 * sender. Settings are read back, and range checks reject out-of-bounds values.
 */
package com.mivivio.soleaapi.command;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.soleaapi.ServerTest;

import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** /solea: help, version, players and the op-only administration. */
class SoleaAdminCommandsTest extends ServerTest {

    @Test
    void helpVersionAndKnownPlayers() throws Exception {
        // The server is stopped so the cache file is in place before the next start reads it.
        ds.stop();  // a player from before the mod, known only to usercache.json
        Files.writeString(runDir.resolve("usercache.json"),
                "[{\"name\":\"OldTimer\",\"uuid\":\"0f000000-0000-3000-8000-000000000001\",\"expiresOn\":\"2030-01-01 00:00:00 +0000\"}]");
        ds = standin.DedicatedServer.start(runDir);
        List<String> out = run("join HelpOp op", "join HelpPlain", "HelpPlain /solea help", "HelpOp /solea ?", "HelpPlain /solea version",
                "HelpPlain /solea players", "HelpPlain /solea players page 7");
        assertPrinted(out, "[HelpOp] [SOLEA API] Admin: /solea reload");
        assertTrue(out.stream().noneMatch(l -> l.startsWith("[HelpPlain]") && l.contains("Admin:")));
        assertPrinted(out, "[HelpPlain] [SOLEA API] Solea API version " + com.mivivio.soleaapi.SoleaVersion.VERSION);
        // Both list commands show page 1/1, so page 7 lands on the last page. The three players
        // are the two joined ones plus OldTimer.
        assertEquals(2, out.stream().filter(l -> l.contains("Known players (page 1/1, 3 total)")).count());
        assertPrinted(out, "- OldTimer (offline) 0f000000-0000-3000-8000-000000000001");
    }

    @Test
    void prefixDebugReloadAndResetWithConfirm() {
        List<String> out = run("join PreOp op", "join PreBob", "PreOp /solea prefix change  My Very Long Server Name Here ",
                "PreBob /solea version", "PreOp /solea debug", "PreOp /solea reload", "PreBob /solea reload", "PreBob /solea prefix reset");
        // The printed prefix has no surrounding spaces and no trailing "Here".
        assertPrinted(out, "[PreOp] [My Very Long Server Name] Prefix changed to My Very Long Server Name.");
        assertPrinted(out, "[PreBob] [My Very Long Server Name] Solea API version");
        assertPrinted(out, "[PreOp] [My Very Long Server Name] Game rules: back true, rtp false, combat log false, money false");
        assertPrinted(out, "Configuration reloaded.");
        // The non-op gets the parser's error for both reload and prefix reset.
        assertPrinted(out, "[PreBob] Incorrect argument for command");

        out = run("PreOp /gamerule moneysystem true", "PreOp /solea tpa rate 3", "PreOp /solea reset confirm", "PreOp /solea reset",
                "PreOp /solea reset cancel", "PreOp /solea reset confirm", "console /solea reset", "PreOp /solea reset", "PreOp /solea reset confirm",
                "PreOp /solea debug", "PreOp /gamerule moneysystem");
        // "None pending" comes from the first confirm and from the confirm after cancel. Only the
        // final reset-then-confirm pair succeeds.
        assertEquals(2, out.stream().filter(l -> l.contains("No reset is pending, or the request expired.")).count());
        assertPrinted(out, "[console] A player is required");
        assertPrinted(out, "[PreOp] [SOLEA API] All runtime settings and game rules were reset.");
        assertPrinted(out, "[PreOp] [SOLEA API] Prefix: SOLEA API");
        // The reset also returned the moneysystem game rule to false and the prefix to its
        // default.
        assertPrinted(out, "Gamerule moneysystem is currently set to: false");
    }

    @Test
    void settingsAreShownAndReadBack() {
        List<String> out = run("join SetOp op", "join SetBob", "SetOp /solea tpa herecooldown 100", "SetBob /tpahere SetOp", "SetBob /tpahere SetOp",
                "SetOp move 9 65 9", "SetOp /setspawn", "SetOp /solea spawn cooldown 4", "SetOp /solea spawn info",
                "SetOp /solea edit teamhome 3", "SetOp /solea edit teamhome info", "SetOp /solea edit teamhome 17",
                "SetOp /solea edit clearlag clear items false", "SetOp /solea edit clearlag", "SetOp /solea edit mobscompression number 5",
                "SetOp /solea edit mobscompression", "SetOp /solea edit ah expiretime off", "SetOp /solea edit ah expiretime info",
                "SetBob /solea edit clearlag", "SetOp /solea debug");
        // A cooldown of 100 refuses the second /tpahere sent right after the first.
        assertPrinted(out, "[SetBob] [SOLEA API] Please wait 100.0 seconds");
        assertPrinted(out, "Spawn: minecraft:overworld at 9.5, 65.0, 9.5 | force world spawn: true | only respawn at spawn: false | cooldown: 4s");
        assertPrinted(out, "[SetOp] [SOLEA API] Team home limit: 3");
        // The team home limit accepts values up to 16, so 17 is rejected by argument parsing.
        assertPrinted(out, "Integer must not be more than 16, found 17");
        assertPrinted(out, "Clear lag: every 10 min, passive mobs: false, monsters: false, items: false, name-tagged: false");
        assertPrinted(out, "Mob compression: 5 mobs are merged into one.");
        assertPrinted(out, "Auction listings expire after: off");
        assertPrinted(out, "[SetBob] Incorrect argument for command");
        assertPrinted(out, "[SetOp] [SOLEA API] AH expiry: off");
    }
}
