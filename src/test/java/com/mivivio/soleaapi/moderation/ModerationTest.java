/*
 * Runs moderation commands on the test server and checks the messages and player state they leave.
 * It covers freeze, mute, warnings, and viewing or editing another player's inventory and ender
 * chest. It also covers refusals for non-ops, the console, unknown names and a zero duration.
 * Calls to restart() between runs check that freezes and warnings are stored. Using quit and join
 * checks that edits made while the target is offline reach the player file.
 */
package com.mivivio.soleaapi.moderation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ModerationTest extends ServerTest {

    @Test
    void freezeHoldsThePlayerAcrossRestartsAndLeavesOnlyPrivateMessages() {
        // The move followed by one tick checks that the freeze pulls FzFred back, so X stays at
        // the join position 0.5 rather than 10. Whispers still get through, but /sethome, breaking
        // and using are refused.
        List<String> out = run("join FzBoss op", "join FzFred", "FzBoss /freeze FzFred", "FzFred move 10 70 10", "tick 1",
                "FzFred /msg FzBoss help", "FzFred /sethome base", "FzFred break 0 64 0", "FzFred use 0 64 0");
        assertPrinted(out, "[FzBoss] [SOLEA API] FzFred is now frozen.");
        assertEquals(0.5, player("FzFred").getX());
        assertPrinted(out, "[FzBoss] FzFred whispers to you: help");
        assertPrinted(out, "[FzFred] [SOLEA API] You can't do that while frozen.");
        assertPrinted(out, "FzFred break cancelled");
        assertPrinted(out, "FzFred use cancelled");
        restart();
        // After the restart the move is pulled back again, so the freeze was stored and not only
        // held in memory.
        run("join FzBoss op", "join FzFred", "FzFred move 20 70 20", "tick 1");
        assertEquals(0.5, player("FzFred").getX());
        // Once FzFred is unfrozen, the same move holds at X 20.0 and /sethome works again.
        out = run("FzBoss /unfreeze FzFred", "FzFred move 20 70 20", "tick 1", "FzFred /sethome base");
        assertPrinted(out, "FzFred is no longer frozen.");
        assertEquals(20.0, player("FzFred").getX());
        assertPrinted(out, "[FzFred] [SOLEA API] Home base set.");
    }

    @Test
    void muteRefusesChatUntilUnmutedOrTimedOut() {
        List<String> out = run("join MuBoss op", "join MuFred", "MuBoss /mute MuFred", "MuFred say hello", "MuFred /msg MuBoss psst");
        assertPrinted(out, "MuFred is now muted.");
        assertPrinted(out, "[MuFred] [SOLEA API] You are muted and can't chat.");
        assertNotPrinted(out, "<MuFred> hello");
        assertPrinted(out, "[MuBoss] MuFred whispers to you: psst");
        // The timed mute lasts 1 second. "wait 1.1" passes its end, so the later line is chatted
        // without any /unmute.
        out = run("MuBoss /unmute MuFred", "MuFred say back", "MuBoss /mute MuFred 1", "MuFred say again");
        assertPrinted(out, "[MuBoss] <MuFred> back");
        assertPrinted(out, "MuFred is muted for 1 seconds.");
        assertNotPrinted(out, "<MuFred> again");
        assertPrinted(run("wait 1.1", "MuFred say later"), "[MuBoss] <MuFred> later");
    }

    @Test
    void warningsAreKeptForOnlineAndOfflinePlayers() {
        // WaOlga is offline when she is warned, so only WaBoss is told.
        List<String> out = run("join WaBoss op", "join WaFred", "join WaOlga", "quit WaOlga",
                "WaBoss /warn WaFred spam", "WaBoss /warn WaFred grief", "WaBoss /warn WaOlga swearing");
        assertPrinted(out, "[WaFred] [SOLEA API] You have been warned: spam");
        assertPrinted(out, "[WaBoss] [SOLEA API] WaOlga has been warned.");
        restart();
        // The restart checks that both players' warnings were stored. /unwarn removes the latest
        // one, grief, which leaves spam as WaFred's only warning.
        out = run("join WaBoss op", "WaBoss /warns WaOlga", "WaBoss /unwarn WaFred", "WaBoss /warns WaFred");
        assertPrinted(out, "#1 by WaBoss: swearing");
        assertPrinted(out, "Removed the latest warning of WaFred.");
        assertPrinted(out, "Warnings of WaFred (1):");
        assertNotPrinted(out, "grief");
        out = run("WaBoss /clearwarns WaFred", "WaBoss /warns WaFred");
        assertPrinted(out, "Cleared warnings of WaFred (1 removed).");
        assertPrinted(out, "WaFred has no warnings.");
    }

    @Test
    void invseeEditsTheLiveInventoryAndThePlayerFileWithTheOffhand() {
        run("join IvBoss op", "join IvFred", "IvFred give minecraft:diamond 5", "IvBoss give minecraft:stone 10");
        // Click 0 picks up the diamonds from IvFred's slot 0, and click 49 drops them into the
        // offhand. Click 81 picks up the boss's stone, and click 2 puts it in IvFred's slot 2. The
        // two checks below confirm both moves.
        List<String> out = run("IvBoss /invsee IvFred", "IvBoss click 0", "IvBoss click 49", "IvBoss click 81", "IvBoss click 2", "IvBoss close");
        assertPrinted(out, "[IvBoss menu] Inventory of IvFred");
        assertEquals(Items.DIAMOND, player("IvFred").getOffhandItem().getItem());
        assertEquals(10, player("IvFred").getInventory().getItem(2).getCount());
        // offline: the offhand (slot -106) shows in 49; swap it with the stone, written back on close
        out = run("quit IvFred", "IvBoss /invsee IvFred", "IvBoss click 49", "IvBoss click 5", "IvBoss click 2", "IvBoss click 49",
                "IvBoss close", "join IvFred");
        assertPrinted(out, "[IvBoss menu] Inventory of IvFred (offline)");
        assertPrinted(out, "  49 minecraft:diamond x5");
        assertPrinted(out, "Changes are saved when you close the menu.");
        // Rejoining loads the written player file: the diamonds moved from the offhand to slot 5,
        // and the stone took their place.
        assertEquals(Items.DIAMOND, player("IvFred").getInventory().getItem(5).getItem());
        assertEquals(Items.STONE, player("IvFred").getOffhandItem().getItem());
    }

    @Test
    void invseeGivesBackWhatIsPutInSlotsWithNoPlayerSlot() {
        // 2304 stone is 36 stacks of 64, which fills every main slot of UmFred, so the
        // shift-clicked gold can only land in 36.
        run("join UmBoss op", "join UmFred", "UmFred give minecraft:stone 2304", "UmBoss give minecraft:gold_ingot 4",
                "UmBoss give minecraft:iron_ingot 3");
        // the target's inventory is full, so the shift-click lands in 36; the iron is put in 50
        List<String> out = run("UmBoss /invsee UmFred", "UmBoss click 81 0 shift", "UmBoss click 82", "UmBoss click 50",
                "UmBoss close", "show UmBoss");
        // After close, the gold from 36 and the iron from 50 are back in UmBoss's slots 0 and 1,
        // as the show lines confirm.
        assertPrinted(out, "  36 minecraft:gold_ingot x4");
        assertPrinted(out, "[console]   0 minecraft:gold_ingot x4");
        assertPrinted(out, "[console]   1 minecraft:iron_ingot x3");
        // Offline, the gold put in slot 40 is returned to UmBoss on close in the same way.
        out = run("quit UmFred", "UmBoss /invsee UmFred", "UmBoss click 81", "UmBoss click 40", "UmBoss close", "show UmBoss");
        assertPrinted(out, "[console]   0 minecraft:gold_ingot x4");
    }

    @Test
    void echestseeEditsTheLiveEnderChestAndThePlayerFile() {
        // Click 54 picks up the three gold ingots, and click 13 drops them into ender chest slot
        // 13, which the count check confirms.
        run("join EcBoss op", "join EcFred", "EcBoss give minecraft:gold_ingot 3", "EcBoss give minecraft:emerald 4",
                "EcBoss /echestsee EcFred", "EcBoss click 54", "EcBoss click 13", "EcBoss close");
        assertEquals(3, player("EcFred").getEnderChestInventory().getItem(13).getCount());
        // Offline, click 55 picks up the emeralds and click 26 drops them. The view lists the gold
        // already at 13, and the rejoin shows the emeralds were written to the file.
        List<String> out = run("quit EcFred", "EcBoss /echestsee EcFred", "EcBoss click 55", "EcBoss click 26", "EcBoss close", "join EcFred");
        assertPrinted(out, "[EcBoss menu] Ender chest of EcFred (offline)");
        assertPrinted(out, "  13 minecraft:gold_ingot x3");
        assertEquals(Items.EMERALD, player("EcFred").getEnderChestInventory().getItem(26).getItem());
    }

    @Test
    void moderationNeedsAnOpPlayerAndAKnownName() {
        // ErFred is not an op and does not see /freeze. The console is refused /mute because the
        // command is for players only. /mute 0 fails the argument's minimum of 1 before the
        // command runs.
        List<String> out = run("join ErBoss op", "join ErFred", "ErFred /freeze ErBoss", "console /mute ErFred",
                "ErBoss /invsee Nobody8", "ErBoss /unwarn ErFred", "ErBoss /mute ErFred 0");
        assertPrinted(out, "[ErFred] Unknown or incomplete command");
        assertPrinted(out, "[console] [SOLEA API] Only players can use this command.");
        assertPrinted(out, "[ErBoss] [SOLEA API] Unknown player: Nobody8");
        assertPrinted(out, "[ErBoss] [SOLEA API] ErFred has no warnings.");
        assertPrinted(out, "[ErBoss] Integer must not be less than 1, found 0");
    }
}
