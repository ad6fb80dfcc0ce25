/*
 * Carries out one shop trade for a player. execute checks that the trade is valid and that money
 * is enabled, then dispatches by trade kind to a buy, a sell or an item exchange. Each path checks
 * the balance or inventory before changing anything, reports the outcome to the player with
 * prefixed messages and returns whether the trade went through.
 */
package com.mivivio.soleaapi.npc;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.npc.data.NpcTrade;
import com.mivivio.soleaapi.util.InventoryTransferUtil;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/** Server-side execution for NPC shop entries (money + item trades). */
public final class NpcShopExecutor {
    private NpcShopExecutor() {}

    /** Executes one NPC shop trade. Returns {@code true} on success. */
    public static boolean execute(ServerPlayer player, NpcTrade trade) {
        // Invalid trades fail without any message.
        if (!trade.isValid()) return false;
        if (trade.usesMoney() && !MoneyService.isEnabled(player)) {
            PrefixUtil.send(player, "solea.money.disabled");
            return false;
        }
        // A switch expression over the enum must cover every kind, so a new kind will not compile
        // until it is handled here.
        return switch (trade.kind) {
            case BUY_MONEY -> buy(player, trade);
            case SELL_MONEY -> sell(player, trade);
            case ITEM -> exchangeItems(player, trade);
        };
    }

    /** Buys {@link NpcTrade#result} for {@link NpcTrade#moneyPrice}. */
    private static boolean buy(ServerPlayer player, NpcTrade trade) {
        // Buying needs the internal balance; in any other money mode the player gets a hint
        // instead.
        if (!MoneyService.isInternal()) {
            PrefixUtil.send(player, "solea.money.command_mode_hint");
            return false;
        }
        // A balance equal to the price is enough.
        if (MoneyService.getBalance(player) < trade.moneyPrice) {
            PrefixUtil.send(player, "solea.money.insufficient");
            return false;
        }
        // The item is handed over only after the balance covers the price, and only when all of it
        // fits. give adds copies, so the trade's template stack is never changed.
        if (!InventoryTransferUtil.give(player, List.of(trade.result))) {
            PrefixUtil.send(player, "solea.npc.shop.full");
            return false;
        }
        if (!MoneyService.withdraw(player, trade.moneyPrice)) return false;
        PrefixUtil.send(player, "solea.npc.shop.bought", MoneyService.format(trade.moneyPrice));
        return true;
    }

    /** Sells {@link NpcTrade#costA} items for {@link NpcTrade#moneyPrice}. */
    private static boolean sell(ServerPlayer player, NpcTrade trade) {
        if (!MoneyService.isInternal()) {
            PrefixUtil.send(player, "solea.money.command_mode_hint");
            return false;
        }
        // Items are matched by item type only and counted against costA's count.
        if (!hasItems(player, trade.costA)) {
            PrefixUtil.send(player, "solea.npc.shop.missing_items");
            return false;
        }
        // Shrinks matching slots in inventory order until the count is met; needing 10 with slots
        // holding 4 and 8 takes 4, then 6.
        int needed = trade.costA.getCount();
        int removed = 0;
        for (int i = 0; i < player.getInventory().getContainerSize() && removed < needed; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(trade.costA.getItem())) {
                int take = Math.min(stack.getCount(), needed - removed);
                stack.shrink(take);
                removed += take;
            }
        }
        if (removed < needed) {
            PrefixUtil.send(player, "solea.npc.shop.missing_items");
            return false;
        }
        if (!MoneyService.deposit(player, trade.moneyPrice)) {
            PrefixUtil.send(player, "solea.money.failed");
            return false;
        }
        PrefixUtil.send(player, "solea.npc.shop.sold", MoneyService.format(trade.moneyPrice));
        return true;
    }

    private static boolean exchangeItems(ServerPlayer player, NpcTrade trade) {
        if (!hasItems(player, trade.costA)) return fail(player);
        // Cost B of cost A's item is checked for both counts at once, as both are taken.
        ItemStack needB = trade.costB.is(trade.costA.getItem())
                ? trade.costB.copyWithCount(trade.costA.getCount() + trade.costB.getCount()) : trade.costB;
        // With costA of 3 emeralds and costB of 2 emeralds, needB asks for 5, so a player holding
        // 4 fails here.
        if (!trade.costB.isEmpty() && !hasItems(player, needB)) return fail(player);
        // The result is handed out before the costs are taken; a full inventory aborts with
        // nothing removed.
        if (!InventoryTransferUtil.give(player, List.of(trade.result))) {
            PrefixUtil.send(player, "solea.npc.shop.full");
            return false;
        }
        removeItems(player, trade.costA);
        if (!trade.costB.isEmpty()) removeItems(player, trade.costB);
        PrefixUtil.send(player, "solea.npc.shop.traded");
        return true;
    }

    private static boolean fail(ServerPlayer player) {
        PrefixUtil.send(player, "solea.npc.shop.missing_items");
        return false;
    }

    /**
     * Sums every slot holding the same item type, whatever the stack's other data.
     */
    private static boolean hasItems(ServerPlayer player, ItemStack required) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(required.getItem())) {
                count += stack.getCount();
            }
        }
        return count >= required.getCount();
    }

    /**
     * Relies on hasItems having passed; shrinks slots in order until the count is met.
     */
    private static void removeItems(ServerPlayer player, ItemStack required) {
        int needed = required.getCount();
        for (int i = 0; i < player.getInventory().getContainerSize() && needed > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(required.getItem())) {
                int take = Math.min(stack.getCount(), needed);
                stack.shrink(take);
                needed -= take;
            }
        }
    }
}
