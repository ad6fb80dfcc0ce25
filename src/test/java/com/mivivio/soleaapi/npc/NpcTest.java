/*
 * Drives the NPC features through the ServerTest script runner. Each run call takes lines such as
 * "join", "click", "say" or "interact" and returns the printed output, which assertPrinted and
 * assertNotPrinted then search. Menu clicks are slot numbers, and "say" answers a chat prompt
 * opened by the editor. The tests cover the /npc command, the placement stick, the editor, item
 * and money trades, command and message NPCs with a cooldown, respawning and deletion. Some tests
 * read or change NpcSavedData directly, either to check a record or to set one up without the
 * editor.
 */
package com.mivivio.soleaapi.npc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.npc.data.NpcTrade;
import com.mivivio.soleaapi.npc.data.NpcTradeKind;
import com.mojang.brigadier.suggestion.Suggestion;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class NpcTest extends ServerTest {

    @Test
    void npcCommands() {
        // NcPlayer is not op, so /npc is unknown to them. "sam" clashes with "Sam", so names are
        // compared without case. The console has no position, so its create is refused. Tom is
        // made at 5 65 5 after the move, and "click 1" in the list opens Tom's editor.
        List<String> out = run("join NcAdmin op", "join NcPlayer", "NcAdmin /npc", "NcPlayer /npc",
                "NcAdmin /npc create Sam", "NcAdmin /npc create sam", "console /npc create Zed",
                "NcAdmin move 5 65 5", "NcAdmin /npc create Tom", "NcAdmin /npc menu", "NcAdmin click 1",
                "NcAdmin /npc stick", "console /npc reload", "NcAdmin /npc tp Sam", "NcAdmin /npc tp Nobody",
                "console /npc delete Tom", "entities");
        assertPrinted(out, "[NcAdmin] [SOLEA API] NPC commands:");
        assertPrinted(out, "[NcPlayer] Unknown or incomplete command");
        assertPrinted(out, "NPC Sam created.");
        assertPrinted(out, "An NPC named sam already exists.");
        assertPrinted(out, "[console] A player is required");
        assertPrinted(out, "  1 minecraft:villager_spawn_egg x1 \"Tom\"");
        assertPrinted(out, "[NcAdmin menu] Edit NPC: Tom");
        assertPrinted(out, "[console] [SOLEA API] NPCs reloaded.");
        assertPrinted(out, "[NcAdmin] [SOLEA API] Teleported to NPC Sam.");
        assertPrinted(out, "[NcAdmin] [SOLEA API] NPC not found.");
        assertPrinted(out, "[console] [SOLEA API] NPC Tom deleted.");
        // Sam and Tom were created and Tom was deleted, so exactly one villager line is left in
        // the entity list.
        assertEquals(1, out.stream().filter(l -> l.contains("minecraft:villager ")).count());
        // Sam was created where NcAdmin first stood, before the move to 5 65 5, so "tp Sam" brings
        // the admin back to x 0.5.
        assertEquals(0.5, player("NcAdmin").getX());
        // "/npc stick" puts the placement stick in hotbar slot 0.
        assertTrue(NpcStick.isNpcStick(player("NcAdmin").getInventory().getItem(0)));
        var dispatcher = ds.server().getCommands().getDispatcher();
        // The completions after "npc tp " list only Sam, because Tom was deleted earlier in the
        // script.
        var parse = dispatcher.parse("npc tp ", player("NcAdmin").createCommandSourceStack());
        assertEquals(List.of("Sam"), dispatcher.getCompletionSuggestions(parse).join().getList().stream().map(Suggestion::text).toList());
    }

    @Test
    void perWorldLimitRefusesTheCommandAndTheStick() throws Exception {
        Path toml;
        // Finds the generated NPC config somewhere under the run directory; orElseThrow fails the
        // test if the server did not write it.
        try (Stream<Path> files = Files.walk(runDir)) {
            toml = files.filter(p -> p.endsWith("soleaapi-npc.toml")).findFirst().orElseThrow();
        }
        // Lowers maxPerWorld from 200 to 1; the restart is needed for the server to read the
        // changed file.
        Files.writeString(toml, Files.readString(toml).replace("maxPerWorld = 200", "maxPerWorld = 1"));
        restart();
        List<String> out = run("join LmAdmin op", "LmAdmin /npc create One", "LmAdmin /npc create Two",
                "LmAdmin /npc stick", "LmAdmin use 3 64 3");
        assertPrinted(out, "NPC One created.");
        // With a limit of 1, both the second create and the stick use are refused, so the refusal
        // message is printed exactly twice.
        assertEquals(2, out.stream().filter(l -> l.equals("[LmAdmin] [SOLEA API] The NPC limit has been reached.")).count());
    }

    @Test
    void stickPlacesAnNpcAndOpensItsEditorForAdminsOnly() {
        run("join StAdmin op", "join StUser");
        // StUser holds a stick but is not op, so their use must be cancelled and must place
        // nothing.
        player("StUser").getInventory().add(NpcStick.create());
        List<String> out = run("StAdmin /npc stick", "StAdmin use 3 64 3", "StAdmin close", "StAdmin interact npc_1",
                "StUser use 6 64 6", "StUser interact npc_1", "entities");
        assertPrinted(out, "[StAdmin] [SOLEA API] NPC npc_1 placed.");
        // The editor opens twice: once when the stick places npc_1 and again on the later
        // interact.
        assertEquals(2, out.stream().filter(l -> l.equals("[StAdmin menu] Edit NPC: npc_1")).count());
        // Using the stick on the block at 3 64 3 stands the villager at the block centre, one
        // block up: 3.5 65 3.5.
        assertPrinted(out, "minecraft:villager 3.5 65 3.5 in minecraft:overworld \"npc_1\"");
        assertPrinted(out, "[console] StUser use cancelled");
        assertNotPrinted(out, "[StUser menu]");
        // StUser's use must not have placed a second NPC, so no npc_2 exists.
        assertNotPrinted(out, "npc_2");
    }

    @Test
    void editorChangesTheNpcAndAsksInChat() {
        List<String> out = run("join EdAdmin op", "EdAdmin /npc create Ed", "EdAdmin /npc menu", "EdAdmin click 0",
                "EdAdmin click 10", "EdAdmin click 12", "EdAdmin click 13", "EdAdmin say &6Gold Ed",
                "EdAdmin click 14", "EdAdmin click 14", "EdAdmin click 15", "EdAdmin click 16", "EdAdmin say cancel",
                "EdAdmin click 22", "EdAdmin click 23", "EdAdmin click 24", "entities");
        // Answering the command prompt with "cancel" leaves the command empty, as the record check
        // below confirms.
        assertPrinted(out, "[EdAdmin] [SOLEA API] Type the NPC display name in chat.");
        assertPrinted(out, "[EdAdmin] [SOLEA API] Cancelled.");
        // The entity list shows the name as "Gold Ed", without the "&6" colour code that was typed
        // in chat.
        assertPrinted(out, "minecraft:villager 0.5 65 0.5 in minecraft:overworld \"Gold Ed\"");
        NpcRecord ed = NpcSavedData.get(ds.server()).getByName("Ed");
        // The "&6" typed in chat is stored as the "§6" formatting code. The other clicks set the
        // villager type away from plains and the level to 2.
        assertTrue(!ed.villagerType.equals("minecraft:plains") && ed.level == 2 && ed.displayName.equals("§6Gold Ed"));
        assertEquals(NpcFunction.COMMAND, ed.function);
        assertEquals(NpcCommandExecutor.CONSOLE, ed.commandExecutor);
        // The command is empty because the prompt was cancelled; look-at-player is on,
        // invulnerable is off and the cooldown is 3 seconds.
        assertTrue(ed.command.isEmpty() && ed.lookAtPlayer && !ed.invulnerable && ed.cooldownSeconds == 3);
    }

    @Test
    void itemTradeIsMadeInTheEditorAndTradedInTheMerchantScreen() {
        // The admin builds a trade of one diamond for 3 emeralds. The buyer, holding 7 emeralds,
        // shift-clicks the result slot, which trades as often as the emeralds allow. The admin
        // then clicks slot 0 with a second argument of 1, after which Tess offers no trades.
        List<String> out = run("join TrAdmin op", "join TrBuyer", "TrAdmin /npc create Tess",
                "TrAdmin give minecraft:emerald 3", "TrAdmin give minecraft:diamond 1", "TrAdmin /npc menu",
                "TrAdmin click 0", "TrAdmin click 14", "TrAdmin click 21", "TrAdmin click 49",
                "TrAdmin click 81", "TrAdmin click 20", "TrAdmin click 82", "TrAdmin click 26", "TrAdmin click 49",
                "TrBuyer give minecraft:emerald 7", "TrBuyer interact Tess", "TrBuyer trade 0", "TrBuyer click 2 0 shift",
                "TrBuyer close", "TrAdmin click 0 1", "TrBuyer interact Tess");
        assertPrinted(out, "[TrAdmin] [SOLEA API] Trade saved.");
        assertPrinted(out, "  0 minecraft:diamond x1 for minecraft:emerald x3");
        // Worked numbers: 7 emeralds cover two trades at 3 each, so the buyer gets 2 diamonds and
        // keeps 7 - 6 = 1 emerald.
        assertEquals(2, count("TrBuyer", Items.DIAMOND));
        assertEquals(1, count("TrBuyer", Items.EMERALD));
        assertPrinted(out, "[TrBuyer] [SOLEA API] This NPC has no trades.");
    }

    @Test
    void moneyTradesOpenTheShop() {
        // Mia sells 8 diamonds for $12.50 and buys 2 emeralds for $5. Her first interact happens
        // before the moneysystem gamerule is on, so it is refused. The buyer then starts with $20.
        List<String> out = run("join ShAdmin op", "join ShBuyer", "ShAdmin /npc create Mia",
                "ShAdmin give minecraft:diamond 8", "ShAdmin give minecraft:emerald 2", "ShAdmin /npc menu",
                "ShAdmin click 0", "ShAdmin click 14", "ShAdmin click 21",
                "ShAdmin click 49", "ShAdmin click 31", "ShAdmin click 81", "ShAdmin click 26", "ShAdmin click 35",
                "ShAdmin say 12.50", "ShAdmin click 49",
                "ShAdmin click 49", "ShAdmin click 33", "ShAdmin click 82", "ShAdmin click 20", "ShAdmin click 35",
                "ShAdmin say 5", "ShAdmin click 49", "ShBuyer interact Mia",
                "console /gamerule moneysystem true", "console /money set ShBuyer 20", "ShBuyer give minecraft:emerald 2",
                "ShBuyer interact Mia", "ShBuyer click 0", "ShBuyer click 0", "ShBuyer click 1", "ShBuyer /money");
        assertPrinted(out, "[ShBuyer] [SOLEA API] The money system is disabled.");
        assertPrinted(out, "[ShBuyer menu] Shop: Mia");
        assertPrinted(out, "[ShBuyer] [SOLEA API] Bought for $12.50.");
        // After one purchase the buyer has 20 - 12.50 = 7.50, which is less than 12.50, so the
        // second click is refused.
        assertPrinted(out, "[ShBuyer] [SOLEA API] You don't have enough money.");
        assertPrinted(out, "[ShBuyer] [SOLEA API] Sold for $5.00.");
        // Worked numbers: 7.50 plus the 5.00 from selling the emeralds gives the final 12.50.
        assertPrinted(out, "[ShBuyer] [SOLEA API] Your balance: $12.50");
        assertEquals(8, count("ShBuyer", Items.DIAMOND));
        assertEquals(0, count("ShBuyer", Items.EMERALD));
    }

    @Test
    void shopClicksUseTheShopsNpcAndAFullInventoryGetsNothing() {
        // Ria sells diamonds for money. SrFull's 2240 stone fill 35 stacks of 64, and the 60
        // diamonds take one more slot, so every main inventory slot is taken.
        run("join SrAdmin op", "join SrFull", "console /gamerule moneysystem true", "SrAdmin /npc create Ria",
                "SrAdmin give minecraft:diamond 8", "SrAdmin /npc menu", "SrAdmin click 0", "SrAdmin click 14",
                "SrAdmin click 21", "SrAdmin click 49", "SrAdmin click 31", "SrAdmin click 81", "SrAdmin click 26",
                "SrAdmin click 49", "console /money set SrAdmin 100", "console /money set SrFull 100",
                "SrFull give minecraft:stone 2240", "SrFull give minecraft:diamond 60");
        // an admin screen leaves a session with another NPC id behind
        List<String> out = run("SrAdmin /npc menu", "SrAdmin close", "SrAdmin interact Ria", "SrAdmin click 0",
                "SrFull interact Ria", "SrFull click 0", "SrFull /money");
        // The admin's purchase must use Ria's trade even though the earlier /npc menu left a
        // session with another NPC id behind.
        assertPrinted(out, "[SrAdmin] [SOLEA API] Bought for $0.10.");
        assertEquals(8, count("SrAdmin", Items.DIAMOND));
        assertPrinted(out, "[SrFull] [SOLEA API] Your inventory is full.");
        // The refused purchase must charge nothing, so SrFull keeps $100.00 and their 60 diamonds.
        assertPrinted(out, "[SrFull] [SOLEA API] Your balance: $100.00");
        assertEquals(60, count("SrFull", Items.DIAMOND));
    }

    @Test
    void commandAndMessageNpcsWithCooldown() {
        // Cmd runs "/money give @p 5" through the console, Pl runs "money give @s 5" through the
        // player, and Msg shows "&aWelcome". CoUser uses Cmd twice, so the second use falls within
        // the cooldown.
        List<String> out = run("join CoAdmin op", "join CoUser", "console /gamerule moneysystem true",
                "CoAdmin /npc create Cmd", "CoAdmin /npc menu", "CoAdmin click 0", "CoAdmin click 14", "CoAdmin click 14",
                "CoAdmin click 15", "CoAdmin click 16", "CoAdmin say /money give @p 5", "CoAdmin click 24",
                "CoAdmin /npc create Pl", "CoAdmin /npc menu", "CoAdmin click 1", "CoAdmin click 14", "CoAdmin click 14",
                "CoAdmin click 16", "CoAdmin say money give @s 5",
                "CoAdmin /npc create Msg", "CoAdmin /npc menu", "CoAdmin click 1", "CoAdmin click 14", "CoAdmin click 14",
                "CoAdmin click 14", "CoAdmin click 19", "CoAdmin say &aWelcome", "CoAdmin click 20", "CoAdmin close",
                "CoUser interact Cmd", "CoUser interact Cmd", "CoUser interact Pl", "CoAdmin interact Pl",
                "CoUser interact Msg", "CoUser /money");
        assertEquals(1, out.stream().filter(l -> l.equals("[CoUser] [SOLEA API] You received $5.00.")).count());
        // The console's feedback for the Cmd command must reach no player's output.
        assertNotPrinted(out, "Gave $5.00 to CoUser");
        assertPrinted(out, "[CoUser] [SOLEA API] Please wait before using this NPC again.");
        // When CoAdmin uses Pl, the command runs as CoAdmin, so the money goes to them.
        assertPrinted(out, "[CoAdmin] [SOLEA API] Gave $5.00 to CoAdmin.");
        assertPrinted(out, "[CoUser actionbar] Welcome");
        // CoUser's own use of Pl adds nothing, so their balance holds only the $5 from Cmd.
        assertPrinted(out, "[CoUser] [SOLEA API] Your balance: $5.00");
    }

    @Test
    void npcsComeBackAfterARestartADeathAndDuplicates() {
        // Lea is created at the start position and Max at 5 65 5.
        run("join LcAdmin op", "LcAdmin /npc create Lea", "LcAdmin move 5 65 5", "LcAdmin /npc create Max");
        restart();
        // Both NPCs are spawned again after the restart.
        assertEquals(2, run("entities").stream().filter(l -> l.contains("minecraft:villager")).count());
        NpcRecord lea = NpcSavedData.get(ds.server()).getByName("Lea");
        // A plain villager is spawned and tagged with Lea's id, which makes it a duplicate; its
        // entity id is read from the end of the printed line.
        String spawned = assertPrinted(run("spawn minecraft:villager 1 65 1"), "spawned minecraft:villager id ");
        Entity copy = ds.server().overworld().getEntity(Integer.parseInt(spawned.substring(spawned.lastIndexOf(' ') + 1)));
        NpcManager.tagEntity((Villager) copy, lea.id);
        // The players left with the restart, so the admin joins again before the editor clicks.
        // The five attacks below then kill Max.
        run("join LcAdmin op", "LcAdmin /npc stick", "LcAdmin interact Max", "LcAdmin click 23", "LcAdmin close");
        for (int i = 0; i < 5; i++) run("LcAdmin attack Max");
        assertNotPrinted(run("entities"), "\"Max\"");
        // Moving the admin to x 10, due east of Lea, and waiting 400 ticks lets the respawn and
        // duplicate checks run.
        run("LcAdmin /npc menu", "LcAdmin click 0", "LcAdmin click 22", "LcAdmin move 10 65 0.5", "tick 400");
        List<String> out = run("entities");
        // Only one Lea is left, so the duplicate was removed, and Max was spawned again after his
        // death.
        assertEquals(1, out.stream().filter(l -> l.contains("\"Lea\"")).count());
        assertEquals(1, out.stream().filter(l -> l.contains("\"Max\"")).count());
        Villager villager = (Villager) ds.server().overworld().getEntity(lea.entityUuid);
        // Lea is at x 0.5, z 0.5 and the admin is at x 10, z 0.5, so facing the admin means a yaw
        // of -90, towards positive x.
        assertEquals(-90f, villager.getYRot(), 0.01f);
    }

    @Test
    void editorScreensAndMovesStayWithTheirNpc() {
        List<String> out = run("join DrAdmin op", "DrAdmin /npc create Dora", "DrAdmin /npc create Dave",
                "DrAdmin give minecraft:diamond 2", "DrAdmin give minecraft:emerald 3", "DrAdmin /npc menu",
                "DrAdmin click 45", "DrAdmin click 1", "DrAdmin click 14", "DrAdmin click 21", "DrAdmin click 49",
                "DrAdmin click 81", "DrAdmin click 20", "DrAdmin click 82", "DrAdmin click 26", "DrAdmin close");
        // A trade is started on Dora's editor and then left with close, without being saved.
        assertPrinted(out, "[DrAdmin menu] Edit NPC: Dora");
        // a trade left with Esc on Dora is not offered as Dave's new trade
        out = run("DrAdmin /npc menu", "DrAdmin click 0", "DrAdmin click 14", "DrAdmin click 21", "DrAdmin click 49",
                "DrAdmin click 49");
        // Dora's unsaved diamond must not show up in the trade Dave now starts.
        assertNotPrinted(out, "  20 minecraft:diamond");
        // Saving a trade that has no cost item is refused.
        assertPrinted(out, "[DrAdmin] [SOLEA API] Set a cost item first.");
        run("DrAdmin close", "DrAdmin move 3 70 3 minecraft:the_nether", "DrAdmin /npc menu", "DrAdmin click 1",
                "DrAdmin click 28", "DrAdmin close");
        // Moving Dora from the editor while the admin stands in the nether must leave exactly one
        // Dora, and that one in the nether.
        out = run("entities").stream().filter(l -> l.contains("\"Dora\"")).toList();
        assertEquals(1, out.size());
        assertPrinted(out, "in minecraft:the_nether");
    }

    @Test
    void anNpcIsDeletedOnlyFromTheConfirmScreen() {
        // an empty slot on either screen changes nothing
        List<String> out = run("join DeAdmin op", "DeAdmin /npc create Del", "DeAdmin /npc menu", "DeAdmin click 0",
                "DeAdmin click 31", "DeAdmin click 30", "DeAdmin click 10", "DeAdmin click 22");
        assertPrinted(out, "[DeAdmin menu] Confirm delete?");
        NpcRecord del = NpcSavedData.get(ds.server()).getByName("Del");
        // The earlier clicks must not have changed Del: it is still a plains villager with
        // look-at-player off.
        assertTrue(del.villagerType.equals("minecraft:plains") && !del.lookAtPlayer);
        // Clicking slot 31 on the confirm screen deletes Del.
        run("DeAdmin click 31");
        assertNull(NpcSavedData.get(ds.server()).getByName("Del"));
    }

    @Test
    void twoCostsOfOneItemAreBothNeeded() {
        run("join TwAdmin op", "join TwBuyer", "console /gamerule moneysystem true", "TwAdmin /npc create Tia");
        NpcRecord tia = NpcSavedData.get(ds.server()).getByName("Tia");
        // A money trade is added beside the item trade; as in moneyTradesOpenTheShop, interact
        // then opens the shop, where click 0 picks the item trade.
        NpcTrade buy = new NpcTrade(ItemStack.EMPTY, ItemStack.EMPTY, new ItemStack(Items.GOLD_INGOT));
        buy.kind = NpcTradeKind.BUY_MONEY;
        buy.moneyPrice = 10;
        tia.function = NpcFunction.TRADER;
        // Both costs are 3 emeralds, so the trade needs 6 in total.
        tia.trades.add(new NpcTrade(new ItemStack(Items.EMERALD, 3), new ItemStack(Items.EMERALD, 3), new ItemStack(Items.DIAMOND)));
        tia.trades.add(buy);
        List<String> out = run("TwBuyer give minecraft:emerald 3", "TwBuyer interact Tia", "TwBuyer click 0");
        // With only 3 emeralds each cost alone is met but not both, so the trade is refused and no
        // diamond is given.
        assertPrinted(out, "[TwBuyer] [SOLEA API] You don't have the required items.");
        assertEquals(0, count("TwBuyer", Items.DIAMOND));
        out = run("TwBuyer give minecraft:emerald 3", "TwBuyer click 0");
        assertPrinted(out, "[TwBuyer] [SOLEA API] Trade complete.");
        assertEquals(1, count("TwBuyer", Items.DIAMOND));
        // With 6 emeralds the trade goes through and uses all of them.
        assertEquals(0, count("TwBuyer", Items.EMERALD));
    }

    private int count(String name, Item item) {
        // Adds up the item over every inventory slot, since a player's stacks of one item may be
        // spread over several slots.
        var inv = player(name).getInventory();
        int n = 0;
        for (int i = 0; i < inv.getContainerSize(); i++) if (inv.getItem(i).is(item)) n += inv.getItem(i).getCount();
        return n;
    }
}
