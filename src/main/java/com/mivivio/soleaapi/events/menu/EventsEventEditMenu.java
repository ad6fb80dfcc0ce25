/*
 * Editor for one event type's per-event overrides: duration and XP, emerald, diamond and money
 * rewards. open fills a new 54-slot container through build, which reads the type's
 * EventDefinition from EventsSavedData, then opens an EventsChestMenu tagged EVENT_EDIT with the
 * type id. EventsChestMenu routes clicks back into handleClick, which changes the definition in
 * place, marks the data dirty and calls open again so the labels are rebuilt. A negative reward is
 * labelled "global" and a non-positive duration "default".
 */
package com.mivivio.soleaapi.events.menu;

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

public final class EventsEventEditMenu {
    private EventsEventEditMenu() {
    }

    private static final int SIZE = 54;
    private static final int SLOT_BACK = 45;
    private static final int SLOT_DURATION = 10;
    private static final int SLOT_REWARD_XP = 11;
    private static final int SLOT_REWARD_EMERALDS = 12;
    private static final int SLOT_REWARD_DIAMONDS = 13;
    private static final int SLOT_REWARD_MONEY = 14;

    public static void open(ServerPlayer player, WorldEventType type) {
        SimpleContainer container = new SimpleContainer(SIZE);
        build(player, container, type);
        player.openMenu(new SimpleMenuProvider((id, inv, p) ->
                new EventsChestMenu(id, inv, container, 6, EventsMenuSession.EVENT_EDIT, 0, type.id()),
                SoleaComponents.forPlayer(player, Component.translatable("solea.events.edit.title", Component.translatable(type.langNameKey())))));
    }

    public static void build(ServerPlayer player, SimpleContainer container, WorldEventType type) {
        container.clearContent();
        EventsSavedData data = EventsSavedData.get(player.getServer());
        EventDefinition def = data.def(type);

        ItemStack icon = new ItemStack(Items.WRITABLE_BOOK);
        List<Component> lore = new ArrayList<>();
        lore.add(SoleaComponents.forPlayer(player, Component.translatable(type.langDescKey()).withStyle(ChatFormatting.GRAY)));
        lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.events.edit.hint")));
        icon.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(type.langNameKey())));
        icon.set(DataComponents.LORE, new ItemLore(lore));
        // Slot 4 is the middle of the top row; clicks on it reach handleClick's default branch and
        // do nothing.
        container.setItem(4, icon);

        // Seconds become whole minutes by integer division, so 90 s reads 1 and 30 s reads 0.
        String durationLabel = def.durationSeconds > 0 ? String.valueOf(def.durationSeconds / 60) : "default";
        container.setItem(SLOT_DURATION, named(player, Items.CLOCK, "solea.events.edit.duration", durationLabel));
        container.setItem(SLOT_REWARD_XP, named(player, Items.EXPERIENCE_BOTTLE, "solea.events.edit.reward_xp", formatOverride(def.rewardXp)));
        container.setItem(SLOT_REWARD_EMERALDS, named(player, Items.EMERALD, "solea.events.edit.reward_emeralds", formatOverride(def.rewardEmeralds)));
        container.setItem(SLOT_REWARD_DIAMONDS, named(player, Items.DIAMOND, "solea.events.edit.reward_diamonds", formatOverride(def.rewardDiamonds)));
        container.setItem(SLOT_REWARD_MONEY, named(player, Items.GOLD_INGOT, "solea.events.edit.reward_money", formatMoneyOverride(def.rewardMoney)));
        container.setItem(SLOT_BACK, named(player, Items.OAK_DOOR, "solea.events.menu.back"));
    }

    public static void handleClick(ServerPlayer player, String eventId, ClickType clickType, int button, int slot) {
        // An id that does not resolve to a type leaves the click ignored.
        WorldEventType type = WorldEventType.byId(eventId);
        if (type == null) {
            return;
        }
        if (slot == SLOT_BACK) {
            EventsHubMenu.open(player, 0);
            return;
        }

        EventsSavedData data = EventsSavedData.get(player.getServer());
        EventDefinition def = data.def(type);
        // A shift-click or a right-click (button 1) lowers a value; any other click raises it.
        boolean decrease = clickType == ClickType.QUICK_MOVE || button == 1;

        switch (slot) {
            // Lowering walks 600 → 570 … 60 → 30 → -1 (default), and any value from 1 to 30 also
            // drops to -1. Lowering from default or 0 jumps to 600. Raising from default starts at
            // 60, and raising from 0 gives 30.
            case SLOT_DURATION -> {
                if (decrease) {
                    if (def.durationSeconds <= 0) {
                        def.durationSeconds = 600;
                    } else if (def.durationSeconds <= 30) {
                        def.durationSeconds = -1;
                    } else {
                        def.durationSeconds -= 30;
                    }
                } else {
                    if (def.durationSeconds < 0) {
                        def.durationSeconds = 60;
                    } else {
                        def.durationSeconds += 30;
                    }
                }
            }
            case SLOT_REWARD_XP -> def.rewardXp = adjustInt(def.rewardXp, decrease, 10);
            case SLOT_REWARD_EMERALDS -> def.rewardEmeralds = adjustInt(def.rewardEmeralds, decrease, 1);
            case SLOT_REWARD_DIAMONDS -> def.rewardDiamonds = adjustInt(def.rewardDiamonds, decrease, 1);
            case SLOT_REWARD_MONEY -> def.rewardMoney = adjustLong(def.rewardMoney, decrease, 10L);
            // Unhandled slots return before setDirty and the reopen, so nothing is saved or
            // redrawn.
            default -> {
                return;
            }
        }
        data.setDirty();
        open(player, type);
    }

    /**
     * When lowering, a negative (global) value jumps to 10 whatever the step, 0 becomes -1, and
     * anything else drops by step but stops at 0. When raising, a negative value becomes step;
     * otherwise step is added. With step 10: 25 → 15 → 5 → 0 → -1 → 10.
     */
    private static int adjustInt(int current, boolean decrease, int step) {
        if (decrease) {
            if (current < 0) {
                return 10;
            }
            if (current == 0) {
                return -1;
            }
            return Math.max(0, current - step);
        }
        if (current < 0) {
            return step;
        }
        return current + step;
    }

    /**
     * Same rules as adjustInt, except that lowering from a negative value jumps to 50; with step
     * 10: 15 → 5 → 0 → -1 → 50.
     */
    private static long adjustLong(long current, boolean decrease, long step) {
        if (decrease) {
            if (current < 0L) {
                return 50L;
            }
            if (current == 0L) {
                return -1L;
            }
            return Math.max(0L, current - step);
        }
        if (current < 0L) {
            return step;
        }
        return current + step;
    }

    private static String formatOverride(int value) {
        return value < 0 ? "global" : String.valueOf(value);
    }

    private static String formatMoneyOverride(long value) {
        return value < 0L ? "global" : String.valueOf(value);
    }

    /**
     * With no args the key is translated alone; otherwise the args fill the translation's
     * placeholders.
     */
    private static ItemStack named(ServerPlayer player, Item item, String key, Object... args) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, args.length == 0
                ? SoleaComponents.forPlayer(player, Component.translatable(key))
                : SoleaComponents.forPlayer(player, Component.translatable(key, args)));
        return stack;
    }
}
