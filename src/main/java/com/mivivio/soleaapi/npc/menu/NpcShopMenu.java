/*
 * Builds and drives a paged, read-only chest view of one NPC's trades, and turns clicks on it into
 * trades or page changes. open looks up the NPC, records a SHOP session holding the page, fills a
 * 54-slot container through build and shows it in an NpcChestMenu. handleClick later receives that
 * session and the clicked slot. Each trade sits in the slot equal to its index minus page × 45, so
 * handleClick maps a slot back to a trade with the same arithmetic. After a successful trade or a
 * page turn, the whole menu is rebuilt by calling open again.
 */
package com.mivivio.soleaapi.npc.menu;

import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.npc.NpcShopExecutor;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.npc.data.NpcTrade;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/**
 * Menu boutique.
 *
 * Layout (9 colonnes, 54 slots) :
 *   slots 0..44   = trades (5 lignes × 9)
 *   slot 45       = précédent
 *   slot 51       = suivant
 *   slot 53       = fermer (ne déclenche aucun trade)
 */
public final class NpcShopMenu {

    /**
     * Trades per page, filling rows 0 to 4; it is also the first slot index that is not a trade.
     */
    public static final int PAGE_SIZE = 45;
    public static final int SLOT_CLOSE = 53;

    private NpcShopMenu() {}

    public static void open(ServerPlayer player, UUID npcId) {
        open(player, npcId, 0);
    }

    /**
     * Returns without opening anything when the NPC id no longer resolves. The session is stored
     * before the menu opens so later clicks are tied to this NPC and page; its last field is -1
     * because the shop has no trade index.
     */
    public static void open(ServerPlayer player, UUID npcId, int page) {
        NpcRecord record = NpcSavedData.get(player.getServer()).getById(npcId);
        if (record == null) return;
        NpcMenuSession.set(player.getUUID(), new NpcMenuSession.State(NpcMenuSession.SHOP, npcId, page, -1));
        SimpleContainer container = build(player, record, page);
        player.openMenu(new SimpleMenuProvider((id, inv, p) ->
                new NpcChestMenu(id, inv, container, 6, NpcMenuSession.SHOP, npcId, page),
                SoleaComponents.forPlayer(player,
                        Component.translatable("solea.npc.shop.title", record.name))));
    }

    private static SimpleContainer build(ServerPlayer player, NpcRecord record, int page) {
        SimpleContainer c = new SimpleContainer(54);
        // Index of the first trade shown: page 2 starts at trade 90, so slot 3 shows trade 93,
        // named with its 1-based number 94.
        int from = page * PAGE_SIZE;
        for (int i = 0; i < PAGE_SIZE && from + i < record.trades.size(); i++) {
            NpcTrade t = record.trades.get(from + i);
            // An invalid trade leaves its slot empty instead of moving later trades up, so the
            // slot-to-index arithmetic in handleClick stays exact.
            if (!t.isValid()) continue;
            ItemStack icon = tradeIcon(t);
            List<Component> lore = new ArrayList<>();
            lore.add(SoleaComponents.forPlayer(player, tradeLore(player, t)));
            icon.set(DataComponents.CUSTOM_NAME,
                    SoleaComponents.forPlayer(player,
                            Component.translatable("solea.npc.shop.trade", from + i + 1)));
            icon.set(DataComponents.LORE, new ItemLore(lore));
            c.setItem(i, icon);
        }
        ItemStack close = new ItemStack(Items.BARRIER);
        close.set(DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.shop.close")));
        c.setItem(SLOT_CLOSE, close);
        if (page > 0) {
            ItemStack prev = new ItemStack(Items.SPECTRAL_ARROW);
            prev.set(DataComponents.CUSTOM_NAME,
                    SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.prev")));
            c.setItem(45, prev);
        }
        // The next arrow appears only when trades remain past this page: with 46 trades page 0
        // gets it (45 < 46), and with exactly 45 trades it does not.
        if (from + PAGE_SIZE < record.trades.size()) {
            ItemStack next = new ItemStack(Items.SPECTRAL_ARROW);
            next.set(DataComponents.CUSTOM_NAME,
                    SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.next")));
            c.setItem(51, next);
        }
        return c;
    }

    public static void handleClick(ServerPlayer player, int slot, NpcMenuSession.State session) {
        if (slot == SLOT_CLOSE) {
            player.closeContainer();
            return;
        }
        // On page 0, slot 45 is not handled here and falls to the range check below, which rejects
        // it.
        if (slot == 45 && session.page() > 0) {
            open(player, session.npcId(), session.page() - 1);
            return;
        }
        if (slot == 51) {
            // Only turns the page where build drew the next arrow.
            NpcRecord shown = NpcSavedData.get(player.getServer()).getById(session.npcId());
            if (shown != null && (session.page() + 1) * PAGE_SIZE < shown.trades.size()) {
                open(player, session.npcId(), session.page() + 1);
            }
            return;
        }
        // Navigation and filler slots from 45 to 53 never reach a trade.
        if (slot < 0 || slot >= PAGE_SIZE) return;
        NpcRecord record = NpcSavedData.get(player.getServer()).getById(session.npcId());
        if (record == null) return;
        // The record is fetched again instead of trusting the built container, and an index past
        // the end, when trades were removed after the menu opened, is ignored.
        int idx = session.page() * PAGE_SIZE + slot;
        if (idx >= record.trades.size()) return;
        NpcTrade trade = record.trades.get(idx);
        if (NpcShopExecutor.execute(player, trade)) {
            // Rafraîchit le menu après un échange réussi
            open(player, session.npcId(), session.page());
        }
    }

    /**
     * Shows what the player gets for buys and item trades, and what they hand in for sells. The
     * stack is copied so the name and lore set in build never change the stored trade. A gold
     * ingot, gold nugget or barrier is shown when that stack is empty.
     */
    private static ItemStack tradeIcon(NpcTrade t) {
        return switch (t.kind) {
            case BUY_MONEY -> t.result.isEmpty() ? new ItemStack(Items.GOLD_INGOT) : t.result.copy();
            case SELL_MONEY -> t.costA.isEmpty() ? new ItemStack(Items.GOLD_NUGGET) : t.costA.copy();
            case ITEM -> t.result.isEmpty() ? new ItemStack(Items.BARRIER) : t.result.copy();
        };
    }

    /**
     * Money kinds show the formatted price; item trades get a fixed line with no amounts.
     */
    private static Component tradeLore(ServerPlayer player, NpcTrade t) {
        return switch (t.kind) {
            case BUY_MONEY -> Component.translatable("solea.npc.shop.lore.buy",
                    MoneyService.format(t.moneyPrice)).withStyle(ChatFormatting.GRAY);
            case SELL_MONEY -> Component.translatable("solea.npc.shop.lore.sell",
                    MoneyService.format(t.moneyPrice)).withStyle(ChatFormatting.GRAY);
            case ITEM -> Component.translatable("solea.npc.shop.lore.item")
                    .withStyle(ChatFormatting.GRAY);
        };
    }
}
