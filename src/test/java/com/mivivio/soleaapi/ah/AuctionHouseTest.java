/*
 * Drives the auction house (/ah) through console lines. Sellers list items from the sell screen
 * with a chat price prompt, and buyers click listings, paying the price while the seller gets it
 * less tax. The tests check price checks, sorting, refused purchases, and items returned on Back,
 * cancel, expiry and offline sellers. They also check the per-player listing limit read from the
 * config file, and the menu type SoleaGuiMenu reports for its row count.
 */
package com.mivivio.soleaapi.ah;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.ah.data.AhListing;
import com.mivivio.soleaapi.ah.data.AhSavedData;
import com.mivivio.soleaapi.menu.SoleaGuiMenu;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.MenuType;

import org.junit.jupiter.api.Test;

class AuctionHouseTest extends ServerTest {

    /** The seller puts the stack in hotbar slot HOTBAR up for sale at PRICE through the sell screen. */
    private List<String> list(String seller, int hotbar, String price) {
        // 81 + hotbar is that hotbar slot under the 54 chest slots; clicks 81 then 22 carry the
        // stack into the sell slot, and 31 opens the price prompt.
        return run(seller + " /ah", seller + " click 49", seller + " click " + (81 + hotbar), seller + " click 22",
                seller + " click 31", seller + " say " + price, seller + " click 49", seller + " close");
    }

    @Test
    void sellersListAndBuyersPayThePriceLessTax() {
        run("join AhSel", "join AhBuy", "AhSel give minecraft:diamond 5", "AhSel give minecraft:emerald 3");
        // The first /ah comes before moneysystem is on. The sell screen then refuses confirm with
        // no price, and the prompt refuses abc and 200000 before taking 12.50.
        List<String> out = run("AhSel /ah", "console /gamerule moneysystem true", "console /money set AhBuy 100",
                "AhSel /ah", "AhSel click 49", "AhSel click 81", "AhSel click 22", "AhSel click 49", "AhSel click 31",
                "AhSel say abc", "AhSel click 31", "AhSel say 200000", "AhSel click 31", "AhSel say 12.50",
                "AhSel click 49", "AhSel close");
        assertPrinted(out, "[AhSel] [SOLEA API] The auction house needs the money system.");
        assertPrinted(out, "[AhSel] [SOLEA API] Set a price first.");
        assertPrinted(out, "[AhSel] [SOLEA API] Invalid price.");
        assertPrinted(out, "[AhSel] [SOLEA API] The price must be between $0.01 and $100,000.00.");
        assertPrinted(out, "[AhSel] [SOLEA API] Item listed for $12.50.");
        list("AhSel", 1, "7");
        out = run("AhBuy /ah", "AhBuy click 48", "AhBuy click 48");
        // Before the sort button is clicked, the emerald listing is in slot 0; two clicks on the
        // compass at 48 switch to highest price, putting the $12.50 diamonds first.
        assertPrinted(out, "  0 minecraft:emerald x3 | Seller: AhSel | Price: $7.00 | Expires in: 4");
        assertPrinted(out, "  48 minecraft:compass x1 \"Sort: highest price\"");
        assertPrinted(out, "  0 minecraft:diamond x5 | Seller: AhSel | Price: $12.50");
        out = run("AhBuy click 1", "AhBuy click 0", "AhBuy close", "show AhBuy", "AhBuy /money", "AhSel /money");
        assertPrinted(out, "[AhBuy] [SOLEA API] You paid $12.50 for Diamond.");
        assertPrinted(out, "[AhBuy] [SOLEA API] You paid $7.00 for Emerald.");
        // The emeralds take slot 0, so the diamonds land in slot 1.
        assertPrinted(out, "[console]   1 minecraft:diamond x5");
        // 100 - 12.50 - 7.00 leaves $80.50.
        assertPrinted(out, "[AhBuy] [SOLEA API] Your balance: $80.50");
        // 5% tax, rounded down: 6.65 + 11.88
        assertPrinted(out, "[AhSel] [SOLEA API] Your balance: $18.53");
    }

    @Test
    void refusedPurchasesAndBackKeepListingsAndItems() {
        // AhFull's 2240 cobblestone fill 35 slots and the 62 diamonds the last one, so a stack of
        // 5 more diamonds does not fit.
        run("join AhS2", "join AhPoor", "join AhFull", "console /gamerule moneysystem true", "console /money set AhFull 50",
                "AhS2 give minecraft:diamond 5", "AhFull give minecraft:cobblestone 2240", "AhFull give minecraft:diamond 62");
        list("AhS2", 0, "10");
        List<String> out = run("AhS2 /ah", "AhS2 click 0", "AhPoor /ah", "AhPoor click 0", "AhFull /ah",
                "AhFull click 0", "show AhFull", "AhFull /money");
        assertPrinted(out, "[AhS2] [SOLEA API] You can't buy your own listing.");
        assertPrinted(out, "[AhPoor] [SOLEA API] You don't have enough money.");
        assertPrinted(out, "[AhFull] [SOLEA API] Your inventory is full.");
        assertPrinted(out, "[console]   35 minecraft:diamond x62");
        assertPrinted(out, "[AhFull] [SOLEA API] Your balance: $50.00");
        // The listing is still there after all three refused buys.
        assertPrinted(run("AhS2 /ah"), "  0 minecraft:diamond x5 | Your listing");
        // A shift-click out of the sell slot keeps the item; Back hands it back, once
        out = run("AhPoor give minecraft:emerald 2", "AhPoor /ah", "AhPoor click 49", "AhPoor click 81",
                "AhPoor click 22", "AhPoor click 22 0 shift", "AhPoor click 31", "AhPoor say 5", "AhPoor click 45", "AhPoor close", "show AhPoor");
        // Two emeralds in slot 0 and nothing in slot 1 show Back returned them without a copy.
        assertPrinted(out, "[console]   0 minecraft:emerald x2");
        assertNotPrinted(out, "[console]   1 ");
    }

    @Test
    void listingsAreCancelledExpireAndReturnToOfflineSellersUpToTheLimit() throws IOException {
        run("console /gamerule moneysystem true");
        // The listing limit lives in the mod's TOML config, so the file is edited and the server
        // restarted before the limit is used.
        Path cfg = runDir.resolve("config/SOLEA API/soleaapi-ah.toml");
        Files.writeString(cfg, Files.readString(cfg).replace("maxListingsPerPlayer = 10", "maxListingsPerPlayer = 1"));
        restart();
        run("join AhS3", "join AhOther", "AhS3 give minecraft:diamond 4");
        list("AhS3", 0, "3");
        List<String> out = run("AhS3 /ah", "AhS3 click 50", "AhS3 click 0", "AhS3 close", "show AhS3");
        assertPrinted(out, "[AhS3] [SOLEA API] Listing cancelled. The item was returned to you.");
        assertPrinted(out, "[console]   0 minecraft:diamond x4");
        list("AhS3", 0, "3");
        run("AhS3 give minecraft:emerald 2");
        // With the limit at 1, a second active listing is refused.
        assertPrinted(list("AhS3", 0, "4"), "[AhS3] [SOLEA API] You have too many active listings.");
        // AhOther is not an op, so only the console's expiretime change goes through.
        out = run("AhOther /solea edit ah expiretime 1", "console /solea edit ah expiretime 1", "quit AhS3");
        assertPrinted(out, "[AhOther] Incorrect argument for command");
        assertPrinted(out, "[console] [SOLEA API] Auction listings now expire after 1 minutes.");
        // Moving each listing's creation time back 60 000 ms, one minute, expires it without
        // waiting.
        for (AhListing l : AhSavedData.get(ds.server()).view().all()) l.createdAtMs -= 60_000;
        assertNotPrinted(run("AhOther /ah"), "minecraft:diamond");
        // The expired diamonds leave the market, are not handed back on rejoin, and come back only
        // once AhS3 opens /ah.
        assertNotPrinted(run("join AhS3", "show AhS3"), "minecraft:diamond");
        assertPrinted(run("AhS3 /ah", "AhS3 close", "show AhS3"), "[console]   0 minecraft:diamond x4");
    }

    @Test
    void theSharedMenuTellsTheClientItsRowCount() {
        run("join AhRows");
        Inventory inv = player("AhRows").getInventory();
        // Row counts 2 and 4 give the 9x2 and 9x4 menu types, so the client draws that many rows.
        assertEquals(MenuType.GENERIC_9x2, new SoleaGuiMenu(1, inv, new SimpleContainer(18), 2, slot -> true).getType());
        assertEquals(MenuType.GENERIC_9x4, new SoleaGuiMenu(2, inv, new SimpleContainer(36), 4, slot -> true).getType());
    }
}
