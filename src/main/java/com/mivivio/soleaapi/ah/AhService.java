/*
 * Runs the player auction house: creating listings, buying, cancelling, expiring old listings and
 * handing items back to sellers, with listings kept in AhSavedData and money moved through
 * MoneyService. buy removes the listing from the data first and re-adds it on each failure path,
 * after undoing any item or money step already done. Items for sellers who are offline when their
 * listing expires are queued in AhSavedData until deliverReturns hands them to that player.
 */
package com.mivivio.soleaapi.ah;

import com.mivivio.soleaapi.ah.data.AhListing;
import com.mivivio.soleaapi.ah.data.AhSavedData;
import com.mivivio.soleaapi.config.SoleaAhConfig;
import com.mivivio.soleaapi.money.MoneyService;
import com.mivivio.soleaapi.util.InventoryTransferUtil;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public final class AhService {
    public enum BuyResult { SUCCESS, DISABLED, NOT_FOUND, OWN_LISTING, INSUFFICIENT_FUNDS, INVENTORY_FULL, FAILED }

    public enum SellResult { SUCCESS, DISABLED, NO_ITEM, NO_PRICE, INVALID_PRICE, TOO_MANY_LISTINGS, FAILED }

    private AhService() {
    }

    /**
     * buy, createListing and cancel each refuse when this is false; expireOld and deliverReturns
     * do not check it.
     */
    public static boolean isEnabled(ServerPlayer player) {
        return MoneyService.isEnabled(player);
    }

    /**
     * A listing expires once its age reaches the window, for example 60 minutes gives 3,600,000
     * ms, and a listing exactly that old is removed because the test is >=.
     */
    public static void expireOld(MinecraftServer server) {
        if (!AhSettings.isExpiryEnabled(server)) {
            return;
        }
        AhSavedData data = AhSavedData.get(server);
        long now = System.currentTimeMillis();
        long maxAge = AhSettings.listingExpiryMs(server);
        boolean changed = false;
        // Iterating over a copy lets listings be removed from the data inside the loop.
        for (AhListing listing : List.copyOf(data.view().all())) {
            if ((now - listing.createdAtMs) >= maxAge) {
                data.remove(listing.id);
                returnItem(server, listing.sellerId, listing.item.copy());
                changed = true;
            }
        }
        // The data is marked dirty once after the loop, and only if at least one listing was
        // removed.
        if (changed) {
            data.setDirty();
        }
    }

    public static void deliverReturns(ServerPlayer player) {
        for (ItemStack stack : AhSavedData.get(player.getServer()).drainReturns(player.getUUID())) {
            giveOrDrop(player, stack);
        }
    }

    /**
     * Checks run in order and the first failure is returned: disabled, empty item, non-positive
     * price, price outside the configured min and max (both allowed), then the seller's listing
     * count; the stored item is a copy and the stack passed in is not changed here.
     */
    public static SellResult createListing(ServerPlayer seller, ItemStack item, long price) {
        if (!isEnabled(seller)) {
            return SellResult.DISABLED;
        }
        if (item.isEmpty()) {
            return SellResult.NO_ITEM;
        }
        if (price <= 0L) {
            return SellResult.NO_PRICE;
        }
        if (price < SoleaAhConfig.MIN_PRICE.get() || price > SoleaAhConfig.MAX_PRICE.get()) {
            return SellResult.INVALID_PRICE;
        }
        AhSavedData data = AhSavedData.get(seller.getServer());
        if (data.countFor(seller.getUUID()) >= SoleaAhConfig.MAX_LISTINGS_PER_PLAYER.get()) {
            return SellResult.TOO_MANY_LISTINGS;
        }

        AhListing listing = new AhListing();
        listing.sellerId = seller.getUUID();
        listing.sellerName = seller.getScoreboardName();
        listing.item = item.copy();
        listing.price = MoneyService.clamp(price);
        data.add(listing);
        return SellResult.SUCCESS;
    }

    public static BuyResult buy(ServerPlayer buyer, UUID listingId) {
        if (!isEnabled(buyer)) {
            return BuyResult.DISABLED;
        }
        AhSavedData data = AhSavedData.get(buyer.getServer());
        AhListing listing = data.remove(listingId);
        if (listing == null) {
            return BuyResult.NOT_FOUND;
        }
        // A seller buying their own listing, or a buyer who cannot afford it, gets the listing put
        // back unchanged.
        if (listing.sellerId.equals(buyer.getUUID())) {
            data.add(listing);
            return BuyResult.OWN_LISTING;
        }
        if (MoneyService.getBalance(buyer) < listing.price) {
            data.add(listing);
            return BuyResult.INSUFFICIENT_FUNDS;
        }
        // give adds nothing unless the whole stack fits, so the listing put back is not also kept.
        if (!InventoryTransferUtil.give(buyer, List.of(listing.item))) {
            data.add(listing);
            return BuyResult.INVENTORY_FULL;
        }
        // If withdrawal fails after the item was given, the item is taken back out of the
        // inventory and the listing is re-added holding only the count that could be recovered.
        if (!MoneyService.withdraw(buyer, listing.price)) {
            listing.item = removeFromInventory(buyer, listing.item);
            data.add(listing);
            return BuyResult.FAILED;
        }
        // For example a price of 1000 with 5 percent tax pays the seller 950; the other 50 is not
        // deposited anywhere here.
        long payout = applyTax(listing.price);
        // If paying the seller fails, the buyer gets the full price back, the item is reclaimed
        // and the listing returns to the data.
        if (!MoneyService.deposit(buyer.getServer(), listing.sellerId, payout)) {
            MoneyService.deposit(buyer, listing.price);
            listing.item = removeFromInventory(buyer, listing.item);
            data.add(listing);
            return BuyResult.FAILED;
        }
        data.setDirty();
        return BuyResult.SUCCESS;
    }

    /**
     * Only the seller can cancel; the item goes to their inventory, or is dropped at them if it
     * does not fit.
     */
    public static boolean cancel(ServerPlayer player, UUID listingId) {
        if (!isEnabled(player)) {
            return false;
        }
        AhSavedData data = AhSavedData.get(player.getServer());
        AhListing listing = data.get(listingId);
        if (listing == null || !listing.sellerId.equals(player.getUUID())) {
            return false;
        }
        data.remove(listingId);
        giveOrDrop(player, listing.item.copy());
        return true;
    }

    /**
     * Integer division rounds the tax down, for example price 199 at 10 percent gives 1990 / 100 =
     * 19 tax and a payout of 180.
     */
    private static long applyTax(long price) {
        int tax = SoleaAhConfig.TAX_PERCENT.get();
        if (tax <= 0) {
            return price;
        }
        return price - ((price * tax) / 100L);
    }

    /**
     * An online seller gets the item at once; for an offline seller it is queued for
     * deliverReturns.
     */
    private static void returnItem(MinecraftServer server, UUID sellerId, ItemStack stack) {
        ServerPlayer online = server.getPlayerList().getPlayer(sellerId);
        if (online != null) {
            giveOrDrop(online, stack);
        } else {
            AhSavedData.get(server).queueReturn(sellerId, stack);
        }
    }

    /**
     * Inventory.add can take part of the stack and shrink it, so the drop covers only what did not
     * fit.
     */
    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        if (!player.getInventory().add(stack)) {
            player.drop(stack, false);
        }
    }

    /**
     * Shrinks matching stacks in place until the template's count is taken, and returns a copy
     * holding the amount actually removed, for example 14 when 16 are needed but only 10 and 4 are
     * found.
     */
    private static ItemStack removeFromInventory(ServerPlayer player, ItemStack template) {
        int needed = template.getCount();
        for (int i = 0; i < player.getInventory().getContainerSize() && needed > 0; i++) {
            ItemStack slot = player.getInventory().getItem(i);
            if (ItemStack.isSameItemSameComponents(slot, template)) {
                int take = Math.min(needed, slot.getCount());
                slot.shrink(take);
                needed -= take;
            }
        }
        ItemStack result = template.copy();
        result.setCount(template.getCount() - needed);
        return result;
    }
}
