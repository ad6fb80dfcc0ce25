/*
 * Runs admin shop trades for one player. Buy and sell both return false without a message when the
 * offer's mode forbids that direction or DynamicEconomyService gives a non-positive unit price.
 * They then require the money system to be enabled for the player and internal, and each later
 * failure sends a translated message through PrefixUtil. Buy gives the items before withdrawing
 * money, and sell removes items before depositing. On success each reports the unit count to
 * DynamicEconomyService, which moves that offer's demand multiplier, and sends a confirmation with
 * the quantity and formatted total.
 */
package com.mivivio.soleaapi.adminshop;

import com.mivivio.soleaapi.adminshop.data.AdminShopEntry;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.util.InventoryTransferUtil;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class AdminShopExecutor {

    private AdminShopExecutor() {
    }

    /**
     * Returns true only when the items were given and the full price was withdrawn. The price is
     * read before the trade, so a purchase is charged at the multiplier in effect before this
     * purchase moves it.
     */
    public static boolean buy(ServerPlayer player, AdminShopEntry entry, int quantity) {
        if (!entry.mode.allowsBuy()) {
            return false;
        }
        long unitPrice = DynamicEconomyService.buyPrice(entry, player.serverLevel());
        if (unitPrice <= 0L) {
            return false;
        }
        if (!MoneyService.isEnabled(player)) {
            PrefixUtil.send(player, "solea.money.disabled");
            return false;
        }
        if (!MoneyService.isInternal()) {
            PrefixUtil.send(player, "solea.money.command_mode_hint");
            return false;
        }

        // Zero or negative quantities count as one unit, so with a unit price of 20 and quantity 0
        // the player pays 20.
        int qty = Math.max(1, quantity);
        long total = unitPrice * qty;
        if (MoneyService.getBalance(player) < total) {
            PrefixUtil.send(player, "solea.money.insufficient");
            return false;
        }
        // The entry's stack is one unit, so a 16-item stack bought with qty 4 grants 64 items. give
        // adds nothing unless all of it fits.
        if (!InventoryTransferUtil.give(player, InventoryTransferUtil.expand(entry.item, qty))) {
            PrefixUtil.send(player, "solea.npc.shop.full");
            return false;
        }
        if (!MoneyService.withdraw(player, total)) {
            return false;
        }
        // Demand counts units, not items: buying a 16-item entry with qty 4 moves the multiplier
        // four steps.
        DynamicEconomyService.onPlayerBuy(player.getServer(), entry, qty);
        PrefixUtil.send(player, "solea.adminshop.bought", qty, MoneyService.format(total));
        return true;
    }

    public static boolean sell(ServerPlayer player, AdminShopEntry entry, int quantity) {
        if (!entry.mode.allowsSell()) {
            return false;
        }
        long unitPrice = DynamicEconomyService.sellPrice(entry, player.serverLevel());
        if (unitPrice <= 0L) {
            return false;
        }
        if (!MoneyService.isEnabled(player)) {
            PrefixUtil.send(player, "solea.money.disabled");
            return false;
        }
        if (!MoneyService.isInternal()) {
            PrefixUtil.send(player, "solea.money.command_mode_hint");
            return false;
        }

        int qty = Math.max(1, quantity);
        // Needed items are the entry's stack size times the unit count: a 16-item entry sold with
        // qty 4 needs 64 matching items, taken from any slots.
        int needed = entry.item.getCount() * qty;
        if (!hasItems(player, entry.item.getItem(), needed)) {
            PrefixUtil.send(player, "solea.npc.shop.missing_items");
            return false;
        }
        removeItems(player, entry.item.getItem(), needed);
        long total = unitPrice * qty;
        if (!MoneyService.deposit(player, total)) {
            PrefixUtil.send(player, "solea.money.failed");
            return false;
        }
        DynamicEconomyService.onPlayerSell(player.getServer(), entry, qty);
        PrefixUtil.send(player, "solea.adminshop.sold", qty, MoneyService.format(total));
        return true;
    }

    /**
     * Sums matching stacks over every inventory slot, matching by item type only through
     * ItemStack.is(Item).
     */
    private static boolean hasItems(ServerPlayer player, Item item, int needed) {
        int count = 0;
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) {
                count += stack.getCount();
            }
        }
        return count >= needed;
    }

    /**
     * Shrinks matching stacks in slot order until the requested count is gone. It does not check
     * the total itself, so sell calls hasItems first to avoid removing only part of the items.
     */
    private static void removeItems(ServerPlayer player, Item item, int needed) {
        for (int i = 0; i < player.getInventory().getContainerSize() && needed > 0; i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(item)) {
                int take = Math.min(stack.getCount(), needed);
                stack.shrink(take);
                needed -= take;
            }
        }
    }
}
