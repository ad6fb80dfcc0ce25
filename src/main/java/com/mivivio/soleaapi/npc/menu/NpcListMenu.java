/*
 * Shows all NPCs sorted by name, 45 to a page, in the top five rows of a 54-slot chest. The bottom
 * row holds the previous and next arrows. open clamps the page and stores a LIST session with it.
 * handleClick turns the clicked slot and the stored page back into an index into the same sorted
 * list, then opens NpcEditMenu for that NPC. The index is recomputed against the list as it is at
 * click time.
 */
package com.mivivio.soleaapi.npc.menu;

import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;

import java.util.List;
import java.util.UUID;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class NpcListMenu {
    public static final int PAGE_SIZE = 45;
    public static final int SLOT_PREV = 45;
    public static final int SLOT_NEXT = 53;

    private NpcListMenu() {
    }

    public static void open(ServerPlayer player) {
        open(player, 0);
    }

    public static void open(ServerPlayer player, int page) {
        // The list screen is not about one NPC, so the session gets a random npcId as filler. The
        // page is stored as build clamps it, so clicks map to the entries shown.
        int pages = Math.max(1, (int) Math.ceil(NpcSavedData.get(player.getServer()).count() / (double) PAGE_SIZE));
        int shown = Math.min(Math.max(page, 0), pages - 1);
        NpcMenuSession.set(player.getUUID(), new NpcMenuSession.State(NpcMenuSession.LIST, UUID.randomUUID(), shown, -1));
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new NpcChestMenu(id, inv, build(player, shown), 6, NpcMenuSession.LIST, UUID.randomUUID(), shown),
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.list"))));
    }

    private static Container build(ServerPlayer player, int page) {
        SimpleContainer c = new SimpleContainer(54);
        List<NpcRecord> npcs = NpcSavedData.get(player.getServer()).sortedByName();
        // Repeats the clamp against the size of the sorted list, so the page shown matches the
        // page that open stored.
        int totalPages = Math.max(1, (int) Math.ceil(npcs.size() / (double) PAGE_SIZE));
        int current = Math.min(Math.max(page, 0), totalPages - 1);
        // Page 1 covers list indexes 45 up to 89, or fewer when the list is shorter. For example,
        // with 60 NPCs it covers 45 to 59.
        int from = current * PAGE_SIZE;
        int to = Math.min(npcs.size(), from + PAGE_SIZE);
        for (int i = from; i < to; i++) {
            NpcRecord record = npcs.get(i);
            ItemStack item = new ItemStack(Items.VILLAGER_SPAWN_EGG);
            item.set(DataComponents.CUSTOM_NAME,
                    SoleaComponents.forPlayer(player, Component.literal(record.name)));
            item.set(DataComponents.LORE, new ItemLore(List.of(
                    Component.literal(record.function.name()),
                    Component.literal(record.dimension.location() + " " + record.pos.getX() + " "
                            + record.pos.getY() + " " + record.pos.getZ()))));
            // Subtracting from places each page's entries in chest slots 0 to 44.
            c.setItem(i - from, item);
        }
        // Each arrow is placed only when there is a page in that direction.
        if (current > 0) {
            ItemStack prev = new ItemStack(Items.ARROW);
            prev.set(DataComponents.CUSTOM_NAME, Component.literal("<<"));
            c.setItem(SLOT_PREV, prev);
        }
        if (current < totalPages - 1) {
            ItemStack next = new ItemStack(Items.ARROW);
            next.set(DataComponents.CUSTOM_NAME, Component.literal(">>"));
            c.setItem(SLOT_NEXT, next);
        }
        return c;
    }

    public static void handleClick(ServerPlayer player, int slot, NpcMenuSession.State session) {
        if (slot == SLOT_PREV) {
            // open clamps the page, so stepping past either end stays on the first or last page.
            open(player, session.page() - 1);
            return;
        }
        if (slot == SLOT_NEXT) {
            open(player, session.page() + 1);
            return;
        }
        // Only the top rows hold NPC entries; the bottom row is navigation
        if (slot < 0 || slot >= PAGE_SIZE) {
            return;
        }
        List<NpcRecord> npcs = NpcSavedData.get(player.getServer()).sortedByName();
        // For example, page 2 and slot 3 give index 93 in the sorted list.
        int index = session.page() * PAGE_SIZE + slot;
        if (index < 0 || index >= npcs.size()) {
            return;
        }
        NpcEditMenu.open(player, npcs.get(index).id);
    }
}
