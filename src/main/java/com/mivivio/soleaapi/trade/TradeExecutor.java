/*
 * Completes a two-player trade once both sides are marked ready. It copies each side's offered
 * stacks from the shared container, then checks that each player can receive the other's items and
 * can cover their own money offer. Money moves before any items. A failed check or transfer clears
 * both ready flags, tells both players and refreshes both menus, and leaves the offers in place.
 * On success the offer slots are emptied, the copies go to the partner, and the session is ended
 * through TradeManager.
 */
package com.mivivio.soleaapi.trade;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.trade.menu.TradeMenu;
import com.mivivio.soleaapi.util.InventoryTransferUtil;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public final class TradeExecutor {
    private TradeExecutor() {
    }

    /**
     * Returns true only when the trade went through. It returns false silently while a side isn't
     * ready, and false after notifying both players when a check fails.
     */
    public static boolean tryComplete(TradeSession session) {
        if (!session.readyA || !session.readyB) {
            return false;
        }
        // Copies are taken before the slots are cleared, so the give calls below hand out these
        // snapshots rather than the container's live stacks.
        List<ItemStack> offeredByA = offeredItems(session, TradeSession.slotsA());
        List<ItemStack> offeredByB = offeredItems(session, TradeSession.slotsB());
        if (!InventoryTransferUtil.canReceive(session.playerB, offeredByA)
                || !InventoryTransferUtil.canReceive(session.playerA, offeredByB)
                || !validateMoney(session)) {
            fail(session);
            return false;
        }
        // Money is moved before items, so a failed withdrawal leaves the container untouched and
        // the same offers can be confirmed again.
        if (!transferMoney(session)) {
            fail(session);
            return false;
        }
        // Slots are emptied before the copies are given, so the items are never in both the
        // container and an inventory at the same time.
        clearSlots(session, TradeSession.slotsA());
        clearSlots(session, TradeSession.slotsB());
        InventoryTransferUtil.give(session.playerB, offeredByA);
        InventoryTransferUtil.give(session.playerA, offeredByB);
        PrefixUtil.send(session.playerA, "solea.trade.success");
        PrefixUtil.send(session.playerB, "solea.trade.success");
        TradeManager.end(session);
        return true;
    }

    /**
     * If either side offers money, both players need money enabled, since each may receive. Each
     * balance must then cover its own offer: with moneyA 0, moneyB 50 and B's balance 40, the
     * check fails.
     */
    private static boolean validateMoney(TradeSession session) {
        if ((session.moneyA > 0 || session.moneyB > 0)
                && (!MoneyService.isEnabled(session.playerA) || !MoneyService.isEnabled(session.playerB))) {
            return false;
        }
        return MoneyService.getBalance(session.playerA) >= session.moneyA
                && MoneyService.getBalance(session.playerB) >= session.moneyB;
    }

    private static List<ItemStack> offeredItems(TradeSession session, int[] slots) {
        List<ItemStack> items = new ArrayList<>();
        for (int slot : slots) {
            ItemStack stack = session.container.getItem(slot);
            if (!stack.isEmpty()) {
                items.add(stack.copy());
            }
        }
        return items;
    }

    /**
     * Withdraws A's offer, then B's. If B's withdrawal fails, A's amount is deposited back to A,
     * so neither player ends up charged. Only after both withdrawals succeed does each amount go
     * to the partner.
     */
    private static boolean transferMoney(TradeSession session) {
        if (session.moneyA <= 0 && session.moneyB <= 0) {
            return true;
        }
        if (session.moneyA > 0 && !MoneyService.withdraw(session.playerA, session.moneyA)) {
            return false;
        }
        if (session.moneyB > 0 && !MoneyService.withdraw(session.playerB, session.moneyB)) {
            if (session.moneyA > 0) {
                MoneyService.deposit(session.playerA, session.moneyA);
            }
            return false;
        }
        if (session.moneyA > 0) {
            MoneyService.deposit(session.playerB, session.moneyA);
        }
        if (session.moneyB > 0) {
            MoneyService.deposit(session.playerA, session.moneyB);
        }
        return true;
    }

    private static void clearSlots(TradeSession session, int[] slots) {
        for (int slot : slots) {
            session.container.setItem(slot, ItemStack.EMPTY);
        }
    }

    /**
     * Clearing both ready flags means each player must confirm again before the next attempt.
     */
    private static void fail(TradeSession session) {
        session.readyA = false;
        session.readyB = false;
        PrefixUtil.send(session.playerA, "solea.trade.failed");
        PrefixUtil.send(session.playerB, "solea.trade.failed");
        TradeMenu.refresh(session.playerA, session);
        TradeMenu.refresh(session.playerB, session);
    }
}
