/*
 * Calls SoleaApiFacade and SoleaPlaceholders the way another mod would, after console lines set a
 * spawn, an admin claim, a team and a combat tag, and checks what they report. The second test
 * registers a SoleaClaimDenyEvent listener on the NeoForge bus. It checks that cancelling the
 * event lets the denied action happen.
 */
package com.mivivio.soleaapi.api;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.api.event.SoleaClaimDenyEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

/** Another mod calls SoleaApiFacade and listens to the Solea events on the game bus. */
class SoleaApiTest extends ServerTest {

    @Test
    void facadeReadsAndChangesTheModsState() {
        run("join ApiAnn op", "join ApiBob", "ApiAnn move 40 65 40", "ApiAnn /setspawn", "ApiAnn /adminclaim claim SafeZone",
                "ApiAnn /gamerule team true", "ApiBob /team create Blues blue", "ApiAnn /solea combat cooldown 30", "ApiAnn move 0 65 0", "ApiAnn attack ApiBob");
        var ann = player("ApiAnn");
        var bob = player("ApiBob");
        // The spawn set at x 40 reads back as 40.5, the block centre.
        assertEquals(40.5, SoleaApiFacade.getSpawn(ds.server()).orElseThrow().x());
        // SafeZone was claimed at 40 65 40, chunk (2, 2), which spans x and z 32 to 47 and so
        // holds block 47 60 33.
        ClaimInfo claim = SoleaApiFacade.getClaimAt(ann.serverLevel(), new BlockPos(47, 60, 33)).orElseThrow();
        assertEquals("SafeZone", claim.adminGroup());
        assertTrue(claim.adminChunk() && !claim.teamChunk() && claim.teamId() == null);
        assertTrue(SoleaApiFacade.getClaimAt(ann.serverLevel(), new BlockPos(0, 60, 0)).isEmpty());
        assertTrue(SoleaApiFacade.isInCombat(bob));
        // No ticks pass after the attack, so the full 30-second cooldown set just before is left.
        assertEquals(30, SoleaApiFacade.getCombatRemainingSeconds(bob));
        assertTrue(SoleaApiFacade.getActiveWorldEvent(ds.server()).isEmpty() && SoleaApiFacade.getActiveWorldEventType(ds.server()) == null);

        // refused while the moneysystem rule is off
        assertFalse(SoleaApiFacade.isMoneyEnabled(bob));
        assertFalse(SoleaApiFacade.deposit(bob, 500));
        run("ApiAnn /gamerule moneysystem true");
        // Amounts are in cents: 1250 - 250 = 1000, which /money shows as $10.00.
        assertTrue(SoleaApiFacade.deposit(bob, 1250));
        assertTrue(SoleaApiFacade.withdraw(bob, 250));
        assertEquals(1000, SoleaApiFacade.getBalance(bob));
        assertPrinted(run("ApiBob /money"), "$10.00");

        String text = "{player} of {team} in {world} has {money_formatted}, {online} online";
        assertEquals("ApiBob of Blues in minecraft:overworld has $10.00, 2 online", SoleaPlaceholders.resolve(text, bob));
        // With a null player, {online} and {event} come back unchanged.
        assertEquals("{online} {event}", SoleaPlaceholders.resolve("{online} {event}", null));
        // ApiAnn has no team, so {team} gives - and {tps} 20.0.
        assertEquals("- 20.0", SoleaPlaceholders.resolveComponent("{team} {tps}", ann).getString());
    }

    /** The teleport, combat-tag and world-event events have their listener tests with their jobs. */
    @Test
    void aListenerOfAnotherModLetsADeniedClaimActionThrough() {
        List<String> seen = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(SoleaClaimDenyEvent.class, e -> {
            seen.add(e.getPlayer().getScoreboardName() + " " + e.getAction() + " " + e.getChunk().serialize());
            // Only denials in chunk x 0 are cancelled, so the break at 2 64 2 goes through and the
            // one at 20 64 2 stays refused.
            e.setCanceled(e.getChunk().chunkX() == 0);
        });
        List<String> out = run("join DenyAnn op", "join DenyBob", "DenyAnn /adminclaim claim SafeZone", "DenyAnn move 20 65 5",
                "DenyAnn /adminclaim claim SafeZone", "DenyBob break 2 64 2", "DenyBob break 20 64 2", "block 2 64 2");
        // Both denials reach the listener, whether it cancels them or not.
        assertEquals(List.of("DenyBob GRIEF minecraft:overworld:0:0", "DenyBob GRIEF minecraft:overworld:1:0"), seen);
        assertPrinted(out, "[console] block 2 64 2 minecraft:air");
        assertPrinted(out, "[console] DenyBob break cancelled");
    }
}
