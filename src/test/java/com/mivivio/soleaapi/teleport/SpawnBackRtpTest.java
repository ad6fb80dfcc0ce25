/*
 * Drives the server from ServerTest with scripted player and console lines to check spawn,
 * respawn, /back and random teleport. Each test then compares the chat lines returned by run
 * against expected text, and reads player positions or the overworld spawn. Players in each test
 * have their own names. Settings such as gamerules, rtp range and limits are set with console
 * lines before the commands that depend on them.
 */
package com.mivivio.soleaapi.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SpawnBackRtpTest extends ServerTest {

    @Test
    void spawnIsSetVisitedAndDeleted() {
        run("join SpOp op", "join SpAl");
        // SpAl is not an op, so its /setspawn is expected to fail as an unknown command. SpOp's
        // /setspawn at (100, 70, -30) both stores the spawn and moves the world spawn. The tick 60
        // lets 60 server ticks pass before the position is read.
        List<String> out = run("SpAl /spawn", "SpAl /setspawn", "SpOp move 100 70 -30", "SpOp /setspawn", "SpAl /spawn", "tick 60");
        assertPrinted(out, "[SpAl] [SOLEA API] No spawn has been set.");
        assertPrinted(out, "[SpAl] Unknown or incomplete command");
        assertPrinted(out, "Spawn set at your location (world spawn updated too).");
        assertPrinted(out, "[SpAl] [SOLEA API] Teleported to spawn.");
        // SpOp stood at x 100 but SpAl lands at 100.5, so the stored spawn is centred on its
        // block. /back below keeps exact coordinates instead.
        assertEquals(100.5, player("SpAl").getX());
        assertEquals(-30, ds.server().overworld().getSharedSpawnPos().getZ());
        // The second /delspawn is expected to report that no spawn is set rather than stay silent.
        // After it, /spawn gives the no-spawn message again.
        out = run("console /delspawn", "console /delspawn", "SpAl /spawn");
        assertPrinted(out, "[console] [SOLEA API] Spawn removed.");
        assertPrinted(out, "[console] [SOLEA API] No spawn has been set.");
        assertPrinted(out, "[SpAl] [SOLEA API] No spawn has been set.");
    }

    @Test
    void respawnIsAtTheSoleaSpawnUnlessABedIsSet() {
        // With forceworldspawn false, dying respawns SpBo at the stored spawn (50, 65, 50), which
        // gives x 50.5.
        run("join SpOp2 op", "join SpBo", "console /solea spawn forceworldspawn false", "SpOp2 move 50 65 50", "SpOp2 /setspawn",
                "SpBo die");
        assertEquals(50.5, player("SpBo").getX());
        // Using the bed sets SpBo's respawn at (5, 65, 5). Moving to (9, 65, 9) before dying shows
        // the respawn comes from the bed (x 5.5), not from the death spot.
        run("SpBo place 5 65 5 minecraft:red_bed", "SpBo use 5 65 5", "SpBo move 9 65 9", "SpBo die");
        assertEquals(5.5, player("SpBo").getX());
        // With onlyrespawnspawn true, the stored spawn wins over the bed that is still set.
        run("console /solea spawn onlyrespawnspawn true", "SpBo die");
        assertEquals(50.5, player("SpBo").getX());
    }

    @Test
    void backReturnsToTheLastDeath() {
        run("join SpCy");
        // /back before any death has nothing to return to. After dying at (7, 65, -7) it returns
        // to that exact spot, so z is -7.0 with no block centring.
        List<String> out = run("SpCy /back", "SpCy move 7 65 -7", "SpCy die", "SpCy /back");
        assertPrinted(out, "You have no previous location.");
        assertPrinted(out, "Teleported to your previous location.");
        assertEquals(-7.0, player("SpCy").getZ());
        out = run("console /gamerule backCommand false", "SpCy /back");
        assertPrinted(out, "/back is disabled.");
    }

    @Test
    void rtpFindsASpotInRangeAndKeepsItsReuseLimit() {
        run("join SpDi");
        // /rtp is refused until the rtpCommand gamerule is on. Range 10 20 bounds the distance
        // checked below from x 0, z 0. Time 5 is the reuse limit, reported as 5.0 minutes when the
        // third /rtp is refused.
        List<String> out = run("SpDi /rtp", "console /gamerule rtpCommand true", "console /solea rtp range 10 20",
                "console /solea rtp time 5", "SpDi /rtp", "tick 60", "SpDi /rtp");
        assertPrinted(out, "Random teleport is disabled.");
        assertPrinted(out, "Teleporting in 3...");
        assertPrinted(out, "Teleported to a random location.");
        assertPrinted(out, "You can use random teleport again in 5.0 minutes.");
        ServerPlayer p = player("SpDi");
        // the sampled x and z are cut toward zero, so the block lies up to 1.42 short of the range
        double dist = Math.hypot(p.blockPosition().getX(), p.blockPosition().getZ());
        // 10 − 1.42 = 8.58, so the lower bound of 8.5 leaves a small margin below the truncated
        // minimum.
        assertTrue(dist > 8.5 && dist <= 20, "distance " + dist);
        // With no dimensions allowed, /rtp is refused in the overworld. Setting time 0 and
        // cooldown 0 removes the waits that could otherwise block either call. Allowing the nether
        // then lets the second /rtp move SpDi there.
        out = run("console /solea edit rtp dimensions none", "console /solea rtp time 0", "SpDi /rtp",
                "console /solea edit rtp dimensions nether", "console /solea rtp cooldown 0", "SpDi /rtp");
        assertPrinted(out, "Random teleport is not allowed in this dimension.");
        assertEquals("minecraft:the_nether", p.level().dimension().location().toString());
    }

    @Test
    void netherRtpWithNoFloorUnderTheRoofFails() {
        // a lava sea over the netherrack in every column the range 1 to 2 reaches
        ServerLevel nether = ds.server().getLevel(Level.NETHER);
        for (int x = -2; x <= 2; x++) {
            for (int z = -2; z <= 2; z++) nether.setBlockAndUpdate(new BlockPos(x, 65, z), Blocks.LAVA.defaultBlockState());
        }
        List<String> out = run("join SpFa", "console /gamerule rtpCommand true", "console /solea rtp range 1 2",
                "console /solea rtp cooldown 0", "console /solea edit rtp dimensions nether", "SpFa /rtp");
        assertPrinted(out, "[SpFa] [SOLEA API] No safe location found.");
        // A failed search leaves SpFa in the overworld instead of teleporting anyway.
        assertEquals(Level.OVERWORLD, player("SpFa").level().dimension());
    }

    @Test
    void freeRtpEventSkipsTheReuseLimitAndTheCountdown() {
        // Time 30 sets a reuse limit long enough to refuse a later paid /rtp. The hub clicks use
        // fixed slot numbers, so they must follow any change to that menu's layout.
        run("join SpOp3 op", "join SpEd", "console /gamerule rtpCommand true", "console /solea rtp time 30",
                // the event hub: skip preparation, force an event, Free RTP
                "SpOp3 /solea edit events", "SpOp3 click 50", "SpOp3 click 48", "SpOp3 click 20", "SpOp3 close");
        // No tick runs here, so any teleport that completes did so without a countdown. Only two
        // teleports are expected in total. The /rtp after click 49 is refused by the 30-minute
        // limit.
        List<String> out = run("SpEd /rtp", "SpEd /rtp", "SpOp3 /solea edit events", "SpOp3 click 49", "SpEd /rtp");
        assertEquals(2, out.stream().filter(l -> l.contains("[SpEd] [SOLEA API] Teleported to a random location.")).count());
        assertPrinted(out, "You can use random teleport again in 30.0 minutes.");
    }
}
