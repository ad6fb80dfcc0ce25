/*
 * Checks the per-module TOML files under config/SOLEA API. Defaults are written for twelve
 * modules, and edits made while the server is stopped take effect on the next start. Older flat
 * files directly under config are moved into the folder, unless the folder already has that
 * module's file.
 */
package com.mivivio.soleaapi.config;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.soleaapi.ServerTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Each module's TOML file under config/SOLEA API/. */
class ConfigFilesTest extends ServerTest {

    private Path file(String name) {
        return runDir.resolve("config").resolve("SOLEA API").resolve(name);
    }

    @Test
    void defaultsAreWrittenAndEditsApplyAfterARestart() throws Exception {
        // One file is expected for each of the twelve module names.
        for (String m : List.of("homes", "warps", "tpa", "spawn-rtp", "combat", "teams", "teamclaim", "npc", "events", "tablist", "money", "ah")) {
            assertTrue(Files.isRegularFile(file("soleaapi-" + m + ".toml")), m);
        }
        assertTrue(Files.readString(file("soleaapi-homes.toml")).contains("defaultLimit = 5"));
        // The server is stopped before the edits so the next start reads the new values.
        ds.stop();
        Files.writeString(file("soleaapi-homes.toml"), "[homes]\ndefaultLimit = 1\ncooldownSeconds = 0\n");
        Files.writeString(file("soleaapi-tablist.toml"), "[tablist]\nenabledByDefault = true\ndefaultHeader = \"&bHello {player}\"\n");
        Files.writeString(file("soleaapi-events.toml"), "[events]\ndefaultPrepSeconds = 120\nminIntervalMinutes = 5\nmaxIntervalMinutes = 7\n");
        ds = standin.DedicatedServer.start(runDir);
        List<String> out = run("join CfgAnn op", "CfgAnn /sethome a", "CfgAnn /sethome b", "CfgAnn move 9 65 9", "CfgAnn /home a",
                "CfgAnn /solea edit events");
        // The tab header shows the {player} placeholder filled and the colour code gone.
        assertPrinted(out, "[CfgAnn tab] Hello CfgAnn | Players: 1/20");
        assertPrinted(out, "You have reached your home limit (1).");
        // With a cooldown of 0 the home teleport happens at once, back to x 0.5.
        assertEquals(0.5, player("CfgAnn").getX());
        assertPrinted(out, "\"Interval: 5 - 7 minutes\"");
        // 120 preparation seconds show as 2 minutes.
        assertPrinted(out, "\"Preparation: 2 minutes\"");
    }

    @Test
    void legacyFlatFilesMoveIntoTheFolder() throws Exception {
        ds.stop();
        Path config = runDir.resolve("config");
        // Removing the folder's homes file leaves only the flat one, which must then be moved.
        Files.delete(file("soleaapi-homes.toml"));
        Files.writeString(config.resolve("soleaapi-homes.toml"), "[homes]\ndefaultLimit = 1\n");
        Files.writeString(config.resolve("soleaapi-warps.toml"), "[warps]\ncooldownSeconds = 0\n");
        ds = standin.DedicatedServer.start(runDir);
        // The flat homes file is gone, because it was moved into the folder.
        assertFalse(Files.exists(config.resolve("soleaapi-homes.toml")));
        assertTrue(Files.readString(file("soleaapi-homes.toml")).contains("defaultLimit = 1"));
        // the folder's own file is kept and the flat one left alone
        assertTrue(Files.exists(config.resolve("soleaapi-warps.toml")));
        assertPrinted(run("join CfgBob", "CfgBob /sethome a", "CfgBob /sethome b"), "home limit (1)");
    }
}
