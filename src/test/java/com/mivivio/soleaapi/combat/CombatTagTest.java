/*
 * Checks combat tagging between players. A hit tags both fighters and cancels a pending teleport.
 * Tagged players are refused home, warp, spawn, back, rtp and tpa actions, and cannot receive
 * requests. Hits that a claim or team rule cancels tag nobody. Tag events fire on entry and on
 * expiry. Pearls are blocked only with the combatLog rule and the tools setting. Quitting while
 * tagged kills the player on the next login, even after a restart, but only if the rule was on at
 * the time of the quit.
 */
package com.mivivio.soleaapi.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.api.event.SoleaCombatTagEvent;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class CombatTagTest extends ServerTest {

    @Test
    void aHitTagsBothPlayersAndBlocksTheirTeleports() {
        // CoBo's death gives him a /back target, and his /home at the end is the pending teleport
        // that the hit then cancels.
        run("join CoOp op", "join CoAl", "join CoBo", "CoOp /setwarp w", "CoOp /setspawn", "CoAl /sethome h", "CoBo move 5 65 5",
                "CoBo /sethome h", "CoBo die", "console /gamerule rtpCommand true", "CoBo /home h");
        List<String> out = run("CoAl attack CoBo", "tick 1", "CoAl /home h", "CoAl /warp w", "CoAl /spawn", "CoBo /back", "CoBo /rtp",
                "CoBo /tpa CoOp", "CoOp /tpa CoBo");
        assertPrinted(out, "[CoBo] [SOLEA API] Teleport cancelled: you entered combat.");
        // CoAl is refused home, warp and spawn, and CoBo is refused back, rtp and tpa: three
        // refusals each.
        assertEquals(3, out.stream().filter(l -> l.startsWith("[CoAl] [SOLEA API] You can't do that while in combat")).count());
        assertEquals(3, out.stream().filter(l -> l.startsWith("[CoBo] [SOLEA API] You can't do that while in combat")).count());
        // CoOp is not tagged, so his request gets through to the refusal made for the tagged
        // target.
        assertPrinted(out, "[CoOp] [SOLEA API] CoBo can't receive teleport requests right now.");
    }

    @Test
    void aTaggedPlayerCannotAcceptARequestToBeTeleportedAway() {
        // CoFe accepts a request to be brought to CoEm at 30, 30 after being hit. The 80 ticks
        // leave time for the delayed teleport, had it been allowed.
        List<String> out = run("join CoEm", "join CoFe", "CoEm move 30 65 30", "CoEm /tpahere CoFe", "CoEm attack CoFe", "CoFe /tpaccept", "tick 80");
        assertPrinted(out, "[CoFe] [SOLEA API] You can't do that while in combat");
        // 0.5 is the join position, so CoFe never moved.
        assertEquals(0.5, player("CoFe").getX());
    }

    @Test
    void aHitThatAClaimOrTeamRuleCancelsTagsNobody() {
        run("join CoKa op", "join CoLi", "join CoMo", "CoKa move 8 65 8", "CoKa /sethome h", "CoKa /adminclaim claim SafeZone",
                "console /gamerule team true", "CoLi /team create Ice aqua", "CoLi /team invite CoMo", "CoMo /team accept",
                "CoLi move 8 65 20", "CoLi /sethome h", "CoKa /home h", "CoLi /home h");
        // CoLi hits CoKa inside the admin claim and CoMo hits his teammate CoLi. Both hits are
        // cancelled, so the homes started earlier complete within the 70 ticks.
        List<String> out = run("CoLi attack CoKa", "CoMo attack CoLi", "tick 70");
        assertNotPrinted(out, "Teleport cancelled");
        assertPrinted(out, "[CoKa] [SOLEA API] Teleported to home h.");
        assertPrinted(out, "[CoLi] [SOLEA API] Teleported to home h.");
        assertTrue(List.of("CoKa", "CoLi", "CoMo").stream().noneMatch(name -> CombatTracker.isInCombat(player(name))));
        // Full health of 20 shows the cancelled hits dealt no damage.
        assertEquals(20f, player("CoKa").getHealth());
        assertEquals(20f, player("CoLi").getHealth());
    }

    @Test
    void tagEventsFollowTheCombatCooldown() {
        List<String> seen = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(SoleaCombatTagEvent.class,
                e -> seen.add(e.getPlayer().getScoreboardName() + " " + e.getPhase() + " " + e.getRemainingSeconds()));
        // The return hit from CoDi adds no entries, because both players are already tagged when
        // it lands.
        List<String> out = run("join CoCy", "join CoDi", "CoCy /sethome h", "console /solea combat cooldown 1", "CoCy attack CoDi",
                "CoDi attack CoCy");
        assertPrinted(out, "Combat tag set to 1 seconds.");
        assertEquals(List.of("CoCy ENTER 1", "CoDi ENTER 1"), seen);
        // Waiting 1.1 seconds of wall time outlasts the one-second tag. EXIT fires with 0
        // remaining, and /home then starts its usual countdown.
        out = run("wait 1.1", "CoCy /home h");
        assertEquals(List.of("CoCy ENTER 1", "CoDi ENTER 1", "CoCy EXIT 0", "CoDi EXIT 0"), seen);
        assertPrinted(out, "Teleporting in 3...");
    }

    @Test
    void pearlsAreBlockedInCombatOnlyWithTheRuleAndTheSetting() {
        run("join CoEd", "join CoFy", "join CoGu", "CoEd attack CoFy");
        // The first pearl, thrown before the rule is on, lands (x 10). After the rule both tagged
        // fighters are cancelled, while untagged CoGu lands at 3.
        List<String> out = run("CoEd pearl 10 65 10", "console /gamerule combatLog true", "CoEd pearl 12 65 12", "CoFy pearl 12 65 12",
                "CoGu pearl 3 65 3");
        assertEquals(10.0, player("CoEd").getX());
        assertPrinted(out, "[console] CoEd pearl cancelled");
        assertPrinted(out, "[console] CoFy pearl cancelled");
        assertEquals(3.0, player("CoGu").getX());
        // With tools enabled the pearl reaches 14. After disabling, the pearl to 16 is cancelled,
        // so x stays 14.
        out = run("console /solea combat tools enable", "CoEd pearl 14 65 14", "console /solea combat tools disable", "CoEd pearl 16 65 16");
        assertEquals(List.of("[console] [SOLEA API] Ender pearls are now allowed during combat.",
                "[console] [SOLEA API] Ender pearls are now blocked during combat.", "[console] CoEd pearl cancelled"), out);
        assertEquals(14.0, player("CoEd").getX());
    }

    @Test
    void quittingInCombatKillsOnTheNextLoginWithTheRule() {
        // CoIv quits while the rule is on and CoJo while it is off. The restart shows the pending
        // kill is kept across server runs.
        run("join CoHa", "join CoIv", "join CoJo", "console /gamerule combatLog true", "CoHa attack CoIv", "quit CoIv",
                "console /gamerule combatLog false", "CoHa attack CoJo", "quit CoJo");
        restart();
        List<String> out = run("join CoIv", "join CoJo");
        assertPrinted(out, "[CoIv] [SOLEA API] You logged out during combat and were killed.");
        assertNotPrinted(out, "[CoJo] [SOLEA API] You logged out");
        assertTrue(player("CoIv").isDeadOrDying());
        assertTrue(player("CoJo").isAlive());
        // No message on a second relog shows the pending kill is used up once.
        out = run("quit CoIv", "join CoIv");
        assertNotPrinted(out, "You logged out during combat");
    }
}
