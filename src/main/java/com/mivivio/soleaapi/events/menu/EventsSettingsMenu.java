/*
 * Builds and drives a three-page, 54-slot chest screen for viewing and changing the event settings
 * held in EventsSavedData. open makes a new container, fills it through build and shows it in an
 * EventsChestMenu tagged with the SETTINGS session and the page index. handleClick gets the
 * clicked slot and page. It either moves between pages, returns to the hub, or passes the click to
 * that page's handler. A handler changes the saved data and then calls open again, so the icons
 * are rebuilt from the new values. Every icon name is a translatable component with the current
 * value as its argument, localized through SoleaComponents.forPlayer.
 */
package com.mivivio.soleaapi.events.menu;

import com.mivivio.soleaapi.events.BossBarSettings;
import com.mivivio.soleaapi.events.data.EventsSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class EventsSettingsMenu {
    /**
     * Six rows of nine slots, matching the row count 6 given to EventsChestMenu; the navigation
     * slots 45 to 47 are the first three cells of the bottom row.
     */
    private static final int SIZE = 54;
    private static final int SLOT_BACK = 45;
    private static final int SLOT_PREV = 46;
    private static final int SLOT_NEXT = 47;

    /**
     * Pages are indexed 0 to PAGE_COUNT - 1, while the title shows page + 1 out of PAGE_COUNT, so
     * page 0 is shown as 1 of 3.
     */
    private static final int PAGE_COUNT = 3;

    private EventsSettingsMenu() {
    }

    /**
     * The container is filled before the menu provider lambda runs, so the screen shows a snapshot
     * of the data taken at open time; each call builds a new container rather than reusing an old
     * one.
     */
    public static void open(ServerPlayer player, int page) {
        SimpleContainer container = new SimpleContainer(SIZE);
        build(player, container, page);
        player.openMenu(new SimpleMenuProvider((id, inv, p) -> new EventsChestMenu(id, inv, container, 6, EventsMenuSession.SETTINGS, page, null),
                SoleaComponents.forPlayer(player, Component.translatable("solea.events.settings.title", page + 1, PAGE_COUNT))));
    }

    /**
     * Clearing first keeps icons from an earlier page off slots the current page leaves empty. A
     * page outside 0 to 2 gets the general layout, but its navigation buttons still follow the raw
     * index: for page 5 the previous arrow appears and the next arrow does not.
     */
    public static void build(ServerPlayer player, SimpleContainer container, int page) {
        container.clearContent();
        EventsSavedData data = EventsSavedData.get(player.getServer());

        switch (page) {
            case 0 -> buildGeneral(player, container, data);
            case 1 -> buildBossBar(player, container, data);
            case 2 -> buildRewards(player, container, data);
            default -> buildGeneral(player, container, data);
        }

        container.setItem(SLOT_BACK, named(player, Items.OAK_DOOR, "solea.events.menu.back"));
        if (page > 0) {
            container.setItem(SLOT_PREV, named(player, Items.SPECTRAL_ARROW, "solea.events.menu.prev"));
        }
        if (page < PAGE_COUNT - 1) {
            container.setItem(SLOT_NEXT, named(player, Items.SPECTRAL_ARROW, "solea.events.menu.next"));
        }
    }

    private static void buildGeneral(ServerPlayer player, SimpleContainer container, EventsSavedData data) {
        container.setItem(0, named(player, Items.BOOK, "solea.events.settings.general.info"));
        container.setItem(1, toggle(player, Items.PAPER, "solea.events.settings.announce", data.isAnnounceChat()));
        // The duration is stored in seconds and shown in whole minutes by integer division, so 90
        // seconds shows as 1.
        container.setItem(2, named(player, Items.CLOCK, "solea.events.settings.default_duration", data.getDefaultEventDurationSeconds() / 60));
        container.setItem(3, named(player, Items.RECOVERY_COMPASS, "solea.events.settings.cooldown", data.getCooldownSeconds()));
        container.setItem(4, named(player, Items.COMPASS, "solea.events.settings.min_interval", data.getMinIntervalMinutes()));
        container.setItem(5, named(player, Items.COMPASS, "solea.events.settings.max_interval", data.getMaxIntervalMinutes()));
    }

    private static void buildBossBar(ServerPlayer player, SimpleContainer container, EventsSavedData data) {
        container.setItem(0, named(player, Items.BOOK, "solea.events.settings.bossbar.info"));
        container.setItem(1, toggle(player, Items.BEACON, "solea.events.settings.bossbar.enabled", data.isBossBarEnabled()));

        // The icon comes from BossBarSettings for the current color and is then renamed, with the
        // enum constant's name filling the translation placeholder.
        ItemStack prep = BossBarSettings.colorIcon(data.getBossBarColorPrep());
        prep.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.translatable("solea.events.settings.bossbar.prep_color", data.getBossBarColorPrep().name())));
        container.setItem(2, prep);

        ItemStack active = BossBarSettings.colorIcon(data.getBossBarColorActive());
        active.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.translatable("solea.events.settings.bossbar.active_color", data.getBossBarColorActive().name())));
        container.setItem(3, active);

        container.setItem(4, named(player, Items.IRON_BARS, "solea.events.settings.bossbar.overlay", data.getBossBarOverlay().name()));
    }

    private static void buildRewards(ServerPlayer player, SimpleContainer container, EventsSavedData data) {
        container.setItem(0, named(player, Items.BOOK, "solea.events.settings.rewards.info"));
        container.setItem(1, toggle(player, Items.CHEST, "solea.events.settings.rewards.enabled", data.isRewardsEnabled()));
        container.setItem(2, named(player, Items.EXPERIENCE_BOTTLE, "solea.events.settings.rewards.chat_xp", data.getChatGameRewardXp()));
        container.setItem(3, named(player, Items.EMERALD, "solea.events.settings.rewards.chat_emeralds", data.getChatGameRewardEmeralds()));
        container.setItem(4, named(player, Items.DIAMOND, "solea.events.settings.rewards.chat_diamonds", data.getChatGameRewardDiamonds()));
        container.setItem(5, named(player, Items.EMERALD_BLOCK, "solea.events.settings.rewards.treasure_emeralds", data.getTreasureRewardEmeralds()));
        container.setItem(6, named(player, Items.DIAMOND_BLOCK, "solea.events.settings.rewards.treasure_diamonds", data.getTreasureRewardDiamonds()));
        container.setItem(7, named(player, Items.EXPERIENCE_BOTTLE, "solea.events.settings.rewards.treasure_xp", data.getTreasureRewardXp()));
        container.setItem(8, named(player, Items.NETHER_STAR, "solea.events.settings.rewards.miniboss_xp", data.getMiniBossRewardXp()));
        container.setItem(9, named(player, Items.GOLD_INGOT, "solea.events.settings.rewards.chat_money", data.getChatGameRewardMoney()));
        container.setItem(10, named(player, Items.GOLD_BLOCK, "solea.events.settings.rewards.treasure_money", data.getTreasureRewardMoney()));
        container.setItem(11, named(player, Items.GOLD_NUGGET, "solea.events.settings.rewards.miniboss_money", data.getMiniBossRewardMoney()));
    }

    /**
     * Navigation is checked before the page handlers, and it uses the same page bounds as build.
     * On page 0 a click on the empty slot 46 therefore falls through to handleGeneral, which
     * ignores it. A page index outside 0 to 2 matches no case and changes nothing.
     */
    public static void handleClick(ServerPlayer player, int slot, int page, ClickType clickType, int button) {
        EventsSavedData data = EventsSavedData.get(player.getServer());
        // Shift-click or right-click lowers the value, any other click raises it
        boolean decrease = clickType == ClickType.QUICK_MOVE || button == 1;
        // Only the boss bar page uses this signed step, for cycling its enum-like values forward
        // or backward.
        int delta = decrease ? -1 : 1;

        if (slot == SLOT_BACK) {
            EventsHubMenu.open(player, 0);
            return;
        }
        if (slot == SLOT_PREV && page > 0) {
            open(player, page - 1);
            return;
        }
        if (slot == SLOT_NEXT && page < PAGE_COUNT - 1) {
            open(player, page + 1);
            return;
        }

        switch (page) {
            case 0 -> handleGeneral(player, slot, data, decrease);
            case 1 -> handleBossBar(player, slot, data, delta);
            case 2 -> handleRewards(player, slot, data, decrease);
        }
    }

    /**
     * Slots 0 and 6 or higher, including the info book, return without reopening, so those clicks
     * change nothing. Each handled slot reopens page 0 so the new value is shown.
     */
    private static void handleGeneral(ServerPlayer player, int slot, EventsSavedData data, boolean decrease) {
        switch (slot) {
            case 1 -> data.setAnnounceChat(!data.isAnnounceChat());
            // One step is 60 seconds, which is exactly one displayed minute. No lower bound is
            // applied here; any limit on duration or cooldown is left to the setters.
            case 2 -> data.setDefaultEventDurationSeconds(data.getDefaultEventDurationSeconds() + (decrease ? -60 : 60));
            case 3 -> data.setCooldownSeconds(data.getCooldownSeconds() + (decrease ? -15 : 15));
            // The minimum interval never drops below 1 here: at 3, a decrease gives max(1, -2) =
            // 1.
            case 4 -> data.setMinIntervalMinutes(Math.max(1, data.getMinIntervalMinutes() + (decrease ? -5 : 5)));
            // The maximum is floored at the current minimum: with min 10 and max 12, a decrease
            // gives max(10, 7) = 10.
            case 5 -> data.setMaxIntervalMinutes(Math.max(data.getMinIntervalMinutes(), data.getMaxIntervalMinutes() + (decrease ? -5 : 5)));
            default -> {
                return;
            }
        }
        open(player, 0);
    }

    /**
     * Colors and overlay move one position per click in the direction of delta, and the
     * wrap-around at either end is up to the cycle methods. Only slots 1 to 4 reopen page 1.
     */
    private static void handleBossBar(ServerPlayer player, int slot, EventsSavedData data, int delta) {
        switch (slot) {
            case 1 -> data.setBossBarEnabled(!data.isBossBarEnabled());
            case 2 -> data.cycleBossBarColorPrep(delta);
            case 3 -> data.cycleBossBarColorActive(delta);
            case 4 -> data.cycleBossBarOverlay(delta);
            default -> {
                return;
            }
        }
        open(player, 1);
    }

    /**
     * The step is scaled per field. XP moves by 10, or by 25 for the mini-boss, while item counts
     * move by 1 and money moves by 10, 25 or 50. A right-click on chat XP at 30 gives 20.
     */
    private static void handleRewards(ServerPlayer player, int slot, EventsSavedData data, boolean decrease) {
        int step = decrease ? -1 : 1;
        switch (slot) {
            case 1 -> data.setRewardsEnabled(!data.isRewardsEnabled());
            case 2 -> data.setChatGameRewardXp(data.getChatGameRewardXp() + step * 10);
            case 3 -> data.setChatGameRewardEmeralds(data.getChatGameRewardEmeralds() + step);
            case 4 -> data.setChatGameRewardDiamonds(data.getChatGameRewardDiamonds() + step);
            case 5 -> data.setTreasureRewardEmeralds(data.getTreasureRewardEmeralds() + step);
            case 6 -> data.setTreasureRewardDiamonds(data.getTreasureRewardDiamonds() + step);
            case 7 -> data.setTreasureRewardXp(data.getTreasureRewardXp() + step * 10);
            case 8 -> data.setMiniBossRewardXp(data.getMiniBossRewardXp() + step * 25);
            // The long literal makes step * 10L a long, so the money sum is computed in long
            // arithmetic.
            case 9 -> data.setChatGameRewardMoney(data.getChatGameRewardMoney() + step * 10L);
            case 10 -> data.setTreasureRewardMoney(data.getTreasureRewardMoney() + step * 25L);
            case 11 -> data.setMiniBossRewardMoney(data.getMiniBossRewardMoney() + step * 50L);
            default -> {
                return;
            }
        }
        open(player, 2);
    }

    /**
     * The literal text ON or OFF is passed as the translation argument, so it is not itself
     * localized.
     */
    private static ItemStack toggle(ServerPlayer player, Item item, String key, boolean on) {
        return named(player, item, key, on ? "ON" : "OFF");
    }

    /**
     * The varargs fill the key's placeholders in order; with no arguments the key is translated as
     * it is.
     */
    private static ItemStack named(ServerPlayer player, Item item, String key, Object... args) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key, args)));
        return stack;
    }
}
