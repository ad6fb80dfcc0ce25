/*
 * Checks the player trade flow: a /trade request and its acceptance, then a shared menu driven by
 * slot clicks where each side places items and types a money offer in chat. It also checks the
 * swap of items and balances at the end. The second test checks that denying, closing the menu, a
 * cancel click and quitting end the trade and give each offered item back to its owner.
 */
package com.mivivio.soleaapi.trade;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class TradeTest extends ServerTest {

    @Test
    void playersSwapOfferedItemsAndMoney() {
        run("join TrA", "join TrB", "TrA give minecraft:diamond 5", "TrA give minecraft:emerald 3",
                "TrB give minecraft:gold_ingot 7");
        // The first /trade is refused until the trade gamerule is set. Both balances start at 50
        // so the money offers can be checked.
        List<String> out = run("TrA /trade TrB", "console /gamerule trade true", "console /gamerule moneysystem true",
                "console /money set TrA 50", "console /money set TrB 50", "TrA /trade TrA", "TrA /trade Nobody",
                "TrA /trade TrB", "TrB /tradeaccept TrA");
        assertPrinted(out, "[TrA] [SOLEA API] Trading is disabled.");
        assertPrinted(out, "[TrA] [SOLEA API] You can't trade with yourself.");
        assertPrinted(out, "[TrA] No player was found");
        assertPrinted(out, "[TrB] [SOLEA API] \nTrA wants to trade with you.\n  > [Accept]   |   [Deny]");
        assertPrinted(out, "[TrB] [SOLEA API] Trade opened with TrA.");
        // TrA may fill only the left offer slots; slot 14 is TrB's
        out = run("TrA click 81", "TrA click 14", "TrA click 10", "TrA click 82", "TrA click 11", "TrB click 81",
                "TrB click 14", "TrB click 43", "TrB say 60", "TrB click 43", "TrB say 12.5", "TrA click 37",
                "TrA say 0", "TrA click 46", "TrB click 52");
        assertPrinted(out, "[TrB] [SOLEA API] You don't have that much. Your balance: $50.00");
        assertPrinted(out, "  43 minecraft:gold_ingot x1 \"TrB offers $12.50\"");
        assertPrinted(out, "[TrA] [SOLEA API] Your money offer is now $0.00.");
        assertNotPrinted(out, "  14 minecraft:diamond");
        assertPrinted(out, "  14 minecraft:gold_ingot x7");
        assertPrinted(out, "[TrA] [SOLEA API] Trade complete!");
        out = run("show TrA", "show TrB", "TrA /money", "TrB /money");
        // show lists each player's inventory. TrA is expected to hold the gold in slot 0, and TrB
        // the diamonds in slot 0 and the emeralds in slot 1.
        assertPrinted(out, "[console]   0 minecraft:gold_ingot x7");
        assertPrinted(out, "[console]   0 minecraft:diamond x5");
        assertPrinted(out, "[console]   1 minecraft:emerald x3");
        assertPrinted(out, "[TrA] [SOLEA API] Your balance: $62.50");
        assertPrinted(out, "[TrB] [SOLEA API] Your balance: $37.50");
    }

    @Test
    void denyCancelCloseAndQuitEndTheTradeAndReturnOffers() {
        run("join TrC", "join TrD", "console /gamerule trade true", "TrC give minecraft:diamond 5",
                "TrD give minecraft:emerald 2");
        // The /tradeaccept after /tradedeny finds no request left. On the second request, TrC
        // offers diamonds and closes the menu, and the diamonds are expected back in TrC's slot 0.
        List<String> out = run("TrC /trade TrD", "TrD /tradedeny", "TrD /tradeaccept TrC", "TrC /trade TrD",
                "TrD /tradeaccept TrC", "TrC click 81", "TrC click 10", "TrC close", "show TrC");
        assertPrinted(out, "[TrC] [SOLEA API] TrD denied your trade request.");
        assertPrinted(out, "[TrD] [SOLEA API] You have no trade request from TrC.");
        assertPrinted(out, "[TrD] [SOLEA API] The trade was cancelled.");
        assertPrinted(out, "[console]   0 minecraft:diamond x5");
        // Here TrD offers emeralds and TrC's click 49 ends the trade, so the emeralds return to
        // TrD.
        out = run("TrC /trade TrD", "TrD /tradeaccept TrC", "TrD click 81", "TrD click 16", "TrC click 49", "show TrD");
        assertPrinted(out, "[TrC] [SOLEA API] The trade was cancelled.");
        assertPrinted(out, "[console]   0 minecraft:emerald x2");
        // A new /trade to TrD while it is trading is refused. TrD quitting cancels the trade, and
        // after rejoining TrD again holds both emeralds.
        out = run("TrC /trade TrD", "TrD /tradeaccept TrC", "TrD click 81", "TrD click 16", "TrC /trade TrD",
                "quit TrD", "join TrD", "show TrD");
        assertPrinted(out, "[TrC] [SOLEA API] That player is already trading.");
        assertPrinted(out, "[TrC] [SOLEA API] Your trade partner left. The trade was cancelled.");
        assertPrinted(out, "[console]   0 minecraft:emerald x2");
    }
}
