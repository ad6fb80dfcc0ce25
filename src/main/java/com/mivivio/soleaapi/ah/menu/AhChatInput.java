/*
 * Turns a player's next chat message into an auction sell price after requestPrice has asked for
 * one. handleChat consumes the message only while a prompt is pending. It then parses, clamps and
 * range-checks the price before storing it in the sell draft through AhSellMenu, and reopens a
 * menu after each outcome.
 */
package com.mivivio.soleaapi.ah.menu;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.config.SoleaAhConfig;
import com.mivivio.soleaapi.money.MoneyInputParser;
import com.mivivio.soleaapi.money.MoneyService;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** Captures chat input for AH sell price prompts. */
public final class AhChatInput {

    /**
     * Only the presence of a key matters. The Boolean value is never read.
     */
    private static final Map<UUID, Boolean> PENDING_PRICE = new HashMap<>();

    private AhChatInput() {
    }

    public static void requestPrice(ServerPlayer player) {
        PENDING_PRICE.put(player.getUUID(), true);
        PrefixUtil.send(player, "solea.ah.prompt.price");
        PrefixUtil.send(player, "solea.npc.menu.prompt.trade_price.examples");
        PrefixUtil.send(player, "solea.claim.menu.prompt.cancel");
    }

    /** @return true if the message was consumed for auction input. */
    public static boolean handleChat(ServerPlayer player, String rawMessage) {
        if (!PENDING_PRICE.containsKey(player.getUUID())) {
            return false;
        }
        // The prompt is cleared before validation, so each prompt consumes exactly one message. An
        // invalid reply needs a new requestPrice call.
        PENDING_PRICE.remove(player.getUUID());
        if ("cancel".equalsIgnoreCase(rawMessage.trim())) {
            PrefixUtil.send(player, "solea.claim.menu.prompt.cancelled");
            AhSellMenu.open(player);
            return true;
        }
        OptionalLong price = MoneyInputParser.parse(rawMessage);
        if (price.isEmpty()) {
            PrefixUtil.send(player, "solea.npc.trade.price.invalid");
            AhSellMenu.open(player);
            return true;
        }
        // The clamped value is what gets checked against the configured MIN_PRICE..MAX_PRICE
        // range, limits included.
        long value = MoneyService.clamp(price.getAsLong());
        if (value < SoleaAhConfig.MIN_PRICE.get() || value > SoleaAhConfig.MAX_PRICE.get()) {
            PrefixUtil.send(player, "solea.ah.sell.invalid_price",
                    MoneyService.format(SoleaAhConfig.MIN_PRICE.get()), MoneyService.format(SoleaAhConfig.MAX_PRICE.get()));
            AhSellMenu.open(player);
            return true;
        }
        // A false result means there is no sell draft to attach the price to. The player is sent
        // to the browse screen instead of the sell screen.
        if (!AhSellMenu.setDraftPrice(player, value)) {
            PrefixUtil.send(player, "solea.ah.sell.lost_draft");
            AhBrowseMenu.open(player);
            return true;
        }
        PrefixUtil.send(player, "solea.npc.trade.price.set", MoneyService.format(value));
        AhSellMenu.open(player);
        return true;
    }

    public static void clear(UUID playerId) {
        PENDING_PRICE.remove(playerId);
    }
}
