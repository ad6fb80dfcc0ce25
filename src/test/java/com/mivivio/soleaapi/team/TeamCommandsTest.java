/*
 * Checks the mod's /team command through the script runner: the gamerule that enables teams, the
 * name and colour rules, invites, ranks, ownership transfer, kicks, edits, team chat and prefix,
 * team PvP, team homes and their limit, and disbanding with its claims. Each test joins players,
 * runs the command lines and searches the printed output. Most tests first turn on the team
 * gamerule through the console, since every /team use is refused while it is off.
 */
package com.mivivio.soleaapi.team;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.mivivio.soleaapi.ServerTest;

import org.junit.jupiter.api.Test;

class TeamCommandsTest extends ServerTest {

    @Test
    void createShowsTheTeamAndChecksNameColourAndRule() {
        // The first create is refused while the gamerule is off. "A" has 1 letter and
        // "Elevenchars" has 11, so both fail the 2-to-10 rule. "Other" is refused because TcAna
        // already owns Owls.
        List<String> out = run("join TcAna", "TcAna /team create Owls red", "console /gamerule team true",
                "TcAna /team create A red", "TcAna /team create Elevenchars red", "TcAna /team create Owls blurple",
                "TcAna /team create Owls dark_blue", "TcAna /team create Other red", "TcAna /team", "TcAna /team list");
        assertPrinted(out, "[TcAna] [SOLEA API] Teams are disabled on this server.");
        assertEquals(2, out.stream().filter(l -> l.contains("name must be 2 to 10")).count());
        assertPrinted(out, "Unknown colour: blurple");
        assertPrinted(out, "[TcAna] [SOLEA API] Team Owls created.");
        assertPrinted(out, "[TcAna] [SOLEA API] You are already in a team.");
        assertPrinted(out, "Team Owls | your rank: owner | colour: dark_blue | description: -");
        assertPrinted(out, "[TcAna]  - TcAna [owner]");
    }

    @Test
    void inviteAcceptKickAndRanks() {
        // TrMia's first accept has no invite to answer, and as a plain member she may not invite.
        // "edit rank" is a second way to set a rank. As manager, TrMia may not change the owner's
        // rank, but she may kick TrLeo.
        List<String> out = run("console /gamerule team true", "join TrOwen", "join TrMia", "join TrLeo",
                "TrOwen /team create Bears yellow", "TrMia /team accept", "TrOwen /team invite TrMia", "TrOwen /team invite TrLeo",
                "TrMia /team accept", "TrLeo /team accept", "TrMia /team invite TrOwen", "TrOwen /team setrank TrMia manager",
                "TrOwen /team edit rank TrLeo visitor", "TrOwen /team setrank TrLeo boss", "TrMia /team setrank TrOwen member",
                "TrMia /team kick TrLeo", "TrOwen /team list");
        assertPrinted(out, "[TrMia] [SOLEA API] You have no pending team invite.");
        assertPrinted(out, "[TrMia] [SOLEA API] TrOwen invited you to their team.");
        assertPrinted(out, "[TrLeo] [SOLEA API] You joined the team.");
        assertPrinted(out, "[TrMia] [SOLEA API] Your team rank does not allow this.");
        assertPrinted(out, "TrMia is now manager.");
        assertPrinted(out, "TrLeo is now visitor.");
        assertPrinted(out, "Unknown rank: boss");
        assertPrinted(out, "[TrMia] [SOLEA API] Use /team transfer to change the owner.");
        assertPrinted(out, "[TrMia] [SOLEA API] TrLeo was kicked from the team.");
        assertPrinted(out, " - TrMia [manager]");
        assertNotPrinted(out, " - TrLeo");

        // Only the owner may transfer, not to themself; after the transfer the old owner is a
        // manager, and TrLeo, already kicked, cannot kick anyone.
        out = run("TrMia /team transfer TrOwen", "TrOwen /team transfer TrOwen", "TrOwen /team transfer TrMia",
                "TrOwen /team", "TrLeo /team kick TrMia");
        assertPrinted(out, "[TrMia] [SOLEA API] Only the team owner can do this.");
        assertPrinted(out, "[TrOwen] [SOLEA API] You already own the team.");
        assertPrinted(out, "Team ownership transferred to TrMia.");
        assertPrinted(out, "your rank: manager");
        assertPrinted(out, "[TrLeo] [SOLEA API] That player is not in your team.");
    }

    @Test
    void theOwnerIsKickedByNobodyNotEvenThemself() {
        // Neither a manager nor the owner can kick the owner; the owner must transfer first.
        List<String> out = run("console /gamerule team true", "join TkOwen", "join TkMia", "TkOwen /team create Hawks red",
                "TkOwen /team invite TkMia", "TkMia /team accept", "TkOwen /team setrank TkMia manager",
                "TkMia /team kick TkOwen", "TkOwen /team kick TkOwen", "TkOwen /team");
        assertPrinted(out, "[TkMia] [SOLEA API] Use /team transfer to change the owner.");
        assertPrinted(out, "[TkOwen] [SOLEA API] Use /team transfer to change the owner.");
        assertPrinted(out, "Team Hawks | your rank: owner");
    }

    @Test
    void editsPrefixPvpAndTeamChat() {
        // The renamed team's tag shows in public chat. Team messages reach only team members, and
        // an outsider's /team message is refused.
        List<String> out = run("console /gamerule team true", "join TeZoe", "join TeMax", "join TeOut",
                "TeZoe /team create Cats red", "TeZoe /team invite TeMax", "TeMax /team accept",
                "TeZoe /team edit name Lions", "TeZoe /team edit description Big cats", "TeZoe /team edit color pink",
                "TeZoe /team edit color gold", "TeMax /team edit name Mice", "TeZoe /team", "TeZoe say roar",
                "TeZoe /team message hunt at dawn", "TeOut /team message hi");
        assertPrinted(out, "Team Lions | your rank: owner | colour: gold | description: Big cats");
        assertPrinted(out, "Unknown colour: pink");
        assertPrinted(out, "[TeMax] [SOLEA API] Your team rank does not allow this.");
        assertPrinted(out, "[TeOut] <[Lions] TeZoe> roar");
        assertPrinted(out, "[TeMax] [SOLEA API] [Lions] TeZoe: hunt at dawn");
        assertNotPrinted(out, "[TeOut] [SOLEA API] [Lions]");
        assertPrinted(out, "[TeOut] [SOLEA API] You are not in a team.");

        // With the prefix off, chat shows the plain name.
        out = run("TeZoe /team prefix false", "TeZoe say quiet");
        assertPrinted(out, "Team tab prefix disabled.");
        assertPrinted(out, "[TeOut] <TeZoe> quiet");

        // Team PvP: off by default, so team mates cannot hurt each other; others can.
        run("TeZoe move 200 65 200", "TeMax move 201 65 200", "TeOut move 202 65 200", "TeZoe attack TeMax", "TeZoe attack TeOut");
        assertEquals(20f, player("TeMax").getHealth());
        // One unarmed hit takes 4 health: the outsider drops from 20 to 16 while the team mate
        // stays at 20.
        assertEquals(16f, player("TeOut").getHealth());
        assertPrinted(run("TeZoe /team pvp true", "TeZoe attack TeMax"), "Team PvP enabled.");
        // With team PvP on, the same hit now takes the team mate from 20 to 16.
        assertEquals(16f, player("TeMax").getHealth());
    }

    @Test
    void teamHomesFollowTheLimit() {
        // The limit starts at 1 home, so "cave" is refused until the console raises it to 2. ThBen
        // then sets cave, and "home den" takes him to 30, -20.
        List<String> out = run("console /gamerule team true", "join ThIda", "join ThBen", "ThIda /team create Foxes gold",
                "ThIda /team invite ThBen", "ThBen /team accept", "ThIda move 30 70 -20", "ThIda /team sethome den",
                "ThIda /team sethome cave", "console /solea edit teamhome 2", "ThBen /team sethome cave",
                "ThBen /team home den", "ThBen /team home lake");
        assertPrinted(out, "[ThIda] [SOLEA API] Team home den set.");
        assertPrinted(out, "[ThIda] [SOLEA API] Your team has reached its home limit (1).");
        assertPrinted(out, "[ThBen] [SOLEA API] Team home cave set.");
        assertPrinted(out, "[ThBen] [SOLEA API] Teleported to team home den.");
        assertPrinted(out, "[ThBen] [SOLEA API] Your team has no home named lake.");
        assertEquals(30.0, player("ThBen").getX());
        assertEquals(-20.0, player("ThBen").getZ());
    }

    @Test
    void disbandTakesTheTeamAndItsClaims() {
        List<String> out = run("console /gamerule team true", "console /gamerule teamClaim true", "join TdRay", "join TdSue",
                "TdRay /team create Wolves gray", "TdRay /team invite TdSue", "TdSue /team accept", "TdSue /team disband",
                "join TdVal", "TdRay /team invite TdVal");
        assertPrinted(out, "[TdSue] [SOLEA API] Only the team owner can do this.");
        player("TdRay").giveExperiencePoints(100);
        // The claim holds one chunk, which the disband releases; TdSue is left without a team and
        // the chat tag is gone.
        out = run("TdRay /team claim", "TdRay /team disband", "TdSue /team", "TdRay say free", "TdVal /team accept");
        assertPrinted(out, "Your team has been disbanded and 1 claimed chunks were released.");
        assertPrinted(out, "[TdSue] [SOLEA API] You are not in a team.");
        assertPrinted(out, "[TdSue] <TdRay> free");
        // an invite to the disbanded team is gone with it
        assertPrinted(out, "[TdVal] [SOLEA API] You have no pending team invite.");
        // After the disband, TdVal, who never joined the team, can break a block in the released
        // chunk.
        assertPrinted(run("TdVal break 1 64 1", "block 1 64 1"), "minecraft:air");
    }

    @Test
    void theModsTeamCommandReplacesVanillas() {
        // Vanilla /team needs op level 2; the mod's is open to every player and has no vanilla subcommands.
        List<String> out = run("join TvKim", "join TvOp op", "TvKim /team", "TvOp /team list");
        assertPrinted(out, "[TvKim] [SOLEA API] Teams are disabled on this server.");
        assertPrinted(out, "[TvOp] [SOLEA API] Teams are disabled on this server.");
        assertNotPrinted(out, "There are no teams");
    }
}
