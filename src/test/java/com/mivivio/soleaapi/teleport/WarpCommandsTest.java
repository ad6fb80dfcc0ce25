/*
 * Drives the server console to check warp handling end to end: an op sets nine warps at known x
 * positions, a non-op is refused /setwarp, lists both pages, misses an unknown name, waits out a
 * countdown to w7 and is checked by position, then w9 is deleted twice.
 */
package com.mivivio.soleaapi.teleport;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class WarpCommandsTest extends ServerTest {

    @Test
    void warpsAreSetListedByPageUsedAndDeleted() {
        run("join WaOp op", "join WaBea");
        List<String> out = run("WaBea /warp");
        assertPrinted(out, "There are no warps.");
        // Warp wN is set with the op standing at x = N.
        for (int i = 1; i <= 9; i++) run("WaOp move " + i + " 65 5", "WaOp /setwarp w" + i);
        // WaOp deletes w9 before the console tries, so the console gets the not-found reply.
        out = run("WaBea /setwarp mine", "WaBea /warp", "WaBea /warp page 2", "WaBea /warp nope", "WaBea /warp w7",
                "tick 60", "WaOp /delwarp w9", "console /delwarp w9", "WaBea /delwarp w8");
        assertPrinted(out, "[WaBea] Unknown or incomplete command");
        assertPrinted(out, "Warps [1/2]\n  - w1 [Teleport]");
        assertPrinted(out, "Warps [2/2]\n  - w9 [Teleport]");
        assertPrinted(out, "Warp nope does not exist.");
        assertPrinted(out, "Teleporting in 3...");
        assertPrinted(out, "Teleported to warp w7.");
        assertPrinted(out, "[WaOp] [SOLEA API] Warp w9 deleted.");
        assertPrinted(out, "[console] [SOLEA API] Warp w9 does not exist.");
        assertEquals(7.0, player("WaBea").getX());
    }
}
