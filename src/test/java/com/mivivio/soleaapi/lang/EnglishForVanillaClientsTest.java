/*
 * Checks two forms of solea.* messages. A client that joined without "mod" gets them as coloured
 * English text, and a client that joined with it gets translatable components. Two recursive
 * helpers walk the component trees. One finds any solea.* key in the contents, the hover text or
 * the siblings. The other finds the colour of the part that holds a given text. Vanilla
 * translation keys stay translatable for both kinds of client.
 */
package com.mivivio.soleaapi.lang;

import static org.junit.jupiter.api.Assertions.*;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.command.util.TextUtils;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.contents.TranslatableContents;

import org.junit.jupiter.api.Test;

/** Vanilla clients get solea.* messages as English from en_us.json with colours; clients with the mod get translatable components. */
class EnglishForVanillaClientsTest extends ServerTest {

    /**
     * Checks the component itself, then the Component in its SHOW_TEXT hover event, then every
     * sibling, depth first. A single solea.* key anywhere makes the result true, so false means
     * the whole tree, hovers included, was resolved.
     */
    private static boolean hasSoleaKey(Component c) {
        if (c.getContents() instanceof TranslatableContents tc && tc.getKey().startsWith("solea.")) return true;
        HoverEvent hover = c.getStyle().getHoverEvent();
        if (hover != null && hover.getValue(HoverEvent.Action.SHOW_TEXT) instanceof Component t && hasSoleaKey(t)) return true;
        return c.getSiblings().stream().anyMatch(EnglishForVanillaClientsTest::hasSoleaKey);
    }

    /**
     * Returns the serialized colour of the first part, depth first, whose contents' string form
     * contains the text and that has a colour set. It returns null when no part matches, so a text
     * with no coloured part fails the assertEquals that calls it.
     */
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
        // The argument is itself a solea.* translatable, so it must be resolved inside the outer
        // line. For example, solea.version with "9" becomes "Solea API version 9".
        Component nested = PrefixUtil.line(van, "solea.prefix.changed", Component.translatable("solea.version", "9"));
        assertEquals("[SOLEA API] Prefix changed to Solea API version 9.", nested.getString());
        assertFalse(hasSoleaKey(nested));

        assertTrue(hasSoleaKey(PrefixUtil.line(mod, "solea.troll.fake_ban.message")));
        // vanilla keys stay translatable for every client
        Component vanillaKey = SoleaComponents.forPlayer(van, Component.translatable("block.minecraft.set_spawn"));
        assertEquals("block.minecraft.set_spawn", ((TranslatableContents) vanillaKey.getContents()).getKey());
    }

    /** Hover texts of clickable lines, the trade request and the trade screen's shared buttons. */
    @Test
    void hoverTextsAndTheTradeScreenAreEnglishToo() {
        // After the request and the accept, HovVan has the trade screen open, so slot 49 of its
        // menu holds the cancel button read below.
        run("join HovVan", "join HovMod mod", "console /gamerule trade true", "HovMod /trade HovVan", "HovVan /tradeaccept HovMod");
        var van = player("HovVan");
        // Request lines carry hover texts, so a false result also covers their hovers. The same
        // tpa line built for HovMod keeps its keys.
        assertFalse(hasSoleaKey(TextUtils.tpaRequestMessage(van, "HovMod", 60)));
        assertFalse(hasSoleaKey(TextUtils.tradeRequestMessage(van, "HovMod")));
        assertTrue(hasSoleaKey(TextUtils.tpaRequestMessage(player("HovMod"), "HovVan", 60)));
        Component cancel = van.containerMenu.slots.get(49).getItem().get(DataComponents.CUSTOM_NAME);
        assertEquals("Cancel trade", cancel.getString());
        assertFalse(hasSoleaKey(cancel));
    }
}
