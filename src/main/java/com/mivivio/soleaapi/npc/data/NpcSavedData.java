/*
 * Keeps every NPC record in one saved-data file that is always stored in the overworld's data
 * storage, whatever dimension asks for it. Records are indexed twice: by id, and by normalized
 * name mapped to id. `add` and `remove` update both indexes and mark the data dirty so the game
 * writes it. `save` writes every record into an "npcs" list, and `load` rebuilds both indexes from
 * that list.
 */
package com.mivivio.soleaapi.npc.data;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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

/**
 * Base persistante de tous les PNJ (un unique fichier {@value #FILE_ID},
 * toutes dimensions confondues).
 */
public final class NpcSavedData extends SavedData {

    /** Identifiant du fichier de données (un seul fichier pour toutes les dimensions). */
    public static final String FILE_ID = "solea_npcs";

    private final Map<UUID, NpcRecord> byId = new HashMap<>();
    /**
     * Keys come from `normalizeName` at insertion time; changing a record's `name` afterwards does
     * not re-key this map.
     */
    private final Map<String, UUID> byName = new HashMap<>();

    public static SavedData.Factory<NpcSavedData> factory() {
        return new SavedData.Factory<>(NpcSavedData::new, NpcSavedData::load, null); // the mod's own tag: no vanilla data fixes
    }

    /**
     * Any dimension's level is redirected to the overworld, so all dimensions share one instance,
     * created empty on first access.
     */
    public static NpcSavedData get(ServerLevel level) {
        ServerLevel overworld = level.dimension() == Level.OVERWORLD
                ? level : level.getServer().overworld();
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static NpcSavedData get(MinecraftServer server) {
        return get(server.overworld());
    }

    /**
     * Entries that are not compounds are skipped. Records are inserted without `setDirty`, so
     * loading alone does not mark the data for saving.
     */
    public static NpcSavedData load(CompoundTag tag, HolderLookup.Provider provider) {
        NpcSavedData data = new NpcSavedData();
        ListTag list = tag.getList("npcs", Tag.TAG_COMPOUND);
        for (Tag t : list) {
            if (t instanceof CompoundTag ct) {
                data.putRecord(NpcRecord.load(ct, provider));
            }
        }
        return data;
    }

    private void putRecord(NpcRecord rec) {
        this.byId.put(rec.id, rec);
        // If two records normalize to the same name, the later one takes over the name key, and
        // `getByName` then returns it.
        this.byName.put(normalizeName(rec.name), rec.id);
    }

    /**
     * Example: "  Bob " becomes "bob"; `Locale.ROOT` keeps the lowercasing independent of the
     * server's locale.
     */
    public static String normalizeName(String name) {
        return name.trim().toLowerCase(Locale.ROOT);
    }

    public Collection<NpcRecord> all() {
        // Returns a copy, so callers can add or remove records while iterating it.
        return new ArrayList<>(this.byId.values());
    }

    public List<NpcRecord> sortedByName() {
        // The result is unmodifiable, and the order ignores case ("alice" sorts before "Bob").
        return this.byId.values().stream()
                .sorted((a, b) -> a.name.compareToIgnoreCase(b.name))
                .toList();
    }

    @Nullable
    public NpcRecord getById(UUID id) {
        return this.byId.get(id);
    }

    @Nullable
    public NpcRecord getByName(String name) {
        UUID id = this.byName.get(normalizeName(name));
        return id == null ? null : this.byId.get(id);
    }

    public boolean nameExists(String name) {
        return this.byName.containsKey(normalizeName(name));
    }

    public void add(NpcRecord rec) {
        putRecord(rec);
        // A record whose id is already present replaces the old one in the id index.
        setDirty();
    }

    public void remove(NpcRecord rec) {
        this.byId.remove(rec.id);
        // The name key is derived from the record's current name, and dropped only while it
        // still points at this record.
        this.byName.remove(normalizeName(rec.name), rec.id);
        setDirty();
    }

    public int count() {
        return this.byId.size();
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag root, HolderLookup.@NotNull Provider provider) {
        ListTag list = new ListTag();
        // Records are written in hash map order, so the order in the file is not meaningful.
        for (NpcRecord rec : this.byId.values()) {
            list.add(rec.save(provider));
        }
        root.put("npcs", list);
        return root;
    }
}
