/*
 * Tracks trade requests and open sessions in two static maps keyed by player UUID. PENDING_FROM
 * maps a requested player to the player who asked, and ACTIVE maps each of the two participants to
 * their shared TradeSession. request records an ask, and accept turns it into a session and opens
 * the menu for both players. cancel, end and onDisconnect tear a session down. The session's
 * ending flag makes the teardown run once, even though closing a container leads back into cancel
 * through TradeChestMenu.removed.
 */
package com.mivivio.soleaapi.trade;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.command.util.TextUtils;
import com.mivivio.soleaapi.trade.menu.TradeChatInput;
import com.mivivio.soleaapi.trade.menu.TradeMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public final class TradeManager {
    /**
     * Each session is stored twice, once under each participant, so either player can look it up.
     * Both entries are always removed together.
     */
    private static final Map<UUID, TradeSession> ACTIVE = new HashMap<>();
    /**
     * Keyed by the requested player, so each target holds at most one pending request.
     */
    private static final Map<UUID, UUID> PENDING_FROM = new HashMap<>();

    private TradeManager() {
    }

    @Nullable
    public static TradeSession getSession(ServerPlayer player) {
        return ACTIVE.get(player.getUUID());
    }

    public static boolean isTrading(ServerPlayer player) {
        return ACTIVE.containsKey(player.getUUID());
    }

    public static void request(ServerPlayer from, ServerPlayer to) {
        if (isTrading(from) || isTrading(to)) {
            PrefixUtil.send(from, "solea.trade.busy");
            return;
        }
        // A newer request to the same target replaces any earlier one, whoever sent it.
        PENDING_FROM.put(to.getUUID(), from.getUUID());
        to.sendSystemMessage(TextUtils.tradeRequestMessage(to, from.getScoreboardName()));
        PrefixUtil.send(from, "solea.trade.sent", to.getScoreboardName());
    }

    /**
     * Succeeds only if from is the player currently pending for to. The entry is removed before
     * the busy check, so a request that finds someone busy is used up and must be sent again.
     */
    public static boolean accept(ServerPlayer to, ServerPlayer from) {
        UUID expected = PENDING_FROM.get(to.getUUID());
        if (expected == null || !expected.equals(from.getUUID())) {
            return false;
        }
        PENDING_FROM.remove(to.getUUID());
        if (isTrading(from) || isTrading(to)) {
            PrefixUtil.send(to, "solea.trade.busy");
            return false;
        }
        TradeSession session = new TradeSession(from, to);
        ACTIVE.put(from.getUUID(), session);
        ACTIVE.put(to.getUUID(), session);
        TradeMenu.open(from, session);
        TradeMenu.open(to, session);
        PrefixUtil.send(from, "solea.trade.opened", to.getScoreboardName());
        PrefixUtil.send(to, "solea.trade.opened", from.getScoreboardName());
        return true;
    }

    public static void deny(ServerPlayer to) {
        UUID fromId = PENDING_FROM.remove(to.getUUID());
        if (fromId == null) {
            return;
        }
        // The requester may have left the server; in that case only the denying player is told.
        ServerPlayer from = to.getServer().getPlayerList().getPlayer(fromId);
        if (from != null) {
            PrefixUtil.send(from, "solea.trade.denied", to.getScoreboardName());
        }
        PrefixUtil.send(to, "solea.trade.denied_self");
    }

    /**
     * Offers go back to their owners before end runs, so nothing is left in the shared container.
     * Once the session is ending, further calls do nothing.
     */
    public static void cancel(TradeSession session, String reasonKey) {
        if (session.isEnding()) {
            return;
        }
        returnOffers(session);
        end(session);
        PrefixUtil.send(session.playerA, reasonKey);
        PrefixUtil.send(session.playerB, reasonKey);
    }

    /**
     * markEnding comes first so that closeContainer below, which reaches TradeChestMenu.removed,
     * sees the session as ending and doesn't cancel again. TradeExecutor also calls this after a
     * successful trade, when the offer slots are already empty. It also drops any pending chat
     * prompt and any request aimed at either player.
     */
    public static void end(TradeSession session) {
        if (session.isEnding()) {
            return;
        }
        session.markEnding();
        ACTIVE.remove(session.playerA.getUUID());
        ACTIVE.remove(session.playerB.getUUID());
        TradeChatInput.clear(session.playerA.getUUID());
        TradeChatInput.clear(session.playerB.getUUID());
        session.playerA.closeContainer();
        session.playerB.closeContainer();
        PENDING_FROM.remove(session.playerA.getUUID());
        PENDING_FROM.remove(session.playerB.getUUID());
    }

    /**
     * Drops pending requests both to and from the leaving player.
     */
    public static void onDisconnect(ServerPlayer player) {
        PENDING_FROM.remove(player.getUUID());
        PENDING_FROM.values().removeIf(id -> id.equals(player.getUUID()));

        // Removing the leaving player's entry also returns the session in the same step. The
        // partner's menu is closed after markEnding, so its removed hook doesn't cancel a second
        // time.
        TradeSession session = ACTIVE.remove(player.getUUID());
        if (session != null) {
            returnOffers(session);
            session.markEnding();
            ACTIVE.remove(session.playerA.getUUID());
            ACTIVE.remove(session.playerB.getUUID());
            TradeChatInput.clear(session.playerA.getUUID());
            TradeChatInput.clear(session.playerB.getUUID());
            ServerPlayer other = session.partner(player);
            if (other != null) {
                PrefixUtil.send(other, "solea.trade.partner_left");
                other.closeContainer();
            }
        }
    }

    private static void returnOffers(TradeSession session) {
        returnSlots(session.playerA, session, TradeSession.slotsA());
        returnSlots(session.playerB, session, TradeSession.slotsB());
    }

    /**
     * Each stack is taken out of its slot first. Whatever part the owner's inventory can't hold is
     * dropped in the world at the owner.
     */
    private static void returnSlots(ServerPlayer owner, TradeSession session, int[] slots) {
        for (int slot : slots) {
            ItemStack stack = session.container.getItem(slot);
            if (stack.isEmpty()) {
                continue;
            }
            ItemStack returned = stack.copy();
            session.container.setItem(slot, ItemStack.EMPTY);
            if (!owner.getInventory().add(returned) && !returned.isEmpty()) {
                owner.drop(returned, false);
            }
        }
    }
}
