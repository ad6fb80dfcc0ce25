/*
 * Keeps the server's auction state as one saved-data file: open listings by id, and item stacks
 * waiting to be handed back to players. Callers reach it through get, which always resolves to the
 * overworld's data storage. Mutating methods call setDirty so the game writes the state out. load
 * and save turn the two maps into the "listings" list and the "returns" compound and back, and
 * both skip entries with empty items.
 */
package com.mivivio.soleaapi.ah.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Persisted auction listings and pending returns (offline delivery). */
public final class AhSavedData extends SavedData {

    public static final String FILE_ID = "solea_ah";

    /**
     * Wraps a copy of the listing values taken when view is called, so later adds and removes do
     * not change it.
     */
    public record CollectionView(List<AhListing> all) {
        public int size() {
            return all.size();
        }
    }

    /**
     * Open listings keyed by listing id. add replaces an entry that has the same id.
     */
    private final Map<UUID, AhListing> listings = new HashMap<>();
    /**
     * Stacks owed to each player, kept until drainReturns hands them over.
     */
    private final Map<UUID, List<ItemStack>> pendingReturns = new HashMap<>();

    public static SavedData.Factory<AhSavedData> factory() {
        return new SavedData.Factory<>(AhSavedData::new, AhSavedData::load, null);
    }

    /**
     * Every dimension resolves to the overworld, so all callers share one instance stored under
     * FILE_ID.
     */
    public static AhSavedData get(ServerLevel level) {
        ServerLevel overworld = level.dimension() == Level.OVERWORLD
                ? level : level.getServer().overworld();
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static AhSavedData get(MinecraftServer server) {
        return get(server.overworld());
    }

    public CollectionView view() {
        return new CollectionView(new ArrayList<>(listings.values()));
    }

    @Nullable
    public AhListing get(UUID id) {
        return listings.get(id);
    }

    public void add(AhListing listing) {
        listings.put(listing.id, listing);
        setDirty();
    }

    @Nullable
    public AhListing remove(UUID id) {
        AhListing removed = listings.remove(id);
        if (removed != null) {
            setDirty();
        }
        return removed;
    }

    public int countFor(UUID sellerId) {
        int n = 0;
        for (AhListing listing : listings.values()) {
            // Assumes sellerId is set. A listing without a seller would throw here.
            if (listing.sellerId.equals(sellerId)) {
                n++;
            }
        }
        return n;
    }

    public List<AhListing> forSeller(UUID sellerId) {
        List<AhListing> out = new ArrayList<>();
        for (AhListing listing : listings.values()) {
            if (listing.sellerId.equals(sellerId)) {
                out.add(listing);
            }
        }
        // Newest first: a larger createdAtMs sorts earlier.
        out.sort((a, b) -> Long.compare(b.createdAtMs, a.createdAtMs));
        return out;
    }

    /** Listings, optionally excluding one seller, sorted by the given mode. */
    public List<AhListing> browse(@Nullable UUID excludeSeller, String sort) {
        List<AhListing> out = new ArrayList<>();
        for (AhListing listing : listings.values()) {
            if (excludeSeller != null && listing.sellerId.equals(excludeSeller)) {
                continue;
            }
            out.add(listing);
        }
        // Any sort string other than the two price modes, including "recent" and unknown values,
        // falls back to newest first. Equal prices keep the HashMap iteration order.
        if ("price_asc".equals(sort)) {
            out.sort((a, b) -> Long.compare(a.price, b.price));
        } else if ("price_desc".equals(sort)) {
            out.sort((a, b) -> Long.compare(b.price, a.price));
        } else {
            out.sort((a, b) -> Long.compare(b.createdAtMs, a.createdAtMs));
        }
        return out;
    }

    /**
     * Empty stacks are ignored. A copy is stored, so later changes to the caller's stack do not
     * alter the queued return.
     */
    public void queueReturn(UUID playerId, ItemStack stack) {
        if (stack.isEmpty()) {
            return;
        }
        pendingReturns.computeIfAbsent(playerId, id -> new ArrayList<>()).add(stack.copy());
        setDirty();
    }

    /**
     * Removes the player's whole queue at once, so a second call returns an empty list until more
     * returns are queued. The state is marked dirty only when something was actually drained.
     */
    public List<ItemStack> drainReturns(UUID playerId) {
        List<ItemStack> items = pendingReturns.remove(playerId);
        if (items == null || items.isEmpty()) {
            return List.of();
        }
        setDirty();
        return new ArrayList<>(items);
    }

    public static AhSavedData load(CompoundTag tag, HolderLookup.Provider registries) {
        AhSavedData data = new AhSavedData();
        // Entries of any other type are skipped.
        ListTag list = tag.getList("listings", Tag.TAG_COMPOUND);
        for (Tag raw : list) {
            if (raw instanceof CompoundTag entry) {
                AhListing listing = AhListing.load(entry, registries);
                // Listings with an empty or unparsable item, or a price of zero or less, are
                // dropped on load.
                if (!listing.item.isEmpty() && listing.price > 0L) {
                    data.listings.put(listing.id, listing);
                }
            }
        }
        if (tag.contains("returns", Tag.TAG_COMPOUND)) {
            CompoundTag returns = tag.getCompound("returns");
            for (String key : returns.getAllKeys()) {
                try {
                    // A key that is not a UUID string throws IllegalArgumentException. The catch
                    // below then skips only that player's entry.
                    UUID playerId = UUID.fromString(key);
                    ListTag stacks = returns.getList(key, Tag.TAG_COMPOUND);
                    List<ItemStack> items = new ArrayList<>();
                    for (Tag stackTag : stacks) {
                        if (stackTag instanceof CompoundTag stackEntry) {
                            // Stacks that fail to parse are left out without an error.
                            ItemStack.parse(registries, stackEntry).ifPresent(items::add);
                        }
                    }
                    if (!items.isEmpty()) {
                        data.pendingReturns.put(playerId, items);
                    }
                } catch (IllegalArgumentException ignored) {
                }
            }
        }
        return data;
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider registries) {
        ListTag list = new ListTag();
        for (AhListing listing : listings.values()) {
            // Mirrors the load filter: empty-item listings are not written. Price is not checked
            // here.
            if (!listing.item.isEmpty()) {
                list.add(listing.save(registries));
            }
        }
        tag.put("listings", list);
        CompoundTag returns = new CompoundTag();
        for (var entry : pendingReturns.entrySet()) {
            ListTag stacks = new ListTag();
            for (ItemStack stack : entry.getValue()) {
                if (!stack.isEmpty()) {
                    stacks.add(stack.save(registries));
                }
            }
            // Players whose queue holds only empty stacks get no key at all.
            if (!stacks.isEmpty()) {
                returns.put(entry.getKey().toString(), stacks);
            }
        }
        tag.put("returns", returns);
        return tag;
    }
}
