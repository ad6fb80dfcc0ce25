/*
 * Lets a trading player type their money offer in chat. requestMoney marks the player as pending
 * and closes their menu, and handleChat takes their next chat line, then reopens the menu. That
 * line can be "cancel", an unparsable amount, or a valid amount. A valid amount is clamped,
 * checked against the balance and stored on the session. It also clears both ready flags, so both
 * players must confirm again after the change. TradeManager clears the pending mark when the
 * session ends.
 */
package com.mivivio.soleaapi.trade.menu;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.money.MoneyInputParser;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.trade.TradeManager;
import com.mivivio.soleaapi.trade.TradeSession;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class TradeChatInput {
    /**
     * Only the keys are used; the stored value is always true.
     */
    private static final Map<UUID, Boolean> PENDING = new HashMap<>();

    private TradeChatInput() {
    }

    public static boolean isPending(UUID playerId) {
        return PENDING.containsKey(playerId);
    }

    public static void requestMoney(ServerPlayer player) {
        TradeSession session = TradeManager.getSession(player);
        // With money disabled, the prompt still opens if the player already has an offer above
        // zero. handleChat then accepts only amounts of zero or less from them.
        if (!MoneyService.isEnabled(player) && (session == null || session.myMoney(player) <= 0)) {
            PrefixUtil.send(player, "solea.trade.money_disabled");
            return;
        }
        // The player is marked pending before the menu closes, because TradeChestMenu.removed
        // checks this mark and otherwise cancels the whole trade.
        PENDING.put(player.getUUID(), true);
        player.closeContainer();
        PrefixUtil.send(player, "solea.trade.prompt.money");
        PrefixUtil.send(player, "solea.npc.menu.prompt.trade_price.examples");
        PrefixUtil.send(player, "solea.claim.menu.prompt.cancel");
    }

    public static boolean handleChat(ServerPlayer player, String rawMessage) {
        if (!PENDING.containsKey(player.getUUID())) {
            return false;
        }
        // The prompt is used once: it is removed before parsing, so a bad amount needs a new click
        // on the money control.
        PENDING.remove(player.getUUID());
        TradeSession session = TradeManager.getSession(player);
        // Without a session, the message is reported as unhandled, just as for a player who isn't
        // pending.
        if (session == null) {
            return false;
        }
        if ("cancel".equalsIgnoreCase(rawMessage.trim())) {
            PrefixUtil.send(player, "solea.claim.menu.prompt.cancelled");
            TradeMenu.open(player, session);
            return true;
        }
        OptionalLong parsed = MoneyInputParser.parse(rawMessage);
        if (parsed.isEmpty()) {
            PrefixUtil.send(player, "solea.npc.trade.price.invalid");
            TradeMenu.open(player, session);
            return true;
        }
        long amount = MoneyService.clamp(parsed.getAsLong());
        if (amount > 0 && !MoneyService.isEnabled(player)) {
            PrefixUtil.send(player, "solea.trade.money_disabled");
            TradeMenu.open(player, session);
            return true;
        }
        // The balance check runs on the clamped amount, and the error message shows the current
        // balance.
        if (amount > MoneyService.getBalance(player)) {
            PrefixUtil.send(player, "solea.trade.money_too_high", MoneyService.format(MoneyService.getBalance(player)));
            TradeMenu.open(player, session);
            return true;
        }
        session.setMyMoney(player, amount);
        session.setReady(player, false);
        session.setReady(session.partner(player), false);
        PrefixUtil.send(player, "solea.trade.money_set", MoneyService.format(amount));
        TradeMenu.open(player, session);
        TradeMenu.refresh(session.partner(player), session);
        return true;
    }

    public static void clear(UUID playerId) {
        PENDING.remove(playerId);
    }
}
