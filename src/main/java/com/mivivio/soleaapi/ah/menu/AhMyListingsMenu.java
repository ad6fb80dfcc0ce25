/*
 * Shows a player their own auction listings one page at a time in a six-row chest menu and lets
 * them cancel a listing by clicking it. open checks that the auction house is enabled, records a
 * MY session holding the page, builds the container and opens it. build fills the first slots with
 * decorated copies of the seller's listings and stores, per player, the listing id behind each
 * filled slot. handleClick maps a clicked slot back to an id through that stored list, cancels
 * through AhService and reopens the same page, so the list must come from the latest build for a
 * click to hit the listing shown.
 */
package com.mivivio.soleaapi.ah.menu;

import com.mivivio.soleaapi.ah.AhService;
import com.mivivio.soleaapi.ah.data.AhListing;
import com.mivivio.soleaapi.ah.data.AhSavedData;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.config.SoleaAhConfig;
import com.mivivio.soleaapi.lang.SoleaComponents;
import com.mivivio.soleaapi.money.MoneyService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemLore;

public final class AhMyListingsMenu {
    /**
     * In the 54-slot grid of nine-wide rows, 45 is the first slot of the bottom row and 53 is its
     * last.
     */
    public static final int SLOT_BACK = 45;
    public static final int SLOT_CLOSE = 53;

    // Listing ids shown on the player's current page, indexed by slot.
    private static final Map<UUID, List<UUID>> SLOT_LISTING_IDS = new HashMap<>();

    private AhMyListingsMenu() {
    }

    public static void open(ServerPlayer player) {
        open(player, 0);
    }

    public static void open(ServerPlayer player, int page) {
        if (!AhService.isEnabled(player)) {
            PrefixUtil.send(player, "solea.ah.disabled");
            return;
        }
        int pageSize = SoleaAhConfig.PAGE_SIZE.get();
        // The session keeps the page number, which handleClick passes back to open after a cancel.
        AhMenuSession.set(player.getUUID(), new AhMenuSession.State(AhMenuSession.MY, page));
        SimpleContainer container = build(player, page, pageSize);
        player.openMenu(new SimpleMenuProvider(
                (id, inventory, p) -> new AhChestMenu(
                        id,
                        inventory,
                        container,
                        6,
                        AhMenuSession.MY,
                        page,
                        "recent"),
                SoleaComponents.forPlayer(player, Component.translatable("solea.ah.menu.my"))));
    }

    private static SimpleContainer build(ServerPlayer player, int page, int pageSize) {
        SimpleContainer c = new SimpleContainer(54);
        List<AhListing> listings = AhSavedData.get(player.getServer()).forSeller(player.getUUID());
        // Worked example: page 2 with a page size of 21 starts at index 42; with 50 listings the
        // loop fills slots 0 to 7 with listings 42 to 49 and stops at the end of the list.
        int from = page * pageSize;

        List<UUID> ids = new ArrayList<>();
        for (int i = 0; i < pageSize && from + i < listings.size(); i++) {
            AhListing listing = listings.get(from + i);
            ids.add(listing.id);
            // A copy, so the lore set below changes only the icon and not the listing's stored
            // item.
            ItemStack icon = listing.item.copy();
            List<Component> lore = List.of(
                    SoleaComponents.forPlayer(
                            player,
                            Component.translatable("solea.ah.lore.price", MoneyService.format(listing.price))
                                    .withStyle(ChatFormatting.GOLD)),
                    SoleaComponents.forPlayer(
                            player,
                            Component.translatable("solea.ah.lore.cancel").withStyle(ChatFormatting.RED)));
            icon.set(DataComponents.LORE, new ItemLore(lore));
            c.setItem(i, icon);
        }

        // Index i of this list matches container slot i, which handleClick relies on; a page past
        // the end stores an empty list.
        SLOT_LISTING_IDS.put(player.getUUID(), ids);

        c.setItem(SLOT_BACK, nav(player, Items.OAK_DOOR, "solea.ah.menu.back"));
        c.setItem(SLOT_CLOSE, nav(player, Items.BARRIER, "solea.ah.menu.close"));
        return c;
    }

    public static void handleClick(
            ServerPlayer player, int slot, AhMenuSession.State session, int button, ClickType clickType) {
        if (slot == SLOT_CLOSE) {
            player.closeContainer();
            return;
        }
        if (slot == SLOT_BACK) {
            AhBrowseMenu.open(player);
            return;
        }

        int pageSize = SoleaAhConfig.PAGE_SIZE.get();
        // Only slots inside the listing area can name a listing; any other slot number is ignored.
        if (slot < 0 || slot >= pageSize) {
            return;
        }

        List<UUID> ids = SLOT_LISTING_IDS.get(player.getUUID());
        // Null before any build for this player; a slot at or past the list size is an empty cell
        // on a short page.
        if (ids == null || slot >= ids.size()) {
            return;
        }

        if (AhService.cancel(player, ids.get(slot))) {
            PrefixUtil.send(player, "solea.ah.cancel.success");
        } else {
            PrefixUtil.send(player, "solea.ah.cancel.failed");
        }
        // Reopened after success or failure; the rebuild reloads the seller's listings, so
        // remaining ones shift into freed slots and the id list is refreshed.
        open(player, session.page());
    }

    private static ItemStack nav(ServerPlayer player, Item item, String key) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key)));
        return stack;
    }
}
