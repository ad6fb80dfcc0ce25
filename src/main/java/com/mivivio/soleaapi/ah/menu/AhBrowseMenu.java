/*
 * Builds and handles the 54-slot auction browse screen. open checks that the auction house is
 * enabled, expires old listings and delivers pending returns. It then records the page and sort in
 * AhMenuSession and shows a container filled by build. build puts one page of listings in the
 * first pageSize slots and navigation buttons in the bottom row. It also remembers which listing
 * id sits in each slot. handleClick reads that slot map to buy the clicked listing, or routes the
 * button clicks. Each click ends by reopening a screen so that it reflects the new state.
 */
package com.mivivio.soleaapi.ah.menu;

import com.mivivio.soleaapi.ah.AhService;
import com.mivivio.soleaapi.ah.AhSettings;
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

/** 6-row auction house — browse listings, sort, pagination. */
public final class AhBrowseMenu {

    /**
     * Button slots lie in the sixth row (45–53). Listing icons fill slots from 0 upward.
     */
    public static final int SLOT_PREV = 45;
    public static final int SLOT_SORT = 48;
    public static final int SLOT_SELL = 49;
    public static final int SLOT_MY = 50;
    public static final int SLOT_NEXT = 51;
    public static final int SLOT_CLOSE = 53;

    /**
     * Per player, the listing ids in the order their icons were placed. Index i is the listing
     * shown in slot i, so a click resolves to the listing the player actually saw, even if the
     * stored order has changed since.
     */
    private static final Map<UUID, List<UUID>> SLOT_LISTING_IDS = new HashMap<>();

    private AhBrowseMenu() {
    }

    public static void open(ServerPlayer player) {
        open(player, 0, "recent");
    }

    public static void open(ServerPlayer player, int page, String sort) {
        if (!AhService.isEnabled(player)) {
            PrefixUtil.send(player, "solea.ah.disabled");
            return;
        }
        // Runs before building so that expired listings are gone from the page and returned items
        // reach the player first.
        AhService.expireOld(player.getServer());
        AhService.deliverReturns(player);

        int pageSize = SoleaAhConfig.PAGE_SIZE.get();
        // The session is stored before the menu opens. AhChestMenu reads it on click and only
        // falls back to its own constructor values when it is missing.
        AhMenuSession.set(player.getUUID(), new AhMenuSession.State(
                AhMenuSession.BROWSE, page, sort));

        SimpleContainer container = build(player, page, sort, pageSize);
        player.openMenu(new SimpleMenuProvider(
                (id, inv, pl) -> new AhChestMenu(id, inv, container, 6,
                        AhMenuSession.BROWSE, page, sort),
                SoleaComponents.forPlayer(player, Component.translatable("solea.ah.menu.browse"))));
    }

    private static SimpleContainer build(ServerPlayer player, int page, String sort, int pageSize) {
        SimpleContainer c = new SimpleContainer(54);
        List<AhListing> listings = AhSavedData.get(player.getServer()).browse(null, sort);

        // Example: page 2 with a pageSize of 21 starts at index 42 and fills slots 0–20 from
        // listings 42–62, stopping early at the end of the list.
        int from = page * pageSize;
        List<UUID> ids = new ArrayList<>();
        for (int i = 0; i < pageSize && from + i < listings.size(); i++) {
            AhListing listing = listings.get(from + i);
            ids.add(listing.id);
            c.setItem(i, listingIcon(player, listing));
        }
        SLOT_LISTING_IDS.put(player.getUUID(), ids);

        if (page > 0) {
            c.setItem(SLOT_PREV, nav(player, Items.ARROW, "solea.ah.menu.prev"));
        }
        // The next arrow appears only if listings remain past this page. Example: 30 listings,
        // pageSize 21, page 0: 21 < 30, so the arrow is shown.
        if (from + pageSize < listings.size()) {
            c.setItem(SLOT_NEXT, nav(player, Items.SPECTRAL_ARROW, "solea.ah.menu.next"));
        }
        c.setItem(SLOT_SORT, nav(player, Items.COMPASS, sortLabel(sort)));
        c.setItem(SLOT_SELL, nav(player, Items.EMERALD, "solea.ah.menu.sell_btn"));
        c.setItem(SLOT_MY, nav(player, Items.PLAYER_HEAD, "solea.ah.menu.my_btn"));
        c.setItem(SLOT_CLOSE, nav(player, Items.BARRIER, "solea.ah.menu.close"));
        return c;
    }

    public static void handleClick(ServerPlayer player, int slot, AhMenuSession.State session,
            int button, ClickType clickType) {
        // Closing also drops the session and slot map, so stale ids cannot be used after the
        // screen is gone.
        if (slot == SLOT_CLOSE) {
            player.closeContainer();
            AhMenuSession.clear(player.getUUID());
            SLOT_LISTING_IDS.remove(player.getUUID());
            return;
        }
        if (slot == SLOT_SELL) {
            AhSellMenu.open(player);
            return;
        }
        if (slot == SLOT_MY) {
            AhMyListingsMenu.open(player);
            return;
        }
        if (slot == SLOT_SORT) {
            // A new sort order restarts at page 0, because the old page index would point at
            // different listings.
            String next = nextSort(session.sort());
            open(player, 0, next);
            return;
        }
        int pageSize = SoleaAhConfig.PAGE_SIZE.get();
        if (slot == SLOT_PREV && session.page() > 0) {
            open(player, session.page() - 1, session.sort());
            return;
        }
        // Only when a further page exists, as when build shows the next arrow.
        if (slot == SLOT_NEXT && (session.page() + 1) * pageSize
                < AhSavedData.get(player.getServer()).browse(null, session.sort()).size()) {
            open(player, session.page() + 1, session.sort());
            return;
        }
        // Clicks on listing slots past the end of the current page's id list do nothing.
        if (slot >= 0 && slot < pageSize) {
            List<UUID> ids = SLOT_LISTING_IDS.get(player.getUUID());
            if (ids == null || slot >= ids.size()) {
                return;
            }
            UUID listingId = ids.get(slot);
            // Looked up again because the listing may have been bought, cancelled or expired since
            // the page was built. In that case the page is rebuilt.
            AhListing listing = AhSavedData.get(player.getServer()).get(listingId);
            if (listing == null) {
                PrefixUtil.send(player, "solea.ah.buy.not_found");
                open(player, session.page(), session.sort());
                return;
            }
            AhService.BuyResult result = AhService.buy(player, listingId);
            // The switch covers every BuyResult, so each outcome maps to one message key.
            String key = switch (result) {
                case SUCCESS -> "solea.ah.buy.success";
                case INSUFFICIENT_FUNDS -> "solea.ah.buy.no_money";
                case INVENTORY_FULL -> "solea.ah.buy.full";
                case OWN_LISTING -> "solea.ah.buy.own";
                case DISABLED -> "solea.ah.disabled";
                case NOT_FOUND -> "solea.ah.buy.not_found";
                case FAILED -> "solea.ah.buy.failed";
            };
            if (result == AhService.BuyResult.SUCCESS) {
                // Uses the listing fetched before buy, so the price and name are still available
                // after a successful purchase removes it.
                PrefixUtil.send(player, key, MoneyService.format(listing.price),
                        listing.item.getHoverName().getString());
            } else {
                PrefixUtil.send(player, key);
            }
            // Reopens the same page and sort to show the updated listings.
            open(player, session.page(), session.sort());
        }
    }

    private static ItemStack listingIcon(ServerPlayer player, AhListing listing) {
        // Works on a copy so the lore added here never reaches the stored listing item.
        ItemStack icon = listing.item.copy();
        List<Component> lore = new ArrayList<>();
        // The player's own listings get a different first lore line and hint. The buy attempt
        // itself still goes through AhService.buy.
        boolean own = listing.sellerId.equals(player.getUUID());
        if (own) {
            lore.add(SoleaComponents.forPlayer(player,
                    Component.translatable("solea.ah.lore.own").withStyle(ChatFormatting.YELLOW)));
        } else {
            lore.add(SoleaComponents.forPlayer(player,
                    Component.translatable("solea.ah.lore.seller", listing.sellerName)
                            .withStyle(ChatFormatting.GRAY)));
        }
        lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.ah.lore.price",
                MoneyService.format(listing.price)).withStyle(ChatFormatting.GOLD)));
        lore.add(SoleaComponents.forPlayer(player, Component.translatable("solea.ah.lore.expires",
                formatRemaining(player, listing)).withStyle(ChatFormatting.DARK_GRAY)));
        lore.add(Component.empty());
        lore.add(SoleaComponents.forPlayer(player, (own
                ? Component.translatable("solea.ah.lore.own_hint")
                : Component.translatable("solea.ah.lore.buy")).withStyle(own
                ? ChatFormatting.GRAY : ChatFormatting.GREEN)));
        icon.set(DataComponents.LORE, new ItemLore(lore));
        return icon;
    }

    private static String formatRemaining(ServerPlayer player, AhListing listing) {
        return AhSettings.formatExpireLabel(player.getServer(), listing);
    }

    private static ItemStack nav(ServerPlayer player, Item item, String key) {
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.CUSTOM_NAME, SoleaComponents.forPlayer(player, Component.translatable(key)));
        return stack;
    }

    /**
     * Unknown sort strings show the "recent" label, which matches the fallback order used by
     * AhSavedData.browse.
     */
    private static String sortLabel(String sort) {
        return switch (sort) {
            case "price_asc" -> "solea.ah.sort.price_asc";
            case "price_desc" -> "solea.ah.sort.price_desc";
            default -> "solea.ah.sort.recent";
        };
    }

    /**
     * Cycles recent → price_asc → price_desc → recent. An unknown value restarts the cycle at
     * "recent".
     */
    private static String nextSort(String sort) {
        return switch (sort) {
            case "recent" -> "price_asc";
            case "price_asc" -> "price_desc";
            default -> "recent";
        };
    }
}
