/*
 * Checks the world-event system through its chest menus and its scheduler. Events are forced by
 * clicking hub slots. Slot 48 opens "Force an event", and a type slot, or 51 then a slot on page
 * 2, picks the event. The scheduler steps from idle through preparation, active and cooldown back
 * to idle. The test drives it by setting the stored timestamps in EventsSavedData to 0 and
 * ticking. Other cases cover effect, wave, one-shot, flag, chat, vote and treasure events with
 * their rewards, and the menus keeping items in place.
 */
package com.mivivio.soleaapi.events;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mivivio.soleaapi.ServerTest;
import com.mivivio.soleaapi.api.event.SoleaWorldEventEndEvent;
import com.mivivio.soleaapi.api.event.SoleaWorldEventStartEvent;
import com.mivivio.soleaapi.events.data.EventsSavedData;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;

class WorldEventsTest extends ServerTest {

    /** The op opens the hub, "Force an event", then clicks the given slots (a type, or 51 then a type on page 2). */
    private List<String> force(String op, int... slots) {
        // Closing the menu after the clicks lets the next call start again from the hub.
        List<String> lines = new ArrayList<>(List.of(op + " /solea edit events", op + " click 48"));
        for (int slot : slots) lines.add(op + " click " + slot);
        lines.add(op + " close");
        return run(lines.toArray(String[]::new));
    }

    private static long count(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).count();
    }

    /** The id of the first entity of that type, read from the console's entity list. */
    private String id(String type) {
        // The spaces around the type keep it from matching inside a longer word on the line.
        return assertPrinted(run("entities"), " " + type + " ").replaceAll("^\\[console\\] (\\d+) .*", "$1");
    }

    private static Matcher match(String line, String regex) {
        Matcher m = Pattern.compile(regex).matcher(line);
        // The failing line is given as the assertion message.
        assertTrue(m.find(), line);
        return m;
    }

    @Test
    void schedulerRollsPreparesRunsAndCoolsDown() {
        List<String> seen = new ArrayList<>();
        NeoForge.EVENT_BUS.addListener(SoleaWorldEventStartEvent.class, e -> seen.add("start " + e.getType().id()));
        NeoForge.EVENT_BUS.addListener(SoleaWorldEventEndEvent.class, e -> seen.add("end " + e.getType().id()));
        // Speed Boost (slot 8) alone in the pool, then the scheduler on
        List<String> out = run("join SchOp op", "join SchBob", "SchBob /events", "SchOp /solea edit events", "SchOp click 8",
                "SchOp click 45", "SchOp close");
        assertPrinted(out, "[SchBob] [SOLEA API] No world event is active.");
        assertPrinted(out, "\"Scheduler: ON\"");
        EventsSavedData data = EventsSavedData.get(ds.server());
        // Turning the scheduler on sets the first roll at least 29 minutes away.
        assertTrue(data.getNextRollMs() >= System.currentTimeMillis() + 29 * 60_000L);

        // the wall clock moves on: each phase end is put in the past
        data.setNextRollMs(0);
        out = run("tick", "SchBob /events");
        assertPrinted(out, "[SchBob] [SOLEA API] Speed Boost starts in 5 minutes!");
        assertPrinted(out, "[SchBob bossbar] [SOLEA API] Speed Boost starts in ");
        assertPrinted(out, "[SchBob] [SOLEA API] Next event: Speed Boost (starts in ");
        // Zeroing the phase end moves the event from preparation to active, which starts the
        // effect.
        data.setPhaseEndMs(0);
        out = run("tick", "SchBob /events", "show SchBob");
        assertPrinted(out, "[SchBob] [SOLEA API] Speed Boost has started! It lasts 10 minutes.");
        assertPrinted(out, "[SchBob bossbar] [SOLEA API] Speed Boost - ");
        assertPrinted(out, "[SchBob] [SOLEA API] Active event: Speed Boost (");
        assertPrinted(out, "effects: speed 0");
        data.setPhaseEndMs(0);
        out = run("tick", "SchBob /events", "show SchBob");
        assertPrinted(out, "[SchBob bossbar] removed");
        assertPrinted(out, "[SchBob] [SOLEA API] No world event is active.");
        assertNotPrinted(out, "effects:");
        // Ending the active phase removes the effect and the boss bar and enters cooldown.
        assertEquals(WorldEventPhase.COOLDOWN, data.getPhase());
        data.setPhaseEndMs(0);
        run("tick");
        assertEquals(WorldEventPhase.IDLE, data.getPhase());
        // Leaving cooldown returns to idle and schedules a roll in the future.
        assertTrue(data.getNextRollMs() > System.currentTimeMillis());
        // stopping a rolled event waits a new interval instead of rolling again at once
        data.setNextRollMs(0);
        out = run("tick", "SchOp /solea edit events", "SchOp click 49", "SchOp close", "tick", "SchBob /events");
        assertPrinted(out, "[SchBob] [SOLEA API] No world event is active.");
        assertTrue(data.getNextRollMs() >= System.currentTimeMillis() + 29 * 60_000L);
        // The second rolled event was stopped during preparation, so it fired neither a start nor
        // an end event.
        assertEquals(List.of("start speed_boost", "end speed_boost"), seen);
    }

    @Test
    void adminMenusEditThePoolTheSettingsAndOneEvent() {
        List<String> out = run("join MenuOp op", "join MenuBob", "MenuBob /solea edit events", "MenuOp /solea edit events",
                "MenuOp click 2 0 shift", "MenuOp click 2", "MenuOp click 47", "MenuOp click 46", "MenuOp click 46 1 shift",
                // per-event editor of Mob Horde: duration, money override
                "MenuOp click 2 1", "MenuOp click 10", "MenuOp click 14", "MenuOp click 45",
                // settings: cooldown down, preparation colour, rewards off
                "MenuOp click 53", "MenuOp click 3 1", "MenuOp click 47", "MenuOp click 2", "MenuOp click 47", "MenuOp click 1",
                "MenuOp click 45", "MenuOp click 48", "MenuOp click 2", "MenuOp close", "MenuBob /events");
        // The non-op gets a parser error for the admin menu.
        assertPrinted(out, "[MenuBob] Incorrect argument for command");
        assertPrinted(out, "2 minecraft:lime_wool x1 \"Mob Horde\"");
        assertPrinted(out, "In pool: ON | Weight: 15");
        assertPrinted(out, "\"Preparation: 10 minutes\"");
        assertPrinted(out, "\"Interval: 35 - 85 minutes\"");
        assertPrinted(out, "[MenuOp menu] Edit event: Mob Horde");
        assertPrinted(out, "\"Duration (minutes): 1\"");
        assertPrinted(out, "\"Reward money: 10\"");
        assertPrinted(out, "\"Cooldown: 45 seconds\"");
        assertPrinted(out, "\"Preparation colour: PURPLE\"");
        assertPrinted(out, "\"Rewards: OFF\"");
        // forced without "skip preparation": prepared for the 10 minutes set above
        assertPrinted(out, "[MenuBob] [SOLEA API] Mob Horde starts in 10 minutes!");
        assertPrinted(out, "[MenuBob] [SOLEA API] Next event: Mob Horde (starts in ");
        // The editor's 1 minute is stored as 60 seconds.
        assertEquals(60, EventsSavedData.get(ds.server()).def(WorldEventType.MOB_HORDE).durationSeconds);
        // the empty next slot of the last page keeps that page: Diamond Rush is the 6th type of page 2
        out = run("MenuOp /solea edit events", "MenuOp click 52", "MenuOp click 52");
        assertEquals(2, count(out, "[MenuOp menu] World events"));
        out = run("MenuOp click 48", "MenuOp click 51", "MenuOp click 51", "MenuOp click 5");
        assertEquals(2, count(out, "[MenuOp menu] Force an event"));
        assertPrinted(out, "[MenuOp] Event started: Diamond Rush");
        out = run("MenuOp /solea edit events", "MenuOp click 49", "MenuBob /events");
        assertPrinted(out, "[MenuBob bossbar] removed");
        assertPrinted(out, "[MenuBob] [SOLEA API] No world event is active.");
    }

    @Test
    void effectOneShotAndWaveEventsRunFromStartToEnd() {
        // Clicking slot 50 here, unlike in the menu test, makes the forced events below start at
        // once.
        run("join KindOp op", "join KindBob", "KindBob move 40 65 40", "console /gamerule moneysystem true",
                "KindOp /solea edit events", "KindOp click 50", "KindOp close");
        // wave: three endermites a player at once; a second start re-arms the wave timer
        force("KindOp", 17);
        // Three endermites for each of the two players make 6 after 40 ticks.
        assertEquals(6, count(run("tick 40", "entities"), "minecraft:endermite"));
        force("KindOp", 17);
        // Forcing the same wave again spawns another 6 on the next tick.
        assertEquals(12, count(run("tick", "entities"), "minecraft:endermite"));
        // effect: on at the start, off at the end
        List<String> out = force("KindOp", 8);
        // Forcing Speed Boost ended the Ender Rain event that was running.
        assertPrinted(out, "[KindBob] [SOLEA API] Ender Rain has ended.");
        assertPrinted(run("show KindBob"), "effects: speed 0");
        out = run("KindOp /solea edit events", "KindOp click 49", "KindOp close", "show KindBob");
        assertPrinted(out, "[KindBob] [SOLEA API] Speed Boost has been stopped.");
        assertNotPrinted(out, "effects:");
        // one-shot: a tagged ravager near each player; its killer gets the mini-boss reward
        out = force("KindOp", 18);
        assertPrinted(out, "[KindBob] [SOLEA API] Mini-bosses have appeared near players!");
        // The ravager near KindBob, at x 40, is 15 blocks east of him. Its id is read from the
        // line.
        String boss = assertPrinted(run("entities"), " minecraft:ravager 55 65 40 ").replaceAll("^\\[console\\] (\\d+) .*", "$1");
        ServerPlayer bob = player("KindBob");
        int xp = bob.totalExperience;
        for (int i = 0; i < 25; i++) out = run("KindBob attack " + boss);
        assertPrinted(out, "[KindBob] [SOLEA API] Event reward: 200 XP, 0 emeralds, 0 diamonds, $5.00.");
        // The 20 experience points beyond the 200 reward come from the kill itself.
        assertEquals(xp + 200 + 20, bob.totalExperience);
        // The remaining ravager is the one spawned near KindOp.
        assertEquals(1, count(run("entities"), "minecraft:ravager"));
    }

    @Test
    void flagEventsActThroughTheGameHooks() {
        run("join FlagOp op", "join FlagBob", "FlagOp /solea edit events", "FlagOp click 50", "FlagOp close");
        force("FlagOp", 3);
        run("spawn minecraft:sheep 3 65 3");
        String sheep = id("minecraft:sheep");
        // The two hits kill the sheep, and two item entities are left under this event.
        assertEquals(2, count(run("FlagBob attack " + sheep, "FlagBob attack " + sheep, "entities"), "minecraft:item"));
        force("FlagOp", 4);
        run("spawn minecraft:zombie 5 65 5");
        String zombie = id("minecraft:zombie");
        ServerPlayer bob = player("FlagBob");
        int xp = bob.totalExperience;
        for (int i = 0; i < 5; i++) run("FlagBob attack " + zombie);
        // Under this event the zombie kill gives exactly 10 more experience.
        assertEquals(xp + 10, bob.totalExperience);
        force("FlagOp", 6);
        List<String> out = run("spawn minecraft:zombie 5 65 5", "spawn minecraft:sheep 5 65 5");
        // This event blocks the zombie spawn but not the sheep.
        assertPrinted(out, "[console] spawn of minecraft:zombie failed");
        assertPrinted(out, "[console] spawned minecraft:sheep");
        force("FlagOp", 16);
        out = run("spawn minecraft:phantom 5 70 5", "spawn minecraft:zombie 5 65 5");
        assertPrinted(out, "[console] spawn of minecraft:phantom failed");
        assertPrinted(out, "[console] spawned minecraft:zombie");
        force("FlagOp", 11);
        bob.hurt(bob.damageSources().fall(), 4);
        // Under this event the fall damage is cancelled.
        assertEquals(20f, bob.getHealth());
        // gold rush: one raw gold more for gold ore; diamond rush (page 2): one diamond for diamond ore
        force("FlagOp", 31);
        bob.hurt(bob.damageSources().fall(), 4);
        // Forcing another event ended the fall-damage one, so the same fall now takes 4 health.
        assertEquals(16f, bob.getHealth());
        out = run("FlagBob place 1 64 1 minecraft:gold_ore", "FlagBob break 1 64 1", "FlagBob place 2 64 1 minecraft:diamond_ore",
                "FlagBob break 2 64 1", "entities");
        assertEquals(1, count(out, "minecraft:item 1.5 64.5 1.5"));
        // Outside Diamond Rush the broken diamond ore leaves no item entity here.
        assertEquals(0, count(out, "minecraft:item 2.5 64.5 1.5"));
        out = force("FlagOp", 51, 5);
        assertPrinted(out, "[FlagBob] [SOLEA API] Diamond Rush! Go mining for diamonds!");
        run("FlagBob place 2 64 1 minecraft:diamond_ore", "FlagBob break 2 64 1");
        assertEquals(1, count(run("entities"), "minecraft:item 2.5 64.5 1.5"));
    }

    @Test
    void chatGameVoteAndTreasureHuntRewardPlayers() {
        run("join ChatOp op", "join ChatBob", "console /gamerule moneysystem true", "ChatOp /solea edit events", "ChatOp click 50",
                "ChatOp close");
        // The question is parsed from the broadcast and the sum is computed as the answer.
        Matcher q = match(assertPrinted(force("ChatOp", 9), "[ChatBob] [SOLEA API] Chat game: what is"), "what is (\\d+) \\+ (\\d+)");
        String answer = String.valueOf(Integer.parseInt(q.group(1)) + Integer.parseInt(q.group(2)));
        // The wrong 999 stays plain chat. The winning answer is taken by the game and not shown,
        // and ChatOp's later identical answer goes out as chat because the game is over.
        List<String> out = run("ChatOp say 999", "ChatBob say " + answer, "ChatOp say " + answer, "ChatBob /money");
        assertPrinted(out, "[ChatBob] <ChatOp> 999");
        assertPrinted(out, "[ChatOp] [SOLEA API] ChatBob answered first and wins the chat game!");
        assertPrinted(out, "[ChatBob] [SOLEA API] Event reward: 100 XP, 5 emeralds, 1 diamonds, $0.50.");
        assertNotPrinted(out, "<ChatBob> " + answer);
        assertPrinted(out, "[ChatBob] <ChatOp> " + answer);
        // The $0.50 reward lands in the balance because moneysystem is on.
        assertPrinted(out, "[ChatBob] [SOLEA API] Your balance: $0.50");
        // day vote: the clock runs on until a vote is in; the word is taken as a vote, the other
        // word stays chat, the day is then held at 1000
        force("ChatOp", 0);
        ds.server().overworld().setDayTime(15000);
        run("tick");
        // Before any vote the clock keeps running past 15000.
        assertTrue(ds.server().overworld().getDayTime() >= 15000);
        out = run("ChatBob say day", "ChatOp say night", "tick");
        assertPrinted(out, "[ChatBob] [SOLEA API] Your vote has been recorded.");
        assertNotPrinted(out, "<ChatBob> day");
        assertPrinted(out, "[ChatBob] <ChatOp> night");
        assertEquals(1000, ds.server().overworld().getDayTime());
        // treasure hunt: the hint gives X and Z; the first player there in the overworld is rewarded
        force("ChatOp", 19);
        Matcher hint = match(assertPrinted(run("tick 200"), "[ChatBob] [SOLEA API] Treasure hunt: the treasure is near"),
                "X (-?\\d+), Z (-?\\d+)");
        // The same X and Z in the nether does not count.
        assertNotPrinted(run("ChatBob move " + hint.group(1) + " 65 " + hint.group(2) + " nether", "tick"), "found the treasure");
        out = run("ChatBob move " + hint.group(1) + " 65 " + hint.group(2) + " overworld", "tick");
        assertPrinted(out, "[ChatOp] [SOLEA API] ChatBob found the treasure!");
        assertPrinted(out, "[ChatBob] [SOLEA API] Event reward: 50 XP, 10 emeralds, 2 diamonds, $1.00.");
    }

    @Test
    void eventsMenuNeitherTakesNorGivesItemsOnShiftOrDoubleClicks() {
        run("join IcOp op", "IcOp give minecraft:diamond 3", "IcOp give minecraft:comparator", "IcOp /solea edit events");
        // the comparator gets the name of the Settings icon, as an anvil could
        ItemStack held = player("IcOp").getInventory().getItem(1);
        held.set(DataComponents.CUSTOM_NAME, ((ChestMenu) player("IcOp").containerMenu).getContainer().getItem(53).get(DataComponents.CUSTOM_NAME));
        List<String> out = run("IcOp click 81 0 shift", "IcOp click 82 0 double", "IcOp close", "show IcOp");
        assertPrinted(out, "[console]   0 minecraft:diamond x3");
        assertPrinted(out, "[console]   1 minecraft:comparator x1 \"Settings\"");
    }
}
