/*
 * Main events screen: one wool per WorldEventType in the top 45 slots of each page, and the global
 * scheduler controls in the bottom row. build reads everything from EventsSavedData. handleClick,
 * reached through EventsChestMenu, changes that data or opens the settings, force-run or per-event
 * editor screens. Each branch that changes state ends by calling open on the same page, which
 * builds a new container so the icons show the new values.
 */
package com.mivivio.soleaapi.events.menu;

import com.mivivio.soleaapi.events.WorldEventPhase;
import com.mivivio.soleaapi.events.WorldEventRunner;
import com.mivivio.soleaapi.events.WorldEventScheduler;
import com.mivivio.soleaapi.events.WorldEventType;
import com.mivivio.soleaapi.events.data.EventDefinition;
import com.mivivio.soleaapi.events.data.EventsSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class EventsHubMenu {
    private EventsHubMenu() {
    }

    private static final int SIZE = 54;
    private static final int PER_PAGE = 45;
    /**
     * Bottom row, slots 45 to 53, all outside the 0–44 range used for event entries.
     */
    private static final int SLOT_SCHEDULER = 45;
    private static final int SLOT_INTERVAL = 46;
    private static final int SLOT_PREP = 47;
    private static final int SLOT_FORCE = 48;
    private static final int SLOT_STOP = 49;
    private static final int SLOT_INSTANT = 50;
    private static final int SLOT_PREV = 51;
    private static final int SLOT_NEXT = 52;
    private static final int SLOT_SETTINGS = 53;

    /**
     * Preparation times in seconds (1, 3, 5 and 10 minutes) that the prep button steps through in
     * order.
     */
    private static final int[] PREP_CYCLE = {60, 180, 300, 600};

    public static void open(ServerPlayer player, int page) {
        SimpleContainer container = new SimpleContainer(SIZE);
        build(player, container, page);
        player.openMenu(new SimpleMenuProvider((id, inv, p) ->
                new EventsChestMenu(id, inv, container, 6, EventsMenuSession.HUB, page, null),
                SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.title"))));
    }

    public static void build(ServerPlayer player, SimpleContainer container, int page) {
        container.clearContent();
        EventsSavedData data = EventsSavedData.get(player.getServer());
        WorldEventType[] types = WorldEventType.values();
        int start = page * PER_PAGE;

        for (int i = 0; i < PER_PAGE && start + i < types.length; i++) {
            WorldEventType type = types[start + i];
            EventDefinition def = data.def(type);
            // Lime means in the pool and red out of it; an unimplemented type is gray whatever its
            // pool flag.
            ItemStack stack = new ItemStack(def.enabledInPool ? Items.LIME_WOOL : Items.RED_WOOL);
            if (!type.isImplemented()) {
                stack = new ItemStack(Items.GRAY_WOOL);
            }
            List<Component> lore = new ArrayList<>();
            lore.add(SoleaComponents.forPlayer(player, Component.translatable(type.langDescKey()).withStyle(ChatFormatting.GRAY)));
            lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.pool", def.enabledInPool ? "ON" : "OFF")));
            lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.weight", def.weight)));
            lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.edit_hint").withStyle(ChatFormatting.DARK_GRAY)));
            stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(type.langNameKey())));
            stack.set(DataComponents.LORE, new ItemLore(lore));
            container.setItem(i, stack);
        }

        container.setItem(SLOT_SCHEDULER, toggleItem(player, Items.COMPARATOR, "solea.events.menu.scheduler", data.isSchedulerEnabled()));
        // The interval label gets the minimum and maximum in minutes as its two arguments.
        container.setItem(SLOT_INTERVAL, labelItem(player, Items.CLOCK, "solea.events.menu.interval", data.getMinIntervalMinutes(), data.getMaxIntervalMinutes()));
        // Prep time is shown in whole minutes by integer division.
        container.setItem(SLOT_PREP, labelItem(player, Items.REPEATER, "solea.events.menu.prep", data.getPrepSeconds() / 60));
        ItemStack force = new ItemStack(Items.NETHER_STAR);
        force.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.force")));
        container.setItem(SLOT_FORCE, force);
        ItemStack stop = new ItemStack(Items.BARRIER);
        stop.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.stop")));
        container.setItem(SLOT_STOP, stop);
        container.setItem(SLOT_INSTANT, toggleItem(player, Items.FEATHER, "solea.events.menu.instant", data.isForceInstant()));

        // Same comparator item as the scheduler toggle; only the name tells them apart.
        ItemStack settings = new ItemStack(Items.COMPARATOR);
        settings.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.settings")));
        container.setItem(SLOT_SETTINGS, settings);
        // Previous and next arrows appear only when that page has entries.
        if (page > 0) {
            container.setItem(SLOT_PREV, arrow(player, "solea.events.menu.prev"));
        }
        if (start + PER_PAGE < types.length) {
            container.setItem(SLOT_NEXT, arrow(player, "solea.events.menu.next"));
        }
    }

    public static void handleClick(ServerPlayer player, int slot, EventsMenuSession.State session, ClickType clickType, int button) {
        // Data is fetched before any branch; the settings and force branches open other screens
        // without using it.
        EventsSavedData data = EventsSavedData.get(player.getServer());
        if (slot == SLOT_SETTINGS) {
            EventsSettingsMenu.open(player, 0);
            return;
        }
        if (slot == SLOT_FORCE) {
            EventsForceRunMenu.open(player, 0);
            return;
        }
        if (slot == SLOT_STOP) {
            WorldEventRunner.stop(player.getServer(), true);
            open(player, session.page());
            return;
        }
        if (slot == SLOT_SCHEDULER) {
            data.setSchedulerEnabled(!data.isSchedulerEnabled());
            // Turning the scheduler on while the phase is IDLE schedules the next roll from the
            // current wall-clock time; turning it off cancels nothing here.
            if (data.isSchedulerEnabled() && data.getPhase() == WorldEventPhase.IDLE) {
                WorldEventScheduler.scheduleNextRoll(data, System.currentTimeMillis());
            }
            open(player, session.page());
            return;
        }
        if (slot == SLOT_INSTANT) {
            data.setForceInstant(!data.isForceInstant());
            open(player, session.page());
            return;
        }
        if (slot == SLOT_PREP) {
            int cur = data.getPrepSeconds();
            int next = PREP_CYCLE[0];
            // A current value found in the cycle moves to the next one, wrapping 600 back to 60; a
            // value not in the cycle, such as 120, resets to 60.
            for (int i = 0; i < PREP_CYCLE.length; i++) {
                if (PREP_CYCLE[i] == cur) {
                    next = PREP_CYCLE[(i + 1) % PREP_CYCLE.length];
                    break;
                }
            }
            data.setPrepSeconds(next);
            open(player, session.page());
            return;
        }
        if (slot == SLOT_INTERVAL) {
            int min = data.getMinIntervalMinutes();
            int max = data.getMaxIntervalMinutes();
            // Shift-click changes the maximum and any other click the minimum, by -5 with button 1
            // and +5 otherwise. The maximum never drops below the minimum, and the minimum stays
            // between 1 and the maximum: with min 10 and max 12, raising min gives 12, not 15.
            if (clickType == ClickType.QUICK_MOVE) {
                int next = max + (button == 1 ? -5 : 5);
                data.setMaxIntervalMinutes(Math.max(min, next));
            } else {
                int next = min + (button == 1 ? -5 : 5);
                data.setMinIntervalMinutes(Math.max(1, Math.min(max, next)));
            }
            open(player, session.page());
            return;
        }
        // On page 0 this slot, and on the last page the next slot, falls through and is dropped by
        // the range check.
        if (slot == SLOT_PREV && session.page() > 0) {
            open(player, session.page() - 1);
            return;
        }
        // Same test as build's next arrow, so the click works exactly when the arrow is shown.
        if (slot == SLOT_NEXT && (session.page() + 1) * PER_PAGE < WorldEventType.values().length) {
            open(player, session.page() + 1);
            return;
        }
        if (slot < 0 || slot >= PER_PAGE) {
            return;
        }
        // Slot 10 on page 1 maps to type index 55; slots past the last type are ignored.
        int index = session.page() * PER_PAGE + slot;
        WorldEventType[] types = WorldEventType.values();
        if (index >= types.length) {
            return;
        }
        WorldEventType type = types[index];
        // A plain right-click opens the per-event editor. A shift-click raises the weight by 5 up
        // to 100 and never lowers it. Any other click, such as a left-click, flips the pool flag.
        if (button == 1 && clickType == ClickType.PICKUP) {
            EventsEventEditMenu.open(player, type);
            return;
        }
        EventDefinition def = data.def(type);
        if (clickType == ClickType.QUICK_MOVE) {
            def.weight = Math.min(100, def.weight + 5);
        } else {
            def.enabledInPool = !def.enabledInPool;
        }
        // The definition is changed in place, so the data must be marked dirty for the change to
        // be saved.
        data.setDirty();
        open(player, session.page());
    }

    /**
     * Passes the literal ON or OFF as the translation's argument.
     */
    private static ItemStack toggleItem(ServerPlayer player, Item item, String key, boolean on) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key, on ? "ON" : "OFF")));
        return stack;
    }

    private static ItemStack labelItem(ServerPlayer player, Item item, String key, Object... args) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key, args)));
        return stack;
    }

    private static ItemStack arrow(ServerPlayer player, String key) {
        ItemStack stack = new ItemStack(Items.SPECTRAL_ARROW);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key)));
        return stack;
    }
}
