/*
 * Shows players the offers of one category in a 54-slot chest, with each icon's lore giving the
 * current dynamic buy and sell prices. open records an ITEMS session, sets the title from the
 * category (or a generic title if the category is missing) and opens the container that build
 * fills. handleClick finds the clicked offer by the same slot-to-index rule that build uses and
 * opens the trade menu for it. Prices are worked out once per build and do not update while the
 * screen stays open.
 */
package com.mivivio.soleaapi.adminshop.menu;

import com.mivivio.soleaapi.adminshop.DynamicEconomyService;
import com.mivivio.soleaapi.adminshop.data.AdminShopCategory;
import com.mivivio.soleaapi.adminshop.data.AdminShopEntry;
import com.mivivio.soleaapi.adminshop.data.AdminShopSavedData;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.menu.GuiDecorationUtil;
import com.mivivio.soleaapi.money.MoneyService;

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

/** Lists admin shop offers in a category, with buy/sell prices in the lore. */
public final class AdminShopItemsMenu {
    public static final int SLOT_BACK = 45;
    public static final int SLOT_CLOSE = 53;

    private AdminShopItemsMenu() {
    }

    public static void open(ServerPlayer player, UUID categoryId) {
        AdminShopMenuSession.set(player.getUUID(),
                new AdminShopMenuSession.State(AdminShopMenuSession.ITEMS, categoryId));
        Component title;
        // A missing category only changes the title; build still lists whatever entriesFor returns
        // for that id.
        AdminShopCategory category = AdminShopSavedData.get(player.getServer()).getCategory(categoryId);
        if (category != null) {
            title = SoleaComponents.forPlayer(player, category.display());
        } else {
            title = SoleaComponents.forPlayer(player, Component.translatable("solea.adminshop.title"));
        }
        SimpleContainer container = build(player, categoryId);
        player.openMenu(new SimpleMenuProvider(
                (id, inv, p) -> new AdminShopChestMenu(id, inv, container, 6, AdminShopMenuSession.ITEMS), title));
    }

    private static SimpleContainer build(ServerPlayer player, UUID categoryId) {
        SimpleContainer c = new SimpleContainer(54);
        GuiDecorationUtil.fillBorder(c, 54);
        List<AdminShopEntry> entries = AdminShopSavedData.get(player.getServer()).entriesFor(categoryId);
        // Offers go into consecutive slots starting at 10, so entry n sits in slot 10 + n.
        int slot = 10;
        for (AdminShopEntry entry : entries) {
            // Only slots 10 to 43 are used, so at most 34 offers appear; any further entries in
            // the list are not shown.
            if (slot > 43) {
                break;
            }
            // The icon is a copy, so the lore added below does not change the stored item.
            ItemStack icon = entry.item.copy();
            List<Component> lore = new ArrayList<>();
            // Each price line appears only when the offer's mode allows that direction, so a
            // buy-only offer gets just the buy line.
            if (entry.mode.allowsBuy()) {
                lore.add(SoleaComponents.forPlayer(player,
                        Component.translatable("solea.adminshop.lore.buy",
                                MoneyService.format(
                                        DynamicEconomyService.buyPrice(entry, player.serverLevel())))
                                .withStyle(ChatFormatting.GRAY)));
            }
            if (entry.mode.allowsSell()) {
                lore.add(SoleaComponents.forPlayer(player,
                        Component.translatable("solea.adminshop.lore.sell",
                                MoneyService.format(
                                        DynamicEconomyService.sellPrice(entry, player.serverLevel())))
                                .withStyle(ChatFormatting.GRAY)));
            }
            // The new lore replaces any lore the copied item already carried.
            icon.set(DataComponents.LORE, new ItemLore(lore));
            c.setItem(slot++, icon);
        }
        ItemStack back = new ItemStack(Items.ARROW);
        back.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.translatable("solea.events.menu.back")));
        c.setItem(SLOT_BACK, back);
        ItemStack close = new ItemStack(Items.BARRIER);
        close.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player,
                Component.translatable("solea.npc.shop.close")));
        c.setItem(SLOT_CLOSE, close);
        return c;
    }

    public static void handleClick(ServerPlayer player, int slot, AdminShopMenuSession.State session) {
        if (session.categoryId() == null) {
            return;
        }
        // Close also clears the session, so later clicks from this player find no admin shop
        // state.
        if (slot == SLOT_CLOSE) {
            player.closeContainer();
            AdminShopMenuSession.clear(player.getUUID());
            return;
        }
        if (slot == SLOT_BACK) {
            AdminShopBrowseMenu.open(player);
            return;
        }
        // The index reverses build's layout, for example slot 12 gives index 2, the third entry.
        // This depends on entriesFor returning the same order as when the screen was built. Empty
        // slots past the last entry give an index beyond the list and are ignored.
        if (slot >= 10 && slot <= 43) {
            List<AdminShopEntry> entries = AdminShopSavedData.get(player.getServer()).entriesFor(session.categoryId());
            int index = slot - 10;
            if (index >= entries.size()) {
                return;
            }
            AdminShopEntry entry = entries.get(index);
            // An offer that allows buying opens in buy mode even when it also allows selling; only
            // sell-only offers open for selling. Trading starts with a quantity of 1.
            boolean buying = entry.mode.allowsBuy();
            int quantity = 1;
            AdminShopTradeMenu.open(player, session.categoryId(), entry.id, buying, quantity);
        }
    }
}
