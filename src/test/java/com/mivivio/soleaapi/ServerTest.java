package com.mivivio.soleaapi;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.DedicatedServer;
import standin.Out;

/** Boots the stand-in dedicated server with the mod in a fresh folder and drives it through its console. */
public abstract class ServerTest {

    @TempDir
    protected Path runDir;
    protected DedicatedServer ds;

    @BeforeEach
    void boot() {
        ds = DedicatedServer.start(runDir);
    }

    @AfterEach
    void shutdown() {
        if (ds != null) ds.stop();
    }

    /** Restarts the server on the same folder, as an owner stopping and starting it. */
    protected void restart() {
        ds.stop();
        ds = DedicatedServer.start(runDir);
    }

    /** Runs console lines and returns what was printed meanwhile. */
    protected List<String> run(String... lines) {
        int from = Out.LINES.size();
        for (String line : lines) ds.exec(line);
        synchronized (Out.LINES) {
            return new ArrayList<>(Out.LINES.subList(from, Out.LINES.size()));
        }
    }

    protected ServerPlayer player(String name) {
        return ds.server().getPlayerList().getPlayerByName(name);
    }

    /** Asserts that some printed line contains the text and returns it. */
    protected static String assertPrinted(List<String> out, String text) {
        String hit = out.stream().filter(l -> l.contains(text)).findFirst().orElse(null);
        assertTrue(hit != null, "no line with \"" + text + "\" in:\n" + String.join("\n", out));
        return hit;
    }

    protected static void assertNotPrinted(List<String> out, String text) {
        assertTrue(out.stream().noneMatch(l -> l.contains(text)), "unexpected \"" + text + "\" in:\n" + String.join("\n", out));
    }
}
