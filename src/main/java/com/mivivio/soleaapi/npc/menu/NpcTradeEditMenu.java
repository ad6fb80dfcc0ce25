/*
 * Lets a player create or change one trade of an NPC in a chest screen, keeping the unsaved trade
 * as a per-player draft in DRAFTS. open picks or creates the draft, records a TRADE_EDIT session
 * with the trade index (-1 for a new trade) and draws the screen through paint. handleClick and
 * syncFromContainer then act on that draft, and the three item slots are the only ones whose
 * stacks are read back. Each change is redrawn in place by refresh while the chest is still open,
 * and otherwise by reopening the editor. A successful SAVE, DELETE or CANCEL drops the draft and
 * returns to the trade list, and only SAVE and DELETE write the record, mark the saved data dirty
 * and refresh the NPC.
 */
package com.mivivio.soleaapi.npc.menu;

import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.money.MoneyInputParser;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.npc.NpcManager;
import com.mivivio.soleaapi.npc.data.NpcRecord;
import com.mivivio.soleaapi.npc.data.NpcSavedData;
import com.mivivio.soleaapi.npc.data.NpcTrade;
import com.mivivio.soleaapi.npc.data.NpcTradeKind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalLong;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

/**
 * Éditeur de trade : 3 slots items (cost A / cost B / result) + 3 boutons type + prix.
 *
 * Layout 9×6 (54 slots) :
 *   slot 4       = livre d'aide
 *   slot 20      = cost A
 *   slot 22      = cost B
 *   slot 26      = result
 *   slots 29/31/33 = type ITEM / BUY / SELL
 *   slot 35      = prix
 *   slot 45      = supprimer (trade existant uniquement)
 *   slot 49      = sauvegarder
 *   slot 53      = annuler
 *
 * On garde un état en RAM par joueur (mid-edit) : les modifs ne sont persistées
 * qu'au clic SAVE.
 */
public final class NpcTradeEditMenu {

    public static final int SLOT_INFO = 4;
    public static final int SLOT_COST_A = 20;
    public static final int SLOT_COST_B = 22;
    public static final int SLOT_RESULT = 26;
    public static final int SLOT_KIND_ITEM = 29;
    public static final int SLOT_KIND_BUY = 31;
    public static final int SLOT_KIND_SELL = 33;
    public static final int SLOT_PRICE = 35;
    public static final int SLOT_DELETE = 45;
    public static final int SLOT_SAVE = 49;
    public static final int SLOT_CANCEL = 53;

    /** État mid-edit pour chaque joueur ouvert. Persisté seulement à SAVE. */
    private static final Map<UUID, NpcTrade> DRAFTS = new HashMap<>();

    private NpcTradeEditMenu() {}

    /**
     * A draft already held for the player is reused when this editor (same NPC and index) was the
     * last screen, so reopening after the chat price prompt keeps the unsaved items and kind.
     * Otherwise a fresh draft is built. It is copied from the stored trade when the index is in
     * range, and is otherwise blank, as for a new trade.
     */
    public static void open(ServerPlayer player, UUID npcId, int tradeIndex) {
        // Runs first so any chat request for this player is cleared before the draft check below.
        NpcMenuChatInput.clear(player.getUUID());
        NpcTrade draft = DRAFTS.get(player.getUUID());
        NpcMenuSession.State last = NpcMenuSession.get(player.getUUID());
        if (draft == null || last == null || last.menuType() != NpcMenuSession.TRADE_EDIT
                || !npcId.equals(last.npcId()) || last.tradeIndex() != tradeIndex) {
            draft = new NpcTrade();
            if (tradeIndex >= 0) {
                NpcRecord record = NpcSavedData.get(player.getServer()).getById(npcId);
                if (record != null && tradeIndex < record.trades.size()) {
                    NpcTrade existing = record.trades.get(tradeIndex);
                    draft.costA = existing.costA.copy();
                    draft.costB = existing.costB.copy();
                    draft.result = existing.result.copy();
                    draft.kind = existing.kind;
                    draft.moneyPrice = existing.moneyPrice;
                }
            }
            // A draft whose price is 0 or below, including a blank one, starts at 10 so that a
            // money kind chosen later has a usable price.
            if (draft.moneyPrice <= 0) draft.moneyPrice = 10;
            DRAFTS.put(player.getUUID(), draft);
        }
        // Page is always 0 here. handleClick and tradeIndex(player) later read the trade index
        // stored in the session, and the draft reuse check above compares against it on the next
        // open.
        NpcMenuSession.set(player.getUUID(), new NpcMenuSession.State(
                NpcMenuSession.TRADE_EDIT, npcId, 0, tradeIndex));
        SimpleContainer container = new SimpleContainer(54);
        paint(player, container, draft, tradeIndex);
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new NpcChestMenu(id, inv, container, 6, NpcMenuSession.TRADE_EDIT, npcId, 0, tradeIndex),
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.menu.trade_edit"))));
    }

    /**
     * Cost A, cost B and result are the only slots that paint and fillGlass leave for the player's
     * own stacks.
     */
    public static boolean isItemSlot(int slot) {
        return slot == SLOT_COST_A || slot == SLOT_COST_B || slot == SLOT_RESULT;
    }

    /**
     * Copies what the player put in the three item slots into the draft, dropping empty and
     * decoration stacks, then repaints using the session's trade index.
     */
    public static void syncFromContainer(ServerPlayer player, Container container) {
        NpcTrade draft = DRAFTS.get(player.getUUID());
        if (draft == null) return;
        draft.costA = readItem(container.getItem(SLOT_COST_A));
        draft.costB = readItem(container.getItem(SLOT_COST_B));
        draft.result = readItem(container.getItem(SLOT_RESULT));
        paint(player, container, draft, tradeIndex(player));
    }

    public static void handleClick(ServerPlayer player, int slot,
                                   NpcMenuSession.State session, int button, ClickType clickType) {
        NpcTrade draft = DRAFTS.get(player.getUUID());
        // Clicks are ignored when there is no draft, such as after it was dropped.
        if (draft == null) return;
        if (slot == SLOT_CANCEL) {
            DRAFTS.remove(player.getUUID());
            NpcTradeListMenu.open(player, session.npcId());
            return;
        }
        // Delete exists only for a stored trade. For a new trade (index -1), slot 45 falls through
        // and, because it is not SAVE, does nothing. Removing a trade moves every later trade down
        // one index.
        if (slot == SLOT_DELETE && session.tradeIndex() >= 0) {
            NpcRecord record = NpcSavedData.get(player.getServer()).getById(session.npcId());
            if (record != null && session.tradeIndex() < record.trades.size()) {
                record.trades.remove(session.tradeIndex());
                NpcSavedData.get(player.getServer()).setDirty();
                NpcManager.spawnOrRefresh(player.getServer(), record);
            }
            DRAFTS.remove(player.getUUID());
            NpcTradeListMenu.open(player, session.npcId());
            return;
        }
        if (slot == SLOT_KIND_ITEM) {
            setKind(player, draft, session, NpcTradeKind.ITEM);
            return;
        }
        if (slot == SLOT_KIND_BUY) {
            setKind(player, draft, session, NpcTradeKind.BUY_MONEY);
            return;
        }
        if (slot == SLOT_KIND_SELL) {
            setKind(player, draft, session, NpcTradeKind.SELL_MONEY);
            return;
        }
        // The price slot only acts for money kinds; for ITEM it falls through to the SAVE check
        // and is ignored.
        if (slot == SLOT_PRICE && draft.kind != NpcTradeKind.ITEM) {
            // A plain left click switches to typing the price in chat instead of stepping it.
            if (button == 0 && clickType == ClickType.PICKUP) {
                requestPriceChat(player, session);
                return;
            }
            // Steps: a right click (PICKUP, button 1) lowers the price by 10, and a shift click
            // (QUICK_MOVE) always lowers it by 1000. Any other click type adds 100 with button 0
            // and subtracts 100 with button 1. The result is floored at 1 and then passed to
            // MoneyService.clamp, so a price of 10 right-clicked becomes max(1, 0) = 1.
            boolean decrease = clickType == ClickType.QUICK_MOVE || button == 1;
            long step = switch (clickType) {
                case QUICK_MOVE -> decrease ? -1000L : 1000L;
                case PICKUP -> decrease ? -10L : 10L;
                default -> decrease ? -100L : 100L;
            };
            draft.moneyPrice = MoneyService.clamp(Math.max(1L, draft.moneyPrice + step));
            refresh(player, session);
            return;
        }
        if (slot != SLOT_SAVE) return;
        // Pulls the item slots into the draft first, so stacks placed just before SAVE count
        // toward validation and the stored trade.
        if (player.containerMenu instanceof NpcChestMenu chestMenu) {
            syncFromContainer(player, chestMenu.getContainer());
        }
        // An invalid draft is kept and the editor stays open, with a message for the first missing
        // part.
        if (!draft.isValid()) {
            PrefixUtil.send(player, validationKey(draft));
            return;
        }
        NpcRecord record = NpcSavedData.get(player.getServer()).getById(session.npcId());
        if (record == null) return;
        // When the index no longer exists in the record, the draft is appended as a new trade
        // instead.
        if (session.tradeIndex() >= 0 && session.tradeIndex() < record.trades.size()) {
            // Stores a copy, so the draft dropped just below shares no stacks with the saved
            // record.
            record.trades.set(session.tradeIndex(), copyDraft(draft));
        } else {
            record.trades.add(copyDraft(draft));
        }
        NpcSavedData.get(player.getServer()).setDirty();
        NpcManager.spawnOrRefresh(player.getServer(), record);
        DRAFTS.remove(player.getUUID());
        PrefixUtil.send(player, "solea.npc.trade.saved");
        NpcTradeListMenu.open(player, record.id);
    }

    /** Fixe le prix du draft si le joueur a une édition en cours. */
    public static boolean setDraftPrice(ServerPlayer player, long price) {
        NpcTrade draft = DRAFTS.get(player.getUUID());
        if (draft == null) return false;
        // Unlike the click steps, no floor of 1 is applied here; only MoneyService.clamp bounds
        // the value. The method returns false when no edit is in progress.
        draft.moneyPrice = MoneyService.clamp(price);
        return true;
    }

    public static OptionalLong parseMoneyInput(String raw) {
        // Delegates unchanged to MoneyInputParser.
        return MoneyInputParser.parse(raw);
    }

    private static void requestPriceChat(ServerPlayer player, NpcMenuSession.State session) {
        // Syncs the item slots into the draft before the container closes, since open later reuses
        // that draft. The chat request carries this session's NPC id and trade index.
        if (player.containerMenu instanceof NpcChestMenu chestMenu) {
            syncFromContainer(player, chestMenu.getContainer());
        }
        NpcMenuChatInput.request(player, NpcMenuChatInput.Kind.TRADE_PRICE,
                session.npcId(), session.tradeIndex());
        player.closeContainer();
    }

    private static void setKind(ServerPlayer player, NpcTrade draft,
                                NpcMenuSession.State session, NpcTradeKind kind) {
        // BUY_MONEY clears both costs and SELL_MONEY clears cost B, which matches paint showing
        // cost B only for ITEM. Switching back to ITEM does not restore the cleared stacks.
        draft.kind = kind;
        if (kind == NpcTradeKind.BUY_MONEY) {
            draft.costA = ItemStack.EMPTY;
            draft.costB = ItemStack.EMPTY;
        } else if (kind == NpcTradeKind.SELL_MONEY) {
            // En sell on garde costA = item vendu
            draft.costB = ItemStack.EMPTY;
        }
        refresh(player, session);
    }

    /**
     * Repaints the open chest in place when it is an NpcChestMenu; otherwise, for instance after
     * the chat prompt closed it, the editor is reopened through open.
     */
    private static void refresh(ServerPlayer player, NpcMenuSession.State session) {
        if (player.containerMenu instanceof NpcChestMenu menu) {
            NpcTrade draft = DRAFTS.get(player.getUUID());
            if (draft == null) return;
            paint(player, menu.getContainer(), draft, session.tradeIndex());
        } else {
            open(player, session.npcId(), session.tradeIndex());
        }
    }

    private static int tradeIndex(ServerPlayer player) {
        NpcMenuSession.State session = NpcMenuSession.get(player.getUUID());
        // Falls back to -1 when there is no session, and paint then leaves out the delete button.
        return session != null ? session.tradeIndex() : -1;
    }

    /**
     * Copies each stack so later edits to the draft or its stacks cannot reach the stored trade.
     */
    private static NpcTrade copyDraft(NpcTrade draft) {
        NpcTrade copy = new NpcTrade();
        copy.kind = draft.kind;
        copy.moneyPrice = draft.moneyPrice;
        copy.costA = draft.costA.copy();
        copy.costB = draft.costB.copy();
        copy.result = draft.result.copy();
        return copy;
    }

    private static ItemStack readItem(ItemStack stack) {
        // Empty stacks and stacks that GuiDecorationUtil reports as decoration become
        // ItemStack.EMPTY, so a UI pane is never saved as a cost or result.
        if (stack.isEmpty() || isDecoration(stack)) return ItemStack.EMPTY;
        return stack.copy();
    }

    private static boolean isDecoration(ItemStack stack) {
        return GuiDecorationUtil.isDecoration(stack);
    }

    /**
     * Redraws the whole screen from the draft. Every non-item slot is cleared first, so a button
     * from an earlier kind or an old delete button does not linger. Labels, buttons and the three
     * item slots are then set, and fillGlass fills any slot still empty.
     */
    private static void paint(ServerPlayer player, Container c, NpcTrade draft, int tradeIndex) {
        for (int i = 0; i < c.getContainerSize(); i++) {
            if (!isItemSlot(i)) c.setItem(i, ItemStack.EMPTY);
        }

        c.setItem(SLOT_INFO, infoPaper(player, draft));

        // A label turns light blue for the slots the current kind uses: cost A unless BUY_MONEY,
        // cost B only for ITEM, and the result and arrow always.
        c.setItem(13, label(player, "solea.npc.trade.slot.cost_a",
                draft.kind != NpcTradeKind.BUY_MONEY));
        c.setItem(15, label(player, "solea.npc.trade.slot.cost_b",
                draft.kind == NpcTradeKind.ITEM));
        c.setItem(17, label(player, "solea.npc.trade.slot.result", true));
        c.setItem(24, label(player, "solea.npc.trade.slot.arrow", true));

        c.setItem(SLOT_KIND_ITEM, kindButton(player, NpcTradeKind.ITEM, draft.kind == NpcTradeKind.ITEM));
        c.setItem(SLOT_KIND_BUY, kindButton(player, NpcTradeKind.BUY_MONEY, draft.kind == NpcTradeKind.BUY_MONEY));
        c.setItem(SLOT_KIND_SELL, kindButton(player, NpcTradeKind.SELL_MONEY, draft.kind == NpcTradeKind.SELL_MONEY));

        if (draft.kind != NpcTradeKind.ITEM) {
            c.setItem(SLOT_PRICE, priceButton(player, draft.moneyPrice));
        } else {
            c.setItem(SLOT_PRICE, label(player, "solea.npc.trade.slot.price_unused", false));
        }

        if (!draft.costA.isEmpty()) c.setItem(SLOT_COST_A, draft.costA.copy());
        else c.setItem(SLOT_COST_A, ItemStack.EMPTY);

        // Cost B is forced empty for money kinds, even if the draft still holds a stack.
        if (draft.kind == NpcTradeKind.ITEM) {
            if (!draft.costB.isEmpty()) c.setItem(SLOT_COST_B, draft.costB.copy());
            else c.setItem(SLOT_COST_B, ItemStack.EMPTY);
        } else {
            c.setItem(SLOT_COST_B, ItemStack.EMPTY);
        }

        if (!draft.result.isEmpty()) c.setItem(SLOT_RESULT, draft.result.copy());
        else c.setItem(SLOT_RESULT, ItemStack.EMPTY);

        c.setItem(SLOT_SAVE, actionButton(player, Items.LIME_WOOL, "solea.npc.trade.save"));
        c.setItem(SLOT_CANCEL, actionButton(player, Items.RED_WOOL, "solea.npc.trade.cancel"));
        // Delete is drawn only for an existing trade; for a new trade, slot 45 gets glass from
        // fillGlass.
        if (tradeIndex >= 0) {
            c.setItem(SLOT_DELETE, actionButton(player, Items.TNT, "solea.npc.trade.delete"));
        }

        fillGlass(c, player);
    }

    private static void fillGlass(Container c, ServerPlayer player) {
        // One glass stack is placed in every empty non-item slot, while the item slots stay open
        // for the player's stacks.
        ItemStack glass = decoration(Items.GRAY_STAINED_GLASS_PANE);
        for (int i = 0; i < c.getContainerSize(); i++) {
            if (c.getItem(i).isEmpty() && !isItemSlot(i)) c.setItem(i, glass);
        }
    }

    /**
     * Help book; its last lore line names the current kind through the kind's lang key.
     */
    private static ItemStack infoPaper(ServerPlayer player, NpcTrade draft) {
        ItemStack stack = decoration(Items.WRITABLE_BOOK);
        List<Component> lore = new ArrayList<>();
        lore.add(SoleaComponents.forPlayer(player,
                Component.translatable("solea.npc.trade.help.line1").withStyle(ChatFormatting.GRAY)));
        lore.add(SoleaComponents.forPlayer(player,
                Component.translatable("solea.npc.trade.help.line2").withStyle(ChatFormatting.GRAY)));
        lore.add(SoleaComponents.forPlayer(player,
                Component.translatable("solea.npc.trade.help.line3").withStyle(ChatFormatting.GRAY)));
        lore.add(SoleaComponents.forPlayer(player,
                Component.translatable("solea.npc.trade.help.line4").withStyle(ChatFormatting.GRAY)));
        lore.add(Component.empty());
        lore.add(SoleaComponents.forPlayer(player,
                Component.translatable(draft.kind.langKey()).withStyle(ChatFormatting.YELLOW)));
        stack.set(DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.trade.help.title")));
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static ItemStack label(ServerPlayer player, String key, boolean active) {
        ItemStack stack = decoration(active ? Items.LIGHT_BLUE_STAINED_GLASS_PANE : Items.GRAY_STAINED_GLASS_PANE);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key)));
        return stack;
    }

    private static ItemStack kindButton(ServerPlayer player, NpcTradeKind kind, boolean selected) {
        ItemStack stack = decoration(selected ? Items.LIME_STAINED_GLASS_PANE : Items.YELLOW_STAINED_GLASS_PANE);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(kind.langKey())));
        List<Component> lore = List.of(
                SoleaComponents.forPlayer(player, Component.translatable(kind.descKey())
                        .withStyle(ChatFormatting.GRAY)),
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.trade.kind.select")
                        .withStyle(ChatFormatting.DARK_GRAY)));
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static ItemStack priceButton(ServerPlayer player, long price) {
        ItemStack stack = decoration(Items.GOLD_INGOT);
        stack.set(DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player,
                        Component.translatable("solea.npc.trade.price", MoneyService.format(price))));
        List<Component> lore = List.of(
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.trade.price.hint.chat")
                        .withStyle(ChatFormatting.GREEN)),
                SoleaComponents.forPlayer(player, Component.translatable("solea.npc.trade.price.hint.adjust")
                        .withStyle(ChatFormatting.GRAY)));
        stack.set(DataComponents.LORE, new ItemLore(lore));
        return stack;
    }

    private static ItemStack actionButton(ServerPlayer player, Item item, String key) {
        ItemStack stack = decoration(item);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key)));
        return stack;
    }

    /**
     * Every pane, button and the help book are made here through GuiDecorationUtil.mark with
     * solea_npc_ui. readItem relies on GuiDecorationUtil.isDecoration to keep such stacks out of
     * the draft.
     */
    private static ItemStack decoration(Item item) {
        return GuiDecorationUtil.mark(item, "solea_npc_ui");
    }

    /**
     * Picks the message for the first missing part, in the order the checks run. For ITEM, no cost
     * A gives need_cost, then no result gives need_result. Money kinds check their one item first
     * and the price after. When none of these matches, the generic invalid key is sent.
     */
    private static String validationKey(NpcTrade draft) {
        return switch (draft.kind) {
            case ITEM -> draft.costA.isEmpty() ? "solea.npc.trade.need_cost"
                    : draft.result.isEmpty() ? "solea.npc.trade.need_result" : "solea.npc.trade.invalid";
            case BUY_MONEY -> draft.result.isEmpty() ? "solea.npc.trade.need_result"
                    : draft.moneyPrice <= 0 ? "solea.npc.trade.need_price" : "solea.npc.trade.invalid";
            case SELL_MONEY -> draft.costA.isEmpty() ? "solea.npc.trade.need_cost"
                    : draft.moneyPrice <= 0 ? "solea.npc.trade.need_price" : "solea.npc.trade.invalid";
        };
    }
}
