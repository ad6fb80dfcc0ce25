/*
 * Checks mob compression. With the game rule on, mobs in one chunk merge into host mobs named
 * "xN", up to the set number. Killing a host leaves a new mob carrying the rest of the count. A
 * stack's equipment drops only when its last mob dies. Renaming or taming a member splits it off.
 * Helpers read entity ids from the console's entity list, so the test can act on live entities.
 */
package com.mivivio.soleaapi.compression;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mivivio.soleaapi.ServerTest;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class MobCompressionTest extends ServerTest {

    private static long count(List<String> out, String text) {
        return out.stream().filter(l -> l.contains(text)).count();
    }

    /** The entity whose entities line holds the text. */
    private Entity find(String text) {
        // Entity lines start "[console] <id> ", and the regex keeps only that id.
        String id = assertPrinted(run("entities"), text).replaceAll("^\\[console\\] (\\d+) .*", "$1");
        return ds.server().overworld().getEntity(Integer.parseInt(id));
    }

    @Test
    void mobsOfAChunkStackUpToTheNumberAndAKillLeavesTheRest() {
        run("join SquashOp op", "spawn minecraft:zombie 3 65 3", "spawn minecraft:zombie 4 65 3", "tick");
        // game rule off: nothing merges
        assertEquals(2, count(run("entities"), "minecraft:zombie"));
        // With a cap of 3, the four newcomers at x 3 to 6, z 5 share chunk 0, 0 with the two early
        // zombies. Each host then holds 3, so six zombies show as two entities. The zombie at 40,
        // 40 lies in chunk 2, 2 and stays alone.
        run("SquashOp /gamerule mobscompression true", "SquashOp /solea edit mobscompression number 3",
                "spawn minecraft:zombie 3 65 5", "spawn minecraft:zombie 4 65 5", "spawn minecraft:zombie 5 65 5",
                "spawn minecraft:zombie 6 65 5", "spawn minecraft:zombie 40 65 40", "tick");
        List<String> out = run("entities");
        // the two early zombies of the chunk host the newcomers up to x3; the one in another chunk stays alone
        assertPrinted(out, "minecraft:zombie 3 65 3 in minecraft:overworld \"x3\"");
        assertPrinted(out, "minecraft:zombie 4 65 3 in minecraft:overworld \"x3\"");
        assertEquals(3, count(out, "minecraft:zombie"));
        String id = find("minecraft:zombie 3 65 3").getId() + "";
        // The five hits kill the host.
        for (int i = 0; i < 5; i++) run("SquashOp attack " + id);
        out = run("tick", "entities");
        assertNotPrinted(out, "[console] " + id + " ");
        // A zombie named "x2" with a new id takes the dead host's place, so the count of entity
        // lines stays at 3.
        assertPrinted(out, "minecraft:zombie 3 65 3 in minecraft:overworld \"x2\"");
        assertEquals(3, count(out, "minecraft:zombie"));
    }

    private long swordsOnTheGround() {
        long n = 0;
        // Counts diamond-sword item entities lying anywhere in the overworld.
        for (Entity e : ds.server().overworld().getAllEntities()) if (e instanceof ItemEntity i && i.getItem().is(Items.DIAMOND_SWORD)) n++;
        return n;
    }

    @Test
    void aStacksEquipmentDropsOnceWithItsLastMob() {
        run("join EqOp op", "EqOp /gamerule mobscompression true", "spawn minecraft:zombie 3 65 3", "spawn minecraft:zombie 4 65 3", "tick");
        Mob host = (Mob) find("\"x2\"");
        // a picked-up item: it always drops
        host.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND_SWORD));
        // A drop chance above 1 makes the drop certain, as for an item a mob picked up.
        host.setDropChance(EquipmentSlot.MAINHAND, 2f);
        host.kill();
        // The mob left after the host's death carries the sword, and nothing is on the ground yet.
        Mob rest = (Mob) find("minecraft:zombie ");
        assertEquals(Items.DIAMOND_SWORD, rest.getMainHandItem().getItem());
        assertEquals(0, swordsOnTheGround());
        rest.kill();
        // The sword drops once, when the last mob of the stack dies.
        assertEquals(1, swordsOnTheGround());
    }

    @Test
    void renamingOrTamingSplitsAMobOffItsStack() {
        run("join SplitOp op", "SplitOp /gamerule mobscompression true", "spawn minecraft:zombie 3 65 3", "spawn minecraft:zombie 4 65 3",
                "spawn minecraft:wolf 3 65 6", "spawn minecraft:wolf 4 65 6", "tick");
        find("minecraft:zombie 4 65 3 in minecraft:overworld \"x2\"").setCustomName(Component.literal("Bruno"));
        ((Wolf) find("minecraft:wolf 4 65 6 in minecraft:overworld \"x2\"")).tame(player("SplitOp"));
        List<String> out = run("tick 20", "entities");
        assertPrinted(out, "minecraft:zombie 4 65 3 in minecraft:overworld \"Bruno\"");
        // Each position shows two entities: the split-off mob and the rest of the stack. No "x"
        // names remain.
        assertEquals(2, count(out, "minecraft:zombie 4 65 3"));
        assertEquals(2, count(out, "minecraft:wolf 4 65 6"));
        assertEquals(0, count(out, "\"x"));
    }
}
