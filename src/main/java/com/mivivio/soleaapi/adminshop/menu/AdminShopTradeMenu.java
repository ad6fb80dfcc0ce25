/*
 * Shows and handles the 54-slot chest screen where a player picks buy or sell and a quantity for
 * one admin shop entry, then confirms the trade. open resolves the entry, forces the mode to one
 * the entry allows, stores mode and quantity in AdminShopMenuSession and displays a container made
 * by build. handleClick reads that session on each click. Mode and quantity buttons go through
 * refreshOpen, which rewrites the slots of the screen already open when it can. Confirm hands the
 * trade to AdminShopExecutor and reopens the screen only when the trade succeeds.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.adminshop.AdminShopExecutor;
import com.mivivio.soleaapi.adminshop.DynamicEconomyService;
import com.mivivio.soleaapi.adminshop.data.AdminShopEntry;
import com.mivivio.soleaapi.adminshop.data.AdminShopOfferMode;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.money.MoneyService;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class AdminShopTradeMenu {
    /**
     * Slot indexes into the 54-slot grid filled by build and matched by handleClick; slot 40,
     * between the minus and plus buttons, holds the total and has no constant.
     */
    public static final int SLOT_ITEM = 13;
    public static final int SLOT_MODE_BUY = 20;
    public static final int SLOT_MODE_SELL = 24;
    public static final int SLOT_QTY = 31;
    public static final int SLOT_MINUS_10 = 38;
    public static final int SLOT_MINUS_1 = 39;
    public static final int SLOT_PLUS_1 = 41;
    public static final int SLOT_PLUS_10 = 42;
    public static final int SLOT_CONFIRM = 49;
    public static final int SLOT_BACK = 45;

    private AdminShopTradeMenu() {
    }

    /**
     * Falls back to the category's item list when the entry no longer exists, and turns a quantity
     * below 1 into 1 both in the session and on screen.
     */
    public static void open(ServerPlayer player, UUID categoryId, UUID entryId, boolean buying, int quantity) {
        AdminShopEntry entry = AdminShopSavedData.get(player.getServer()).getEntry(entryId);
        if (entry == null) {
            AdminShopItemsMenu.open(player, categoryId);
            return;
        }

        // The mode is corrected in two steps: a buy request on an entry that forbids buying
        // becomes sell, then a sell request on an entry that forbids selling becomes buy, so an
        // entry allowing neither ends with buying true.
        if (buying && !entry.mode.allowsBuy()) {
            buying = false;
        }
        if (!buying && !entry.mode.allowsSell()) {
            buying = true;
        }

        // Mode and quantity live only in this per-player session, which handleClick reads back on
        // every click.
        AdminShopMenuSession.set(player.getUUID(), new AdminShopMenuSession.State(
                AdminShopMenuSession.TRADE, categoryId, entryId, 0, buying, Math.max(1, quantity)));

        SimpleContainer container = build(player, entry, buying, Math.max(1, quantity));
        // The container is built once here and captured by the menu factory, so the chest menu
        // shows exactly these stacks.
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new AdminShopChestMenu(id, inv, container, 6, AdminShopMenuSession.TRADE),
                SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.trade"))));
    }

    /**
     * Stores the new state, then either updates the open AdminShopChestMenu in place or falls back
     * to open, which reloads the entry by id.
     */
    private static void refreshOpen(ServerPlayer player, UUID categoryId, AdminShopEntry entry, boolean buying, int quantity) {
        int safeQuantity = Math.max(1, quantity);
        AdminShopMenuSession.set(player.getUUID(), new AdminShopMenuSession.State(
                AdminShopMenuSession.TRADE, categoryId, entry.id, 0, buying, safeQuantity));
        if (player.containerMenu instanceof AdminShopChestMenu menu) {
            SimpleContainer fresh = build(player, entry, buying, safeQuantity);
            // Every index is copied, empty ones included, so stacks left from the previous build
            // are overwritten.
            for (int i = 0; i < fresh.getContainerSize(); i++) {
                menu.getContainer().setItem(i, fresh.getItem(i));
            }
            // Sends the changed slots to the client so the new labels appear without reopening the
            // screen.
            menu.broadcastChanges();
            return;
        }
        open(player, categoryId, entry.id, buying, safeQuantity);
    }

    /**
     * Decoration from GuiDecorationUtil goes in first, so each button set afterwards replaces
     * whatever decoration was in its slot.
     */
    private static SimpleContainer build(ServerPlayer player, AdminShopEntry entry, boolean buying, int qty) {
        SimpleContainer c = new SimpleContainer(54);
        GuiDecorationUtil.fillBorder(c, 54);

        c.setItem(SLOT_ITEM, entry.item.copy());

        // The unit price depends on the current mode and level, and the total is unit times qty,
        // for example 25 per item with qty 12 gives 300, formatted by MoneyService.
        long unit = buying
                ? DynamicEconomyService.buyPrice(entry, player.serverLevel())
                : DynamicEconomyService.sellPrice(entry, player.serverLevel());
        long total = unit * qty;

        ItemStack qtyItem = new ItemStack(Items.PAPER);
        qtyItem.set(DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.qty", qty)
                        .withStyle(ChatFormatting.YELLOW)));
        c.setItem(SLOT_QTY, qtyItem);

        ItemStack totalItem = new ItemStack(Items.GOLD_INGOT);
        totalItem.set(DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player, Component.translatable(
                        buying ? "solea.adminshop.total.buy" : "solea.adminshop.total.sell",
                        MoneyService.format(total)).withStyle(ChatFormatting.GOLD)));
        c.setItem(40, totalItem);

        // A BUY_ONLY entry gets no sell button and a SELL_ONLY entry no buy button; the button for
        // the current mode is drawn active by modeButton.
        if (entry.mode != AdminShopOfferMode.BUY_ONLY) {
            c.setItem(SLOT_MODE_SELL, modeButton(player, !buying, "solea.adminshop.mode.sell_btn"));
        }
        if (entry.mode != AdminShopOfferMode.SELL_ONLY) {
            c.setItem(SLOT_MODE_BUY, modeButton(player, buying, "solea.adminshop.mode.buy_btn"));
        }

        // The labels are literal text; the step each button applies is decided in handleClick, not
        // here.
        c.setItem(SLOT_MINUS_10, qtyButton(player, "-10"));
        c.setItem(SLOT_MINUS_1, qtyButton(player, "-1"));
        c.setItem(SLOT_PLUS_1, qtyButton(player, "+1"));
        c.setItem(SLOT_PLUS_10, qtyButton(player, "+10"));

        ItemStack confirm = new ItemStack(Items.LIME_CONCRETE);
        confirm.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(
                buying ? "solea.adminshop.confirm.buy" : "solea.adminshop.confirm.sell")));
        c.setItem(SLOT_CONFIRM, confirm);

        ItemStack back = new ItemStack(Items.ARROW);
        back.set(DataComponents.CUSTOM_NAME,
                SoleaComponents.forPlayer(player, Component.translatable("solea.events.menu.back")));
        c.setItem(SLOT_BACK, back);
        return c;
    }

    /**
     * Acts only on the listed button slots; clicks on the item, the total or decoration do
     * nothing.
     */
    public static void handleClick(ServerPlayer player, int slot, AdminShopMenuSession.State session) {
        // Without both ids there is no entry or category to go back to, so the click is ignored.
        if (session.categoryId() == null || session.entryId() == null) {
            return;
        }
        AdminShopEntry entry = AdminShopSavedData.get(player.getServer()).getEntry(session.entryId());
        if (entry == null) {
            AdminShopItemsMenu.open(player, session.categoryId());
            return;
        }

        if (slot == SLOT_BACK) {
            AdminShopItemsMenu.open(player, session.categoryId());
            return;
        }

        int qty = session.quantity();
        boolean buying = session.buying();

        // A mode button acts only if the entry allows that mode; otherwise the click matches no
        // later slot and does nothing.
        if (slot == SLOT_MODE_BUY && entry.mode.allowsBuy()) {
            refreshOpen(player, session.categoryId(), entry, true, qty);
            return;
        }
        if (slot == SLOT_MODE_SELL && entry.mode.allowsSell()) {
            refreshOpen(player, session.categoryId(), entry, false, qty);
            return;
        }

        // Quantity steps keep qty within 1 to 9999, for example qty 5 with -10 gives max(1, -5) =
        // 1, and 9995 with +10 gives 9999.
        if (slot == SLOT_MINUS_10) {
            refreshOpen(player, session.categoryId(), entry, buying, Math.max(1, qty - 10));
            return;
        }
        if (slot == SLOT_MINUS_1) {
            refreshOpen(player, session.categoryId(), entry, buying, Math.max(1, qty - 1));
            return;
        }
        if (slot == SLOT_PLUS_1) {
            refreshOpen(player, session.categoryId(), entry, buying, Math.min(9999, qty + 1));
            return;
        }
        if (slot == SLOT_PLUS_10) {
            refreshOpen(player, session.categoryId(), entry, buying, Math.min(9999, qty + 10));
            return;
        }

        // On success the screen is reopened with the same mode and quantity, so prices are read
        // again; on failure the screen stays as it is.
        if (slot == SLOT_CONFIRM) {
            boolean ok = buying
                    ? AdminShopExecutor.buy(player, entry, qty)
                    : AdminShopExecutor.sell(player, entry, qty);
            if (ok) {
                open(player, session.categoryId(), session.entryId(), buying, qty);
            }
        }
    }

    /**
     * The active mode shows a lime pane with a green name, the other a grey pane with grey text.
     */
    private static ItemStack modeButton(ServerPlayer player, boolean active, String key) {
        ItemStack stack = new ItemStack(active ? Items.LIME_STAINED_GLASS_PANE : Items.GRAY_STAINED_GLASS_PANE);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key)
                .withStyle(active ? ChatFormatting.GREEN : ChatFormatting.GRAY)));
        return stack;
    }

    private static ItemStack qtyButton(ServerPlayer player, String label) {
        ItemStack stack = new ItemStack(Items.STONE_BUTTON);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.literal(label)));
        return stack;
    }
}
