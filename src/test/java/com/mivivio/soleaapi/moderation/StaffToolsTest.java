/*
 * Tests the staff commands vanish, god, fly, sudo, near, hat, top, day, night, nether, end and
 * head. Each test checks chat lines, the tab-list and entity updates each viewer sees, player
 * flags and positions. Several tests put players through death, a dimension change or a relog to
 * see which states are kept and which end. The last test checks refusals for non-ops, the console,
 * unknown names, a missing argument and a zero radius.
 */
package com.mivivio.soleaapi.moderation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.Test;

class StaffToolsTest extends ServerTest {

    @Test
    void vanishHidesFromPlayersBelowOpFourAndSurvivesRespawnAndDimensionChange() {
        // VaFred (no op) and VaGina (joining after the vanish) both get VaBoss removed from their
        // tab list and entity view. VaHal joined as op: no tab-list change reaches him, but he is
        // shown a leave message.
        List<String> out = run("join VaBoss op", "join VaFred", "join VaHal op", "VaBoss /vanish", "join VaGina", "VaBoss /listvanished");
        assertPrinted(out, "[VaFred tablist] - VaBoss");
        assertPrinted(out, "[VaFred entity] - VaBoss");
        assertPrinted(out, "[VaHal] VaBoss left the game");
        assertNotPrinted(out, "[VaHal tablist]");
        assertPrinted(out, "[VaGina tablist] - VaBoss");
        assertPrinted(out, "[VaBoss] [SOLEA API] - VaBoss");
        ServerPlayer boss = player("VaBoss");
        assertTrue(boss.isInvisible() && boss.isInvulnerable());
        // After the death and the nether move, the removal packets are sent again and both flags
        // stay set.
        assertPrinted(run("VaBoss die"), "[VaGina entity] - VaBoss");
        assertTrue(boss.isInvisible() && boss.isInvulnerable());
        assertPrinted(run("VaBoss move 0 70 0 nether"), "[VaFred tablist] - VaBoss");
        // Run from the console with a name, /vanish switches VaBoss back to visible. It sends the
        // tab entry back and shows a join message.
        out = run("console /vanish VaBoss");
        assertPrinted(out, "[VaFred tablist] + VaBoss");
        assertPrinted(out, "[VaFred] VaBoss joined the game");
        assertPrinted(out, "[console] [SOLEA API] VaBoss is now visible.");
        assertFalse(boss.isInvisible() || boss.isInvulnerable());
        // vanish ends with the session: its endless invisibility is not saved with the player
        run("VaBoss /vanish", "quit VaBoss", "join VaBoss op");
        assertTrue(player("VaBoss").getActiveEffects().isEmpty());
    }

    @Test
    void godAndFlyComeBackAfterRespawnAndEndOnLogout() {
        // The death and the move to the end check that god and fly survive respawn and a dimension
        // change. The relog below checks that both end with the session, and the last /god checks
        // they can be enabled again from off.
        List<String> out = run("join GoBoss op", "GoBoss /god", "GoBoss /fly", "GoBoss die", "GoBoss move 0 70 0 end");
        assertPrinted(out, "God mode enabled.");
        assertPrinted(out, "Flight enabled.");
        ServerPlayer p = player("GoBoss");
        assertTrue(p.isInvulnerable() && p.getAbilities().mayfly && p.getAbilities().flying);
        run("quit GoBoss", "join GoBoss op");
        p = player("GoBoss");
        assertFalse(p.isInvulnerable() || p.getAbilities().mayfly);
        assertPrinted(run("GoBoss /god"), "God mode enabled.");
    }

    @Test
    void sudoRunsACommandAsThePlayerWithOpRights() {
        // The leading slash is stripped from the echoed command, and "god" runs without one.
        // SuFred joined without op, so his invulnerability shows that sudo runs with op rights.
        List<String> out = run("join SuBoss op", "join SuFred", "SuBoss /sudo SuFred /sethome base", "SuBoss /sudo SuFred god", "SuFred /homes");
        assertPrinted(out, "[SuBoss] [SOLEA API] Made SuFred run: sethome base");
        assertPrinted(out, "[SuFred] [SOLEA API] Home base set.");
        assertTrue(player("SuFred").isInvulnerable());
    }

    @Test
    void nearListsPlayersByDistanceAndMarksVanishedOnes() {
        // Distances are measured from NeBoss, who has not moved since joining, so 30 gives 29.5
        // and 300 gives 299.5. The default radius of 100 counts only NeFred, while /near 400 also
        // lists NeGina, marked as vanished.
        List<String> out = run("join NeBoss op", "join NeFred", "join NeGina", "NeFred move 30 65 0", "NeGina move 0 65 300",
                "NeBoss /near", "NeBoss /vanish NeGina", "NeBoss /near 400");
        assertPrinted(out, "Players within 100 blocks (1):");
        assertPrinted(out, "- NeFred (29.5 blocks)");
        assertPrinted(out, "- NeGina (299.5 blocks, vanished)");
    }

    @Test
    void hatPutsTheHeldStackOnTheHead() {
        // The whole held stack of two goes on the head and leaves the hand empty, so the second
        // /hat is refused.
        List<String> out = run("join HaBoss op", "HaBoss give minecraft:diamond_block 2", "HaBoss /hat", "HaBoss /hat");
        assertPrinted(out, "Enjoy your new hat!");
        assertPrinted(out, "Hold an item in your hand first.");
        assertEquals(2, player("HaBoss").getItemBySlot(EquipmentSlot.HEAD).getCount());
    }

    @Test
    void topDayNightAndDimensionShortcuts() {
        // The stone is at Y 70 and the player below it at Y 50. /top puts the player at Y 72.
        List<String> out = run("join ToBoss op", "ToBoss place 0 70 0 minecraft:stone", "ToBoss move 0.5 50 0.5", "ToBoss /top");
        assertPrinted(out, "Teleported to the top (Y 72).");
        assertEquals(72.0, player("ToBoss").getY());
        run("ToBoss /night");
        // 13000 and 1000 match the day times vanilla's /time set night and /time set day use.
        assertEquals(13000L, ds.server().overworld().getDayTime());
        assertPrinted(run("ToBoss /day"), "Time set to day in overworld.");
        assertEquals(1000L, ds.server().overworld().getDayTime());
        // The Nether target is the overworld position divided by eight, so X 40 becomes 5 and Z
        // -16 becomes -2.
        assertPrinted(run("ToBoss move 40 80 -16", "ToBoss /nether"), "Teleported to the Nether at 5 ");
        assertEquals(Level.NETHER, player("ToBoss").level().dimension());
        assertPrinted(run("ToBoss /end"), "Teleported to the End at 40 ");
        assertEquals(Level.END, player("ToBoss").level().dimension());
    }

    @Test
    void dimensionShortcutsLandOnGround() {
        // on the nether's floor, under its bedrock roof
        assertPrinted(run("join DsBoss op", "DsBoss move 40 80 -16", "DsBoss /nether"), "Teleported to the Nether at 5 65 -2.");
        // the end's void off its island: refused, the player stays
        List<String> out = run("DsBoss move 400 70 0 minecraft:overworld", "DsBoss /end");
        // At X 400 there is no End island ground, so /end is refused and the player stays in the
        // overworld they were moved back to.
        assertPrinted(out, "[DsBoss] [SOLEA API] There is no ground to land on there.");
        assertEquals(Level.OVERWORLD, player("DsBoss").level().dimension());
    }

    @Test
    void headGivesThePlayerHeadOfOnlineAndOfflinePlayers() {
        // HdOlga has quit, so her head is made from her stored profile. The heads fill slots 0 and
        // 1 in command order.
        List<String> out = run("join HdBoss op", "join HdFred", "join HdOlga", "quit HdOlga", "HdBoss /head HdFred", "HdBoss /head HdOlga");
        assertPrinted(out, "Given the head of HdFred.");
        var inv = player("HdBoss").getInventory();
        assertEquals(Items.PLAYER_HEAD, inv.getItem(0).getItem());
        assertEquals("HdFred", inv.getItem(0).get(DataComponents.PROFILE).name().orElseThrow());
        assertEquals("HdOlga", inv.getItem(1).get(DataComponents.PROFILE).name().orElseThrow());
    }

    @Test
    void staffToolsNeedOpAPlayerSourceAndAKnownName() {
        // StFred is not an op and does not see /vanish or /head. /god needs a player source.
        // Sudo's unknown name fails the player argument. /head with no name prints usage, and
        // /near 0 fails the minimum of 1.
        List<String> out = run("join StBoss op", "join StFred", "StFred /vanish", "StFred /head StBoss", "console /god",
                "StBoss /sudo Nobody8 /homes", "StBoss /head", "StBoss /near 0");
        assertPrinted(out, "[StFred] Unknown or incomplete command");
        assertNotPrinted(out, "[StFred] [SOLEA API]");
        assertPrinted(out, "[console] A player is required to run this command here");
        assertPrinted(out, "[StBoss] No player was found");
        assertPrinted(out, "[StBoss] [SOLEA API] Usage: /head <player>");
        assertPrinted(out, "[StBoss] Integer must not be less than 1, found 0");
    }
}
