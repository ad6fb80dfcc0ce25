/*
 * Grants a player the rewards for a finished world event. Each of XP, emeralds, diamonds and money
 * is resolved separately: a non-negative value in the event's own definition wins, otherwise a
 * global per-type value is used for the few types that have one, otherwise 0. Money is dropped to
 * 0 when the money service is off for the player. Items go to the inventory or are dropped, and
 * one chat line then reports all four amounts.
 */
package com.mivivio.soleaapi.events;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.events.data.EventDefinition;
import com.mivivio.soleaapi.events.data.EventsSavedData;
import com.mivivio.soleaapi.money.MoneyService;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Grants the configured world event rewards to a player.
 */
public final class EventRewardUtil {

    private EventRewardUtil() {
    }

    public static void grant(ServerPlayer player, WorldEventType type) {
        EventsSavedData data = EventsSavedData.get(player.getServer());
        // When rewards are switched off globally, no reward is given and no message is sent.
        if (!data.isRewardsEnabled()) {
            return;
        }
        EventDefinition def = data.def(type);
        int xp = resolveXp(data, type, def);
        int emeralds = resolveEmeralds(data, type, def);
        int diamonds = resolveDiamonds(data, type, def);
        long money = resolveMoney(data, type, def);

        // This runs before the all-zero check below, so a money-only reward for a player without
        // the money service ends with nothing granted and no message.
        if (money > 0 && !MoneyService.isEnabled(player)) {
            money = 0;
        }

        // When every amount is zero or below, nothing is granted and no message is sent.
        if (xp <= 0 && emeralds <= 0 && diamonds <= 0 && money <= 0) {
            return;
        }

        if (xp > 0) {
            player.giveExperiencePoints(xp);
        }
        if (emeralds > 0) {
            giveOrDrop(player, new ItemStack(Items.EMERALD, emeralds));
        }
        if (diamonds > 0) {
            giveOrDrop(player, new ItemStack(Items.DIAMOND, diamonds));
        }
        if (money > 0) {
            MoneyService.deposit(player, money);
        }

        // The message always receives all four amounts, including zeros for the kinds that were
        // not granted.
        PrefixUtil.send(player, "solea.events.reward.granted",
                xp, emeralds, diamonds, MoneyService.format(money));
    }

    private static int resolveXp(EventsSavedData data, WorldEventType type, EventDefinition def) {
        // A negative value in the definition means "use the global value", while 0 is an explicit
        // override that grants nothing. For example, rewardXp -1 on CHAT_GAME yields
        // getChatGameRewardXp(), while rewardXp 0 yields 0.
        if (def.rewardXp >= 0) {
            return def.rewardXp;
        }
        return switch (type) {
            case CHAT_GAME -> data.getChatGameRewardXp();
            case TREASURE_HUNT -> data.getTreasureRewardXp();
            case MINI_BOSS -> data.getMiniBossRewardXp();
            default -> 0;
        };
    }

    private static int resolveEmeralds(EventsSavedData data, WorldEventType type, EventDefinition def) {
        if (def.rewardEmeralds >= 0) {
            return def.rewardEmeralds;
        }
        // MINI_BOSS has no global emerald value here, so it gets emeralds only through its
        // definition.
        return switch (type) {
            case CHAT_GAME -> data.getChatGameRewardEmeralds();
            case TREASURE_HUNT -> data.getTreasureRewardEmeralds();
            default -> 0;
        };
    }

    private static int resolveDiamonds(EventsSavedData data, WorldEventType type, EventDefinition def) {
        if (def.rewardDiamonds >= 0) {
            return def.rewardDiamonds;
        }
        return switch (type) {
            case CHAT_GAME -> data.getChatGameRewardDiamonds();
            case TREASURE_HUNT -> data.getTreasureRewardDiamonds();
            default -> 0;
        };
    }

    private static long resolveMoney(EventsSavedData data, WorldEventType type, EventDefinition def) {
        if (def.rewardMoney >= 0) {
            return def.rewardMoney;
        }
        return switch (type) {
            case CHAT_GAME -> data.getChatGameRewardMoney();
            case TREASURE_HUNT -> data.getTreasureRewardMoney();
            case MINI_BOSS -> data.getMiniBossRewardMoney();
            default -> 0L;
        };
    }

    /**
     * If the inventory cannot take the stack, the stack is dropped from the player rather than
     * discarded.
     */
    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }
}
