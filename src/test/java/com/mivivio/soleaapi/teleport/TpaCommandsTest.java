/*
 * Scripts players through /tpa, /tpahere, /tpaccept, /tpdeny and /tpacancel, then checks chat
 * lines and final positions. The checks cover who moves for each request type and how several
 * pending requests to one player are chosen and counted. They also cover which sends are refused,
 * and how an unsafe destination, a quit or an expiry ends a request. The last test rewrites the
 * tpa config file and calls restart() so a shorter expiry takes effect.
 */
package com.mivivio.soleaapi.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class TpaCommandsTest extends ServerTest {

    @Test
    void tpaAndTpahereAreAcceptedNextToTheOtherPlayer() {
        run("join TpA", "join TpB", "join TpC", "TpB move 50 65 50", "TpC move -40 65 -40");
        // TpA asks to go to TpB and TpC asks TpB to come over, so TpB holds two requests. Naming
        // TpA in /tpaccept picks that one.
        List<String> out = run("TpA /tpa TpB", "TpC /tpahere TpB", "TpB /tpaccept TpA");
        assertPrinted(out, "[TpB] [SOLEA API] \nTpA sent you a teleport request.\n  > [Accept]   |   [Deny]\nExpires in 60 seconds.");
        assertPrinted(out, "[TpC] [SOLEA API] They now have 2 pending request(s).");
        assertPrinted(out, "[TpA] [SOLEA API] TpB accepted your teleport request.");
        // TpA lands on TpB's exact x 50.0, with no block centring.
        assertEquals(50.0, player("TpA").getX());
        // The bare /tpaccept takes the remaining /tpahere request and moves TpB to TpC at -40.0.
        // The second finds none left.
        out = run("TpB /tpaccept", "TpB /tpaccept");
        assertPrinted(out, "[TpC] [SOLEA API] TpB accepted your teleport request.");
        assertPrinted(out, "You have no pending teleport request.");
        assertEquals(-40.0, player("TpB").getX());
    }

    @Test
    void requestsAreDeniedOneOrAllAndCancelled() {
        run("join TpD", "join TpE", "join TpF", "console /solea tpa cooldown 0");
        // The bare /tpdeny is expected to deny TpE's later request, which leaves TpD's to be
        // accepted by name. /tpdeny all then clears both new requests, and /tpacancel withdraws
        // TpD's last one before TpF tries to accept.
        List<String> out = run("TpD /tpa TpF", "TpE /tpa TpF", "TpF /tpdeny", "TpF /tpaccept TpD", "TpD /tpa TpF",
                "TpE /tpa TpF", "TpF /tpdeny all", "TpD /tpa TpF", "TpD /tpacancel", "TpF /tpaccept");
        assertPrinted(out, "[TpE] [SOLEA API] TpF denied your teleport request.");
        assertPrinted(out, "[TpD] [SOLEA API] TpF accepted your teleport request.");
        assertPrinted(out, "Denied 2 teleport request(s).");
        assertPrinted(out, "[TpD] [SOLEA API] Your teleport requests were cancelled.");
        assertPrinted(out, "[TpF] [SOLEA API] You have no pending teleport request.");
    }

    @Test
    void requestsAreRefusedForSelfUnavailableTargetsCooldownAndRate() {
        run("join TpOp op", "join TpG", "join TpH");
        // Muted and frozen targets get the same refusal, counted twice below. A send right after
        // another is expected to hit the 3.0-second wait.
        List<String> out = run("TpG /tpa TpG", "TpG /tpa Nobody", "TpOp /mute TpH", "TpG /tpa TpH", "TpOp /unmute TpH",
                "TpOp /freeze TpH", "TpG /tpahere TpH", "TpOp /unfreeze TpH", "TpG /tpa TpH", "TpG /tpahere TpH");
        assertPrinted(out, "You can't send a request to yourself.");
        assertPrinted(out, "[TpG] No player was found");
        assertEquals(2, out.stream().filter(l -> l.contains("TpH can't receive teleport requests right now.")).count());
        assertPrinted(out, "Please wait 3.0 seconds before sending another request.");
        // The /tpa to TpOp succeeds and the /tpahere right after is over the limit of 2. This
        // shows that TpG's earlier send within the minute counts toward the rate.
        out = run("console /solea tpa cooldown 0", "console /solea tpa rate 2", "TpG /tpa TpOp", "TpG /tpahere TpOp");
        assertPrinted(out, "[TpG] [SOLEA API] Teleport request sent to TpOp.");
        assertPrinted(out, "Too many requests. You can send 2 per minute.");
    }

    @Test
    void anUnsafeSpotOrAQuitEndsTheRequest() {
        // TpJ stands at (20, 100, 20), and the request accepted there is cancelled as unsafe, so
        // TpI keeps its join x of 0.5. TpK quitting removes its pending request, so TpJ's last
        // /tpaccept finds nothing.
        run("join TpI", "join TpJ", "join TpK", "TpJ move 20 100 20");
        List<String> out = run("TpI /tpa TpJ", "TpJ /tpaccept", "TpK /tpa TpJ", "quit TpK", "TpJ /tpaccept");
        assertPrinted(out, "[TpI] [SOLEA API] The destination is not safe. Teleport cancelled.");
        assertPrinted(out, "[TpJ] [SOLEA API] You have no pending teleport request.");
        assertEquals(0.5, player("TpI").getX());
    }

    @Test
    void requestsExpireAfterTheConfiguredTime() throws Exception {
        Path cfg = runDir.resolve("config/SOLEA API/soleaapi-tpa.toml");
        // Replaces whatever number expirationSeconds holds with 5. The "wait 5.1" below passes
        // that limit so that both sides see the expiry.
        Files.writeString(cfg, Files.readString(cfg).replaceAll("expirationSeconds = \\d+", "expirationSeconds = 5"));
        restart();
        List<String> out = run("join TpL", "join TpM", "TpL /tpa TpM", "wait 5.1", "TpM /tpaccept");
        assertPrinted(out, "Expires in 5 seconds.");
        assertPrinted(out, "[TpL] [SOLEA API] Your teleport request to TpM expired.");
        assertPrinted(out, "[TpM] [SOLEA API] The teleport request from TpL expired.");
        assertPrinted(out, "You have no pending teleport request.");
    }
}
