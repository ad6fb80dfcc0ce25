/*
 * Paged list of every WorldEventType that lets a player start one at once. build places up to 45
 * dye icons per page (lime if implemented, gray if not) plus back, previous and next arrows in the
 * bottom row. handleClick maps a clicked slot back to the same type index, calls
 * WorldEventRunner.forceStart with the saved force-instant flag and returns to the hub. The page
 * lives only in the EventsChestMenu that open creates.
 */
package com.mivivio.soleaapi.events.menu;

import com.mivivio.soleaapi.events.WorldEventRunner;
import com.mivivio.soleaapi.events.WorldEventType;
import com.mivivio.soleaapi.events.data.EventsSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EventsForceRunMenu {
    private EventsForceRunMenu() {
    }

    private static final int SIZE = 54;
    private static final int PER_PAGE = 45;

    public static void open(ServerPlayer player, int page) {
        SimpleContainer container = new SimpleContainer(SIZE);
        build(player, container, page);
        player.openMenu(new SimpleMenuProvider((id, inv, p) ->
                new EventsChestMenu(id, inv, container, 6, EventsMenuSession.FORCE, page, null),
                SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.force"))));
    }

    public static void build(ServerPlayer player, SimpleContainer container, int page) {
        container.clearContent();
        WorldEventType[] types = WorldEventType.values();
        // First type index of the page; page 1 starts at 45 and holds indices 45 to 89.
        int start = page * PER_PAGE;
        for (int i = 0; i < PER_PAGE && start + i < types.length; i++) {
            WorldEventType type = types[start + i];
            ItemStack stack = new ItemStack(type.isImplemented() ? Items.LIME_DYE : Items.GRAY_DYE);
            stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(type.langNameKey())));
            container.setItem(i, stack);
        }
        ItemStack back = new ItemStack(Items.ARROW);
        back.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.back")));
        // Slot 53 returns to the hub; 45 and 51 are previous and next, placed only when such a
        // page exists.
        container.setItem(53, back);
        if (page > 0) {
            ItemStack prev = new ItemStack(Items.SPECTRAL_ARROW);
            prev.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.prev")));
            container.setItem(45, prev);
        }
        if (start + PER_PAGE < types.length) {
            ItemStack next = new ItemStack(Items.SPECTRAL_ARROW);
            next.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.next")));
            container.setItem(51, next);
        }
    }

    public static void handleClick(ServerPlayer player, int slot, EventsMenuSession.State session) {
        // Bottom-row controls are tested before the range check, since slots 45 and up would be
        // dropped by it.
        if (slot == 53) {
            EventsHubMenu.open(player, 0);
            return;
        }
        // On page 0 slot 45, and on the last page slot 51, falls through and is dropped by the
        // range check below.
        if (slot == 45 && session.page() > 0) {
            open(player, session.page() - 1);
            return;
        }
        // Uses the same test as build, so next works exactly when its arrow is shown.
        if (slot == 51 && (session.page() + 1) * PER_PAGE < WorldEventType.values().length) {
            open(player, session.page() + 1);
            return;
        }
        if (slot < 0 || slot >= PER_PAGE) {
            return;
        }
        // Same mapping as build: slot 3 on page 1 is index 48. An index past the last type, such
        // as an empty slot on the final page, is ignored.
        int index = session.page() * PER_PAGE + slot;
        WorldEventType[] types = WorldEventType.values();
        if (index >= types.length) {
            return;
        }
        WorldEventType type = types[index];
        EventsSavedData data = EventsSavedData.get(player.getServer());
        boolean instant = data.isForceInstant();
        // Unimplemented types only get a chat message and leave the menu open.
        if (!type.isImplemented()) {
            player.sendSystemMessage(SoleaComponents.forPlayer(player, Component.translatable("solea.events.not_implemented")));
            return;
        }
        WorldEventRunner.forceStart(player.getServer(), type, instant);
        player.sendSystemMessage(SoleaComponents.forPlayer(player, Component.translatable("solea.events.forced", Component.translatable(type.langNameKey()))));
        // The hub reopens at page 0, whatever page this list was on.
        EventsHubMenu.open(player, 0);
    }
}
