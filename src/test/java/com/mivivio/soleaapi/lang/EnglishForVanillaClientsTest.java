package com.mivivio.soleaapi.lang;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.command.util.PrefixUtil;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.junit.jupiter.api.Test;

/** Vanilla clients get solea.* messages as English from en_us.json with colours; clients with the mod get translatable components. */
class EnglishForVanillaClientsTest extends ServerTest {

    private static boolean hasSoleaKey(Component c) {
        if (c.getContents() instanceof TranslatableContents tc && tc.getKey().startsWith("solea.")) return true;
        return c.getSiblings().stream().anyMatch(EnglishForVanillaClientsTest::hasSoleaKey);
    }

    private static String colourOf(Component c, String text) {
        if (c.getContents().toString().contains(text) && c.getStyle().getColor() != null) return c.getStyle().getColor().serialize();
        return c.getSiblings().stream().map(s -> colourOf(s, text)).filter(s -> s != null).findFirst().orElse(null);
    }

    @Test
    void eachClientGetsItsKindOfMessage() {
        List<String> out = run("join LangVan", "join LangMod mod", "LangVan /solea version", "LangMod /solea version");
        assertPrinted(out, "[LangVan] [SOLEA API] Solea API version");
        assertPrinted(out, "[LangMod] [SOLEA API] Solea API version");
        var van = player("LangVan");
        var mod = player("LangMod");
        assertFalse(SoleaClientPresence.hasClientMod(van));
        assertTrue(SoleaClientPresence.hasClientMod(mod));

        Component english = PrefixUtil.line(van, "solea.troll.fake_ban.message");
        assertEquals("[SOLEA API] You have been banned from this server.", english.getString());
        assertFalse(hasSoleaKey(english));
        assertEquals("red", colourOf(english, "You have been banned"));
        Component nested = PrefixUtil.line(van, "solea.prefix.changed", Component.translatable("solea.version", "9"));
        assertEquals("[SOLEA API] Prefix changed to Solea API version 9.", nested.getString());
        assertFalse(hasSoleaKey(nested));

        assertTrue(hasSoleaKey(PrefixUtil.line(mod, "solea.troll.fake_ban.message")));
        // vanilla keys stay translatable for every client
        Component vanillaKey = SoleaComponents.forPlayer(van, Component.translatable("block.minecraft.set_spawn"));
        assertEquals("block.minecraft.set_spawn", ((TranslatableContents) vanillaKey.getContents()).getKey());
    }
}
