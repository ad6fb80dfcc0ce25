/*
 * Collects one chat line as the new value for an NPC field, after a menu has closed for typing.
 * request stores a Pending entry for the player and sends the prompt messages. handleChat returns
 * true when the message was used as input. It removes the entry first, then either cancels, sets a
 * trade price through NpcTradeEditMenu, or writes text onto the record. After writing text it
 * saves, refreshes the NPC and reopens the matching menu. Pending entries live in a static map
 * keyed by player UUID.
 */
package com.mivivio.soleaapi.npc.menu;

import com.mivivio.soleaapi.command.util.LegacyColorText;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;

import java.util.HashMap;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public final class NpcMenuChatInput {
    public enum Kind {
        DISPLAY_NAME,
        COMMAND,
        MESSAGE,
        TRADE_PRICE
    }

    public record Pending(Kind kind, UUID npcId, int tradeIndex) {
        public Pending(Kind kind, UUID npcId) {
            this(kind, npcId, -1);
        }
    }

    /**
     * Holds at most one entry per player, so a new request replaces an unanswered one.
     */
    private static final Map<UUID, Pending> PENDING = new HashMap<>();

    private NpcMenuChatInput() {
    }

    public static void request(ServerPlayer player, Kind kind, UUID npcId) {
        request(player, kind, npcId, -1);
    }

    public static void request(ServerPlayer player, Kind kind, UUID npcId, int tradeIndex) {
        PENDING.put(player.getUUID(), new Pending(kind, npcId, tradeIndex));
        // The switch covers all four Kind values, so every kind has a prompt key.
        String key = switch (kind) {
            case DISPLAY_NAME -> "solea.npc.menu.prompt.name";
            case COMMAND -> "solea.npc.menu.prompt.command";
            case MESSAGE -> "solea.npc.menu.prompt.message";
            case TRADE_PRICE -> "solea.npc.menu.prompt.trade_price";
        };
        PrefixUtil.send(player, key);
        // Price prompts show example inputs, while text prompts show the color-code hint instead.
        if (kind == Kind.TRADE_PRICE) {
            PrefixUtil.send(player, "solea.npc.menu.prompt.trade_price.examples");
        } else {
            PrefixUtil.send(player, "solea.claim.menu.prompt.colors");
        }
        PrefixUtil.send(player, "solea.claim.menu.prompt.cancel");
    }

    public static boolean handleChat(ServerPlayer player, String rawMessage) {
        // Removing the entry up front means every path, failed ones included, uses up the request.
        // The player's next message is then ordinary chat. A null means this message was never
        // asked for, so false is returned.
        Pending pending = PENDING.remove(player.getUUID());
        if (pending == null) {
            return false;
        }
        // "cancel" in any letter case, with spaces around it ignored, reopens the menu and changes
        // nothing.
        if ("cancel".equalsIgnoreCase(rawMessage.trim())) {
            PrefixUtil.send(player, "solea.claim.menu.prompt.cancelled");
            reopen(player, pending);
            return true;
        }
        NpcRecord record = NpcSavedData.get(player.getServer()).getById(pending.npcId());
        // If the NPC was deleted meanwhile, only a message is sent and no menu is reopened.
        if (record == null) {
            PrefixUtil.send(player, "solea.npc.not_found");
            return true;
        }
        if (pending.kind() == Kind.TRADE_PRICE) {
            OptionalLong parsed = NpcTradeEditMenu.parseMoneyInput(rawMessage);
            if (parsed.isEmpty()) {
                PrefixUtil.send(player, "solea.npc.trade.price.invalid");
                // The trade edit menu is reopened, but the entry is already gone. A new price
                // needs a new request from that menu.
                NpcTradeEditMenu.open(player, pending.npcId(), pending.tradeIndex());
                return true;
            }
            // The parsed amount is clamped by MoneyService first, and anything still at or below 0
            // is refused.
            long price = MoneyService.clamp(parsed.getAsLong());
            if (price <= 0L) {
                PrefixUtil.send(player, "solea.npc.trade.need_price");
                NpcTradeEditMenu.open(player, pending.npcId(), pending.tradeIndex());
                return true;
            }
            // A false result sends the player back to the trade list for that NPC instead of the
            // edit screen.
            if (!NpcTradeEditMenu.setDraftPrice(player, price)) {
                PrefixUtil.send(player, "solea.npc.trade.price.lost_draft");
                NpcTradeListMenu.open(player, pending.npcId());
                return true;
            }
            PrefixUtil.send(player, "solea.npc.trade.price.set", MoneyService.format(price));
            NpcTradeEditMenu.open(player, pending.npcId(), pending.tradeIndex());
            return true;
        }
        // Trims the text and turns ampersand color codes into formatting before storing it.
        String value = LegacyColorText.parseAmpersand(rawMessage.trim());
        switch (pending.kind()) {
            case DISPLAY_NAME -> {
                record.displayName = value;
                // Empty input resets the display name to the record's internal name.
                if (value.isEmpty()) {
                    record.displayName = record.name;
                }
            }
            case COMMAND -> record.command = value;
            case MESSAGE -> record.message = value;
            // TRADE_PRICE already returned above, so this default branch is never reached by it.
            default -> {
            }
        }
        NpcSavedData.get(player.getServer()).setDirty();
        NpcManager.spawnOrRefresh(player.getServer(), record);
        PrefixUtil.send(player, "solea.claim.menu.prompt.saved");
        reopen(player, pending);
        return true;
    }

    private static void reopen(ServerPlayer player, Pending pending) {
        // Price requests go back to the trade edit screen, and every text field goes back to
        // NpcEditMenu.
        if (pending.kind() == Kind.TRADE_PRICE) {
            NpcTradeEditMenu.open(player, pending.npcId(), pending.tradeIndex());
        } else {
            NpcEditMenu.open(player, pending.npcId());
        }
    }

    /**
     * Drops any unanswered request for the player without sending a message.
     */
    public static void clear(UUID playerId) {
        PENDING.remove(playerId);
    }
}
