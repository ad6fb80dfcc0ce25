/*
 * Scripts a server through command lines and checks clear lag from the printed output. The
 * /clearlag countdown only shows once the game rule is on. A timed sweep warns players, then
 * removes dropped items and mobs but spares the NPC, the event's ravagers, a tamed wolf and a
 * named sheep. The helpers turn printed lines into counts and live entities, so the test can tame
 * or name mobs directly where no scripted action exists.
 */
package com.mivivio.soleaapi.clearlag;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.animal.Wolf;

import org.junit.jupiter.api.Test;

class ClearLagTest extends ServerTest {

    /**
     * Matches the text anywhere in a line, so "minecraft:wolf" counts every wolf line whatever its
     * name or position.
     */
    private static long count(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).count();
    }

    private Entity spawn(String line) {
        // The spawn report ends in " id <n>". The greedy regex drops everything up to the last "
        // id ", leaving only the number that is looked up in the overworld.
        String id = assertPrinted(run(line), "[console] spawned").replaceAll(".* id ", "");
        return ds.server().overworld().getEntity(Integer.parseInt(id));
    }

    @Test
    void clearLagCommandTellsTheTimeOnlyWithTheGameRule() {
        List<String> out = run("join LagAsk", "LagAsk /clearlag", "console /gamerule clearlag true", "LagAsk /clearlag",
                "console /solea edit clearlag time 1", "LagAsk /clearlag", "tick 40", "LagAsk /clearlag");
        assertPrinted(out, "[LagAsk] [SOLEA API] Clear lag is disabled.");
        assertPrinted(out, "[LagAsk] [SOLEA API] Next clear lag in 600 seconds.");
        assertPrinted(out, "[LagAsk] [SOLEA API] Next clear lag in 60 seconds.");
        // "time 1" sets a one-minute interval, so the reply falls from the default 600 to 60
        // seconds. Forty ticks (two seconds at 20 ticks a second) later it reads 58.
        assertPrinted(out, "[LagAsk] [SOLEA API] Next clear lag in 58 seconds.");
    }

    @Test
    void sweepWarnsThenRemovesItemsAndMobsButKeepsProtectedOnes() {
        run("join LagOp op", "join LagBob", "console /gamerule clearlag true", "LagOp /solea edit clearlag time 1",
                "LagOp /solea edit clearlag clear entity_monster true", "LagOp /solea edit clearlag clear entity_passif true",
                "LagOp /npc create LagGuide", "LagBob give minecraft:diamond 2", "LagBob die", "spawn minecraft:zombie 5 65 5",
                "spawn minecraft:wolf 6 65 5",
                // a mini boss from the event of that name
                "LagOp /solea edit events", "LagOp click 50", "LagOp click 48", "LagOp click 18", "LagOp close");
        // a tamed wolf and a name-tagged sheep (no console action for these)
        ((Wolf) spawn("spawn minecraft:wolf 7 65 5")).tame(player("LagBob"));
        spawn("spawn minecraft:sheep 8 65 5").setCustomName(Component.literal("Dolly"));
        // 1200 ticks cover the one-minute interval, long enough for the 30-second warning, the
        // 1-second warning and the sweep itself.
        List<String> out = run("tick 1200", "entities");
        assertPrinted(out, "[LagBob] [SOLEA API] Entities will be cleared in 30 seconds!");
        assertPrinted(out, "[LagBob] [SOLEA API] Entities will be cleared in 1 seconds!");
        // the diamonds, the zombie and the wild wolf
        assertPrinted(out, "[LagBob] [SOLEA API] Clear lag removed 3 entities.");
        assertPrinted(out, "minecraft:villager 0.5 65 0.5 in minecraft:overworld \"LagGuide\"");
        // Both ravagers from the mini-boss event outlive the sweep.
        assertEquals(2, count(out, "minecraft:ravager"));
        // Only the tamed wolf is left, because the wild one was among the three removed.
        assertEquals(1, count(out, "minecraft:wolf"));
        assertPrinted(out, "\"Dolly\"");
        // With name-tagged clearing on, the next sweep takes the sheep as its single removal.
        out = run("LagOp /solea edit clearlag clear nametag true", "tick 1200", "entities");
        assertPrinted(out, "[LagBob] [SOLEA API] Clear lag removed 1 entities.");
        assertNotPrinted(out, "Dolly");
    }
}
