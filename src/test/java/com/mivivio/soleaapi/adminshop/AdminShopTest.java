/*
 * Drives the admin shop through console lines. An op builds categories and entries in the /solea
 * edit adminshop editor with slot clicks and chat prompts, and other players buy and sell through
 * /shop. Most tests first stock the shop with stockShop, then read the slot listings and chat
 * lines the server prints. The tests cover prompts and deletes, quantity buttons, dynamic prices,
 * an entry editor left with Esc, item slots that keep nothing, and a purchase refused for lack of
 * space.
 */
package com.mivivio.soleaapi.adminshop;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class AdminShopTest extends ServerTest {

    /** The admin adds a category holding diamonds at $10, sold back at 50%. */
    private List<String> stockShop(String admin) {
        // Click 81 is 54 chest slots plus 27 main-inventory slots, the first hotbar slot, where
        // the given diamond sits; the chat answers 10 and 50 fill the prompts opened by clicks 35
        // and 37.
        return run("join " + admin + " op", "console /gamerule moneysystem true", "console /gamerule adminshop true",
                admin + " /solea edit adminshop", admin + " click 49", admin + " click 49",
                admin + " give minecraft:diamond 1", admin + " click 81", admin + " click 22",
                admin + " click 35", admin + " say 10", admin + " click 37", admin + " say 50", admin + " click 49",
                admin + " close");
    }

    @Test
    void editorBuildsCategoriesAndEntriesThroughChatPrompts() {
        List<String> out = stockShop("ShAdm");
        // A 50% ratio of the $10 price gives the $5.00 sell price.
        assertPrinted(out, "[ShAdm] [SOLEA API] Sell ratio set to 50.00% (sell price: $5.00).");
        assertPrinted(out, "  18 minecraft:diamond x1 \"Mode: BOTH\"");
        // ShPeon is not an op, so its editor command is refused; then 0.8x is taken as the min,
        // 0.5 is refused as a max below it, cancel is answered, and 2x is accepted.
        out = run("join ShPeon", "ShPeon /solea edit adminshop", "ShAdm /solea edit adminshop", "ShAdm click 10",
                "ShAdm click 8", "ShAdm say &aGems", "ShAdm click 18", "ShAdm click 39", "ShAdm say 0.8x",
                "ShAdm click 41", "ShAdm say 0.5", "ShAdm click 41", "ShAdm say cancel", "ShAdm click 41",
                "ShAdm say 2x", "ShAdm click 49", "ShAdm click 53");
        assertPrinted(out, "[ShPeon] Incorrect argument for command");
        assertPrinted(out, "[ShAdm] [SOLEA API] Multiplier set to 0.80x.");
        assertPrinted(out, "[ShAdm] [SOLEA API] The max multiplier cannot be lower than the min multiplier.");
        assertPrinted(out, "[ShAdm] [SOLEA API] Cancelled.");
        assertPrinted(out, "  41 minecraft:copper_ingot x1 \"Max price multiplier: 2.00x\"");
        // The &a colour code is not part of the printed name.
        assertPrinted(out, "  10 minecraft:chest x1 \"Gems\"");
        // right-click deletes a category with its entries
        out = run("ShAdm click 10 1");
        assertNotPrinted(out, "Gems");
    }

    @Test
    void playersBuyAndSellWithTheQuantityButtons() {
        stockShop("ShAdm2");
        // /shop is first tried with adminshop off to get the disabled message, then again once the
        // balance is $100.
        List<String> out = run("join ShBuyer", "console /gamerule adminshop false", "ShBuyer /shop", "console /gamerule adminshop true",
                "console /money set ShBuyer 100", "ShBuyer /shop", "ShBuyer click 10", "ShBuyer click 10",
                "ShBuyer click 42", "ShBuyer click 49", "ShBuyer click 38", "ShBuyer click 41", "ShBuyer click 49",
                "ShBuyer click 24", "ShBuyer click 39", "ShBuyer click 49", "ShBuyer close", "show ShBuyer",
                "ShBuyer /money");
        assertPrinted(out, "[ShBuyer] [SOLEA API] The admin shop is disabled.");
        assertPrinted(out, "  10 minecraft:diamond x1 | Buy: $10.00 | Sell: $5.00");
        // A total of $110.00 is more than the $100 balance, so the first confirm is refused.
        assertPrinted(out, "  40 minecraft:gold_ingot x1 \"Total cost: $110.00\"");
        assertPrinted(out, "[ShBuyer] [SOLEA API] You don't have enough money.");
        assertPrinted(out, "[ShBuyer] [SOLEA API] Bought 2 item(s) for $20.00.");
        assertPrinted(out, "[ShBuyer] [SOLEA API] Sold 1 item(s) for $5.00.");
        assertPrinted(out, "[console]   0 minecraft:diamond x1");
        // 100 - 20 for two bought + 5 for one sold back leaves $85.00.
        assertPrinted(out, "[ShBuyer] [SOLEA API] Your balance: $85.00");
    }

    @Test
    void dynamicPricesMoveWithEachUnitAndDriftBack() {
        stockShop("ShAdm3");
        run("join ShDyn", "console /money set ShDyn 1000", "console /gamerule DynamicEconomy true");
        // With DynamicEconomy on, the 11 units are charged 11 × $10, and the buy price afterwards
        // is $11.65.
        List<String> out = run("ShDyn /shop", "ShDyn click 10", "ShDyn click 10", "ShDyn click 42", "ShDyn click 49",
                "ShDyn click 45");
        assertPrinted(out, "[ShDyn] [SOLEA API] Bought 11 item(s) for $110.00.");
        // $5.82 is half of $11.65 at two decimals.
        assertPrinted(out, "  10 minecraft:diamond x1 | Buy: $11.65 | Sell: $5.82");
        // 1200 ticks is one minute at 20 ticks per second, after which the price has drifted back
        // to $11.60.
        out = run("ShDyn close", "tick 1200", "ShDyn /shop", "ShDyn click 10");
        assertPrinted(out, "  10 minecraft:diamond x1 | Buy: $11.60 | Sell: $5.80");
    }

    @Test
    void anEntryEditorLeftWithEscIsNotShownForAnotherEntry() {
        stockShop("ShAdm5");
        List<String> out = run("ShAdm5 give minecraft:emerald 1", "ShAdm5 /solea edit adminshop", "ShAdm5 click 10",
                "ShAdm5 click 49", "ShAdm5 click 82", "ShAdm5 click 22", "ShAdm5 click 49");
        // Which entry shows in slot 18 depends on the shop's order, so the last Mode line for slot
        // 18 decides which item is first and which is second.
        String first = out.stream().filter(l -> l.startsWith("  18 ") && l.contains("Mode")).reduce((a, b) -> b).orElseThrow()
                .contains("diamond") ? "diamond" : "emerald";
        String second = first.equals("diamond") ? "emerald" : "diamond";
        // After closing the first entry's editor, reopening and clicking slot 19 must show the
        // second entry's item in slot 22.
        out = run("ShAdm5 click 18", "ShAdm5 close", "ShAdm5 /solea edit adminshop", "ShAdm5 click 10", "ShAdm5 click 19");
        assertPrinted(out, "  22 minecraft:" + second);
        // delete removes the entry shown, and only that one
        out = run("ShAdm5 click 45");
        assertPrinted(out, "  18 minecraft:" + first);
        assertNotPrinted(out, "minecraft:" + second);
    }

    @Test
    void theEditorsItemSlotsNeitherHandOutNorKeepItems() {
        // a stack placed in the item slot comes back; an empty-handed click on a shown item takes nothing
        List<String> out = run("join ShAdm6 op", "console /gamerule moneysystem true", "ShAdm6 /solea edit adminshop",
                "ShAdm6 click 49", "ShAdm6 click 49", "ShAdm6 give minecraft:emerald 64", "ShAdm6 click 81",
                "ShAdm6 click 22", "ShAdm6 click 22", "ShAdm6 click 82", "ShAdm6 click 49", "ShAdm6 click 4",
                "ShAdm6 click 83", "ShAdm6 click 81", "ShAdm6 click 4", "ShAdm6 close", "show ShAdm6");
        // The 64 emeralds back in slot 0, with slots 1 and 2 empty, show the stack was neither
        // split nor copied.
        assertPrinted(out, "  18 minecraft:emerald x1 \"Mode: BOTH\"");
        assertPrinted(out, "  4 minecraft:emerald x1");
        assertPrinted(out, "[console]   0 minecraft:emerald x64");
        assertNotPrinted(out, "[console]   1 ");
        assertNotPrinted(out, "[console]   2 ");
    }

    @Test
    void aPurchaseThatDoesNotFitGivesAndChargesNothing() {
        stockShop("ShAdm4");
        // 2240 cobblestone is 35 full stacks of 64, and the 60 diamonds take the last slot, so
        // only 4 more diamonds fit.
        run("join ShFull", "console /money set ShFull 100", "ShFull give minecraft:cobblestone 2240",
                "ShFull give minecraft:diamond 60", "ShFull /shop", "ShFull click 10", "ShFull click 10");
        List<String> out = run("ShFull click 41", "ShFull click 41", "ShFull click 41", "ShFull click 41",
                "ShFull click 49", "show ShFull", "ShFull /money");
        // Four clicks on 41 raise the quantity past what fits, so the confirm gives nothing and
        // keeps the $100.
        assertPrinted(out, "[ShFull] [SOLEA API] Your inventory is full.");
        assertPrinted(out, "[console]   35 minecraft:diamond x60");
        assertPrinted(out, "[ShFull] [SOLEA API] Your balance: $100.00");
        out = run("ShFull click 39", "ShFull click 49", "show ShFull");
        // Click 39 lowers the quantity to 4, which fills slot 35 to 64.
        assertPrinted(out, "[ShFull] [SOLEA API] Bought 4 item(s) for $40.00.");
        assertPrinted(out, "[console]   35 minecraft:diamond x64");
    }
}
