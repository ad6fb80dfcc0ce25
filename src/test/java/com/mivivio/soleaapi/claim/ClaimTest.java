/*
 * Tests team and admin claims through console lines. A team claims the chunk it stands in for XP,
 * and /map draws nearby claims. Visitors are kept from breaking, placing, using, attacking, pearls
 * and explosions inside, while members and bypassing ops are not. Rank flags and zone titles are
 * edited in chest menus with chat prompts, and admin claims belong to named groups with their own
 * flags, titles and PvP. Claim menus must not move items on shift or double clicks, and
 * SoleaApiFacade reports a team claim.
 */
package com.mivivio.soleaapi.claim;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.api.ClaimInfo;
import com.mivivio.soleaapi.api.SoleaApiFacade;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class ClaimTest extends ServerTest {

    /** Team rules on, OWNER's team Fire claims the spawn chunk (0, 0). */
    private void claimSpawn(String owner) {
        run("console /gamerule team true", "console /gamerule teamClaim true", "join " + owner, owner + " /team create Fire red");
        // 55 XP is exactly the first claim's cost, so the owner is left with none.
        player(owner).giveExperiencePoints(55);
        assertPrinted(run(owner + " /team claim"), "[" + owner + "] [SOLEA API] Chunk claimed for 55 XP.");
    }

    @Test
    void claimCostsGrowingXpAndUnclaimChecksTheOwner() {
        // The first /team claim comes before teamClaim is on; the second has no XP yet.
        List<String> out = run("console /gamerule team true", "join CcAl", "join CcBo", "CcAl /team create Fire red",
                "CcAl /team claim", "console /gamerule teamClaim true", "CcAl /team claim", "CcBo /team claim");
        assertPrinted(out, "[CcAl] [SOLEA API] Team claims are disabled on this server.");
        assertPrinted(out, "[CcAl] [SOLEA API] You need 55 more XP to claim this chunk.");
        assertPrinted(out, "[CcBo] [SOLEA API] You are not in a team.");
        player("CcAl").giveExperiencePoints(130);
        // 130 XP pays 55 for chunk (0, 0) and 70 for chunk (1, 0) at x 20; the third chunk at x 40
        // costs 85, which is 80 more than the 5 left.
        out = run("CcAl /team claim", "CcAl /team claim", "CcAl move 20 65 4", "CcAl /team claim", "CcAl move 40 65 4",
                "CcAl /team claim", "CcBo /team create Ice aqua", "CcBo move 20 65 4", "CcBo /team claim", "CcBo /team unclaim");
        assertPrinted(out, "Chunk claimed for 55 XP.");
        assertPrinted(out, "[CcAl] [SOLEA API] This chunk is already claimed.");
        assertPrinted(out, "Chunk claimed for 70 XP.");
        assertPrinted(out, "[CcAl] [SOLEA API] You need 80 more XP to claim this chunk.");
        assertEquals(5, player("CcAl").totalExperience);
        // CcBo's team Ice does not own Fire's chunk at x 20, so the unclaim is refused.
        assertPrinted(out, "[CcBo] [SOLEA API] This chunk is not claimed by your team.");
        assertPrinted(run("CcAl move 20 65 4", "CcAl /team unclaim"), "[CcAl] [SOLEA API] Chunk unclaimed.");
    }

    @Test
    void mapsShowNearbyClaimsAndAutoMapFollowsChunkChanges() {
        claimSpawn("CmAl");
        List<String> out = run("CmAl move 20 65 4", "CmAl /map");
        assertPrinted(out, "[CmAl] Claim map (radius 8)");
        // Fire's chunk (0, 0) is the X just west of the + marking the player's chunk (1, 0).
        assertPrinted(out, "[CmAl] ///////X+////////");
        assertPrinted(run("CmAl /team map"), "[CmAl] ///////X+////////");

        out = run("CmAl /map auto", "tick 5", "CmAl move 40 65 4", "tick 5");
        assertPrinted(out, "Auto claim map enabled.");
        assertPrinted(out, "[CmAl] ....X.@......");
        // Off again, then on and off by logging out: the map comes only with the second /map auto.
        out = run("CmAl /team map auto", "CmAl move 60 65 4", "tick 5", "CmAl /map auto", "quit CmAl", "join CmAl",
                "CmAl move 80 65 4", "tick 5");
        assertPrinted(out, "Auto claim map disabled.");
        // With auto map off, nothing is printed at x 60; after the second /map auto and the rejoin
        // that turns it off, one row is printed at x 80.
        assertEquals(1, out.stream().filter(l -> l.equals("[CmAl] ...X..@......")).count());
        assertNotPrinted(out, ".X....@");
    }

    @Test
    void claimsProtectAgainstVisitorsButNotMembersOrBypassingAdmins() {
        claimSpawn("CpAl");
        // The frame's entity id is cut from the spawn line so it can be named in interact and
        // attack.
        String frame = assertPrinted(run("spawn minecraft:item_frame 7 65 7"), "spawned").replaceAll(".* id ", "");
        List<String> out = run("join CpBo", "join CpVi", "join CpOp op", "CpAl /team invite CpBo", "CpBo /team accept",
                "CpAl place 2 64 2 chest", "CpAl place 3 64 2 oak_door",
                "CpVi move 5 65 5", "CpVi break 1 64 1", "CpVi place 5 65 5 stone", "CpVi use 2 64 2", "CpVi use 3 64 2",
                "CpVi use 4 64 4", "CpVi interact " + frame, "CpVi attack " + frame, "CpVi pearl 6 65 6", "CpVi explode 9 64 9",
                "CpVi attack CpBo", "spawn minecraft:zombie 8 65 8");
        assertPrinted(out, "[CpVi] [SOLEA API] You can't break blocks here.");
        for (String action : List.of("break", "place", "use", "interact", "attack", "pearl")) {
            assertPrinted(out, "[console] CpVi " + action + " cancelled");
        }
        // Three uses are refused: the chest at 2 64 2, the door at 3 64 2 and the block at 4 64 4.
        assertEquals(3, out.stream().filter(l -> l.equals("[console] CpVi use cancelled")).count());
        assertPrinted(out, "[console] explosion cancelled");
        assertPrinted(out, "[console] spawn of minecraft:zombie failed");
        // The cancelled pearl leaves CpVi at x 5, and CpBo, attacked by the visitor, keeps full
        // health 20.
        assertEquals(5.0, player("CpVi").getX());
        assertEquals(20f, player("CpBo").getHealth());

        out = run("CpBo break 1 64 1", "CpBo use 3 64 2", "CpBo pearl 9 65 9", "CpBo die", "CpOp break 2 64 1",
                "CpOp /adminclaim bypass", "CpOp break 2 64 1", "CpVi move 40 65 40", "CpVi break 40 64 40");
        assertNotPrinted(out, "CpBo");
        assertEquals(0.5, player("CpBo").getX());
        assertPrinted(out, "[console] CpOp break cancelled");
        assertPrinted(out, "[CpOp] [SOLEA API] Admin bypass enabled.");
        assertEquals(1, out.stream().filter(l -> l.contains("cancelled")).count());
    }

    @Test
    void theChunkAnActionLandsInDecides() {
        claimSpawn("CoAl");
        String frame = assertPrinted(run("spawn minecraft:item_frame 7 65 7"), "spawned").replaceAll(".* id ", "");
        // CoVi stands at z 20, in unclaimed chunk (0, 1). The explosion, interact, attack and
        // pearl aimed into chunk (0, 0) are refused, and the explosion at z 40 happens.
        List<String> out = run("join CoVi", "CoVi move 8 65 20", "CoVi explode 9 64 9", "CoVi interact " + frame,
                "CoVi attack " + frame, "CoVi explode 8 64 40", "CoVi pearl 6 65 6");
        for (String action : List.of("pearl", "interact", "attack")) {
            assertPrinted(out, "[console] CoVi " + action + " cancelled");
        }
        assertPrinted(out, "[console] explosion cancelled");
        assertPrinted(out, "[console] explosion at 8 64 40 removed");
        // A pearl thrown from inside the claim to land outside it is allowed.
        assertNotPrinted(run("CoVi move 5 65 5", "CoVi pearl 8 65 20"), "cancelled");
    }

    @Test
    void rankFlagsAndZoneSettingsAreEditedInTheMenus() {
        claimSpawn("CuAl");
        List<String> out = run("join CuBo", "join CuVi", "CuAl /team invite CuBo", "CuBo /team accept", "CuBo /team edit claim",
                "CuAl /team edit claim", "CuAl click 3", "CuAl click 1", "CuAl click 53", "CuAl click 8", "CuAl click 10",
                "CuAl click 18", "CuAl say &6Fire &lBase", "CuAl click 19", "CuAl say cancel", "CuAl close");
        assertPrinted(out, "[CuBo] [SOLEA API] Your team rank does not allow this.");
        assertPrinted(out, "[CuAl menu] Claim permissions by rank");
        assertPrinted(out, "  3 minecraft:iron_door x1 \"Outsiders\" | Players outside your team");
        assertPrinted(out, "  1 minecraft:lime_wool x1 \"Grief: ON\"");
        assertPrinted(out, "  10 minecraft:lime_wool x1 \"Mob spawn: ON\"");
        assertPrinted(out, "[CuAl] [SOLEA API] Type the new entry title in chat.");
        assertPrinted(out, "  18 minecraft:writable_book x1 \"Title: Fire Base\" | Click to edit");
        assertPrinted(out, "[CuAl] [SOLEA API] Cancelled.");
        assertNotPrinted(out, "<CuAl>");

        // the title shows again when the visitor joins back inside the zone
        out = run("CuVi move 40 65 40", "tick 10", "CuVi move 4 65 4", "tick 10", "quit CuVi", "join CuVi", "tick 10",
                "CuVi break 1 64 1",
                "spawn minecraft:zombie 8 65 8", "CuVi move 40 65 40", "tick 10");
        assertEquals(2, out.stream().filter(l -> l.equals("[CuVi title] Fire Base")).count());
        assertNotPrinted(out, "cancelled");
        assertNotPrinted(out, "failed");
        assertPrinted(out, "[CuVi title] Wilderness");
        assertPrinted(out, "[CuVi subtitle] This land is unclaimed");
    }

    @Test
    void adminsClaimChunksForZonesWithTheirOwnFlags() {
        // CaVi is not an op, so /adminclaim is unknown to it, and the console is refused as not a
        // player. SafeZone's PvP is off, so the attack leaves CaVi at 20 health.
        List<String> out = run("join CaOp op", "join CaVi", "CaVi /adminclaim", "console /adminclaim", "CaOp /adminclaim",
                "CaOp click 1", "CaOp click 18", "CaOp say &bPeace Land", "CaOp close", "CaOp move 40 65 40",
                "CaOp /adminclaim claim Nowhere", "CaOp /adminclaim claim SafeZone", "CaOp /adminclaim claim WarZone",
                "CaVi move 41 65 41", "tick 10", "CaOp attack CaVi", "CaVi break 41 64 41");
        assertPrinted(out, "[CaVi] Unknown or incomplete command, see below for error");
        assertPrinted(out, "[console] [SOLEA API] Only players can use this command.");
        assertPrinted(out, "  1 minecraft:book x1 \"SafeZone\"");
        assertPrinted(out, "  0 minecraft:red_wool x1 \"PvP: OFF\"");
        assertPrinted(out, "  19 minecraft:written_book x1 \"Subtitle: You are safe here\"");
        assertPrinted(out, "  18 minecraft:writable_book x1 \"Title: Peace Land\" | Click to edit");
        assertPrinted(out, "[CaOp] [SOLEA API] Unknown admin group: Nowhere");
        assertPrinted(out, "[CaOp] [SOLEA API] Chunk claimed for admin group SafeZone.");
        assertPrinted(out, "[CaOp] [SOLEA API] This chunk is already claimed.");
        assertPrinted(out, "[CaVi title] Peace Land");
        assertPrinted(out, "[CaVi subtitle] You are safe here");
        assertPrinted(out, "[CaVi] [SOLEA API] You can't break blocks here.");
        assertEquals(20f, player("CaVi").getHealth());

        // The first unclaim works and the second finds no admin chunk. Once WarZone owns it, the
        // attack takes CaVi to 16, and a team claim there is refused.
        out = run("CaOp /adminclaim unclaim", "CaOp /adminclaim unclaim", "CaOp /adminclaim claim WarZone", "tick 10",
                "CaOp attack CaVi", "console /gamerule team true", "CaVi /team create Ice aqua",
                "console /gamerule teamClaim true", "CaVi /team claim");
        assertPrinted(out, "[CaOp] [SOLEA API] Admin chunk unclaimed.");
        assertPrinted(out, "[CaOp] [SOLEA API] This chunk is not an admin chunk.");
        assertPrinted(out, "[CaVi title] WarZone");
        assertPrinted(out, "[CaVi subtitle] PvP is enabled here");
        assertEquals(16f, player("CaVi").getHealth());
        assertPrinted(out, "[CaVi] [SOLEA API] This chunk belongs to an admin claim.");
    }

    /** The player's item in hotbar slot 1 gets the name of the icon in slot 1 of the open menu, as an anvil could. */
    private void nameLikeIcon(String name) {
        // The held item gets the same custom name as the menu's icon, a look-alike the menu must
        // keep apart from the icon.
        ItemStack held = player(name).getInventory().getItem(1);
        held.set(DataComponents.CUSTOM_NAME, ((ChestMenu) player(name).containerMenu).getContainer().getItem(1).get(DataComponents.CUSTOM_NAME));
    }

    @Test
    void claimMenusNeitherTakeNorGiveItemsOnShiftOrDoubleClicks() {
        claimSpawn("CkAl");
        run("join CkOp op", "CkOp give minecraft:diamond 3", "CkOp give minecraft:book", "CkOp /adminclaim",
                "CkAl give minecraft:emerald 2", "CkAl give minecraft:name_tag", "CkAl /team edit claim");
        nameLikeIcon("CkOp");
        nameLikeIcon("CkAl");
        List<String> out = run("CkOp click 54 0 shift", "CkOp click 55 0 double", "CkOp close", "show CkOp",
                "CkAl click 54 0 shift", "CkAl click 55 0 double", "CkAl close", "show CkAl");
        // The diamonds and emeralds stay in slot 0 and the renamed items in slot 1, with no icon
        // pulled into the inventory.
        assertPrinted(out, "[console]   0 minecraft:diamond x3");
        assertPrinted(out, "[console]   1 minecraft:book x1 \"SafeZone\"");
        assertPrinted(out, "[console]   0 minecraft:emerald x2");
        assertPrinted(out, "[console]   1 minecraft:name_tag x1 \"Manager\"");
    }

    @Test
    void theApiReportsATeamClaim() {
        claimSpawn("CiAl");
        // Block 15 70 0 is at the east edge of chunk (0, 0), Fire's claim.
        ClaimInfo info = SoleaApiFacade.getClaimAt(ds.server().overworld(), new BlockPos(15, 70, 0)).orElseThrow();
        assertTrue(info.teamChunk() && !info.adminChunk() && info.adminGroup() == null);
        // The team id must match the one SoleaSavedData stores for CiAl.
        assertEquals(com.mivivio.soleaapi.data.SoleaSavedData.get(ds.server()).getPlayerTeams().get(player("CiAl").getUUID()), info.teamId());
    }
}
