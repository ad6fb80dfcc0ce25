/*
 * Stores all admin shop categories and entries, keyed by id, as one SavedData in the overworld's
 * data storage under FILE_ID. Both get overloads resolve to the overworld, so every dimension
 * shares the same instance. Invalid entries are dropped on load, on put and on save, and
 * entriesFor filters them out too. Each mutating method calls setDirty so the game writes the data
 * on its next save. Entries from entriesForAll are live objects that DynamicEconomyService edits
 * in place.
 */
package com.mivivio.soleaapi.adminshop.data;

import java.util.ArrayList;
import java.util.Collection;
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
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AdminShopSavedData extends SavedData {

    public static final String FILE_ID = "solea_admin_shop";

    private final Map<UUID, AdminShopCategory> categories = new HashMap<>();
    private final Map<UUID, AdminShopEntry> entries = new HashMap<>();

    public static Factory<AdminShopSavedData> factory() {
        // New instances start empty, loading goes through load, and no data-fixer type is given.
        return new Factory<>(AdminShopSavedData::new, AdminShopSavedData::load, null);
    }

    public static AdminShopSavedData get(ServerLevel level) {
        // Any other level is redirected to the overworld, so lookups from other dimensions see the
        // same data.
        ServerLevel overworld = level.dimension() == Level.OVERWORLD ? level : level.getServer().overworld();
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static AdminShopSavedData get(MinecraftServer server) {
        return get(server.overworld());
    }

    public static AdminShopSavedData load(CompoundTag root, HolderLookup.Provider provider) {
        AdminShopSavedData data = new AdminShopSavedData();
        // Other element types are skipped.
        ListTag catList = root.getList("categories", Tag.TAG_COMPOUND);
        for (Tag tag : catList) {
            if (tag instanceof CompoundTag compound) {
                AdminShopCategory category = AdminShopCategory.load(compound, provider);
                data.categories.put(category.id, category);
            }
        }
        ListTag entryList = root.getList("entries", Tag.TAG_COMPOUND);
        for (Tag tag : entryList) {
            if (tag instanceof CompoundTag compound) {
                AdminShopEntry entry = AdminShopEntry.load(compound, provider);
                // Entries that fail isValid are discarded on load. Because isValid also applies
                // defaults, the entries that are kept come back repaired.
                if (entry.isValid()) {
                    data.entries.put(entry.id, entry);
                }
            }
        }
        return data;
    }

    public Collection<AdminShopCategory> categories() {
        // Returns a copy, so callers can iterate while categories are added or removed.
        return new ArrayList<>(categories.values());
    }

    public List<AdminShopCategory> sortedCategories() {
        return categories.values().stream()
                .sorted((a, b) -> a.displayName.compareToIgnoreCase(b.displayName))
                .toList();
    }

    @Nullable
    public AdminShopCategory getCategory(UUID id) {
        return categories.get(id);
    }

    public void addCategory(AdminShopCategory category) {
        categories.put(category.id, category);
        setDirty();
    }

    public void removeCategory(UUID id) {
        categories.remove(id);
        // Deleting a category also deletes every entry in it.
        entries.values().removeIf(e -> e.categoryId.equals(id));
        setDirty();
    }

    public List<AdminShopEntry> entriesFor(UUID categoryId) {
        // Keeps only valid entries of the category; each isValid call also applies defaults to the
        // entry it checks.
        return entries.values().stream()
                .filter(e -> e.categoryId.equals(categoryId) && e.isValid())
                .toList();
    }

    public Collection<AdminShopEntry> entriesForAll() {
        // Returns the live map view, not a copy: changes to these entries persist once the data is
        // marked dirty, and removing through the view removes from the store.
        return entries.values();
    }

    @Nullable
    public AdminShopEntry getEntry(UUID id) {
        return entries.get(id);
    }

    public void putEntry(AdminShopEntry entry) {
        // An entry that no longer validates is removed under its id, so storing an edited offer
        // with a zero buy price deletes it.
        if (entry.isValid()) {
            entries.put(entry.id, entry);
        } else {
            entries.remove(entry.id);
        }
        setDirty();
    }

    public void removeEntry(UUID id) {
        entries.remove(id);
        setDirty();
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag root, HolderLookup.@NotNull Provider provider) {
        ListTag catList = new ListTag();
        for (AdminShopCategory category : categories.values()) {
            catList.add(category.save(provider));
        }
        root.put("categories", catList);

        ListTag entryList = new ListTag();
        for (AdminShopEntry entry : entries.values()) {
            if (entry.isValid()) {
                entryList.add(entry.save(provider));
            }
        }
        root.put("entries", entryList);
        return root;
    }
}
