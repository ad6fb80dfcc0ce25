/*
 * Holds one auction listing: the item, its price and its seller, plus the creation time used to
 * sort listings and label their expiry. save writes it to an NBT compound and load rebuilds it
 * from one, using the same keys.
 */
package com.mivivio.soleaapi.ah.data;

import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

/** Persisted auction listing (item + price + seller). */
public final class AhListing {

    public UUID id;
    public UUID sellerId;
    public String sellerName = "";
    public ItemStack item = ItemStack.EMPTY;
    public long price;

    /** Epoch millis de création de l'annonce. */
    public long createdAtMs;

    /**
     * Every new instance gets a random id and the current time. load starts from this constructor
     * and then overwrites both with the stored values.
     */
    public AhListing() {
        this.id = UUID.randomUUID();
        this.createdAtMs = System.currentTimeMillis();
    }

    public CompoundTag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putUUID("sellerId", sellerId);
        tag.putString("sellerName", sellerName);
        // An empty stack is never written. load then finds no "item" key and leaves the field as
        // ItemStack.EMPTY.
        if (!item.isEmpty()) {
            tag.put("item", item.save(registries));
        }
        tag.putLong("price", price);
        tag.putLong("createdAtMs", createdAtMs);
        return tag;
    }

    public static AhListing load(CompoundTag tag, HolderLookup.Provider registries) {
        AhListing listing = new AhListing();
        listing.id = tag.getUUID("id");
        listing.sellerId = tag.getUUID("sellerId");
        listing.sellerName = tag.getString("sellerName");
        // A stack that fails to parse also becomes EMPTY. AhSavedData.load drops listings whose
        // item is empty.
        if (tag.contains("item")) {
            listing.item = ItemStack.parse(registries, tag.getCompound("item")).orElse(ItemStack.EMPTY);
        }
        listing.price = tag.getLong("price");
        // Listings saved without a timestamp get the load time, so they count as brand new.
        listing.createdAtMs = tag.contains("createdAtMs")
                ? tag.getLong("createdAtMs")
                : System.currentTimeMillis();
        return listing;
    }
}
