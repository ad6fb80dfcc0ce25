/*
 * Keeps a map from player UUIDs to long balances and persists it as world saved data. Both get
 * methods resolve to the overworld's instance, so every dimension shares one store. That instance
 * is created empty by the factory or rebuilt by load. save writes each entry back under its UUID
 * string, and setBalance marks the data dirty so the change is written out.
 */
package com.mivivio.soleaapi.money.data;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

/**
 * Persistent store of player balances, kept in the overworld's data storage.
 */
public final class MoneySavedData extends SavedData {

    public static final String FILE_ID = "solea_money";

    private final Map<UUID, Long> balances = new HashMap<>();

    public static Factory<MoneySavedData> factory() {
        // The null third argument means no DataFixTypes, so saved tags are loaded without data
        // fixing.
        return new Factory<>(MoneySavedData::new, MoneySavedData::load, null);
    }

    public static MoneySavedData get(ServerLevel level) {
        // A nether or end level redirects to the server's overworld, so each dimension reads the
        // same balances.
        ServerLevel target = level.dimension() == Level.OVERWORLD
                ? level
                : level.getServer().overworld();
        return target.getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static MoneySavedData get(MinecraftServer server) {
        return get(server.overworld());
    }

    public static MoneySavedData load(CompoundTag root, HolderLookup.Provider provider) {
        MoneySavedData d = new MoneySavedData();
        // A missing or non-compound "balances" entry loads as an empty store.
        if (root.contains("balances", Tag.TAG_COMPOUND)) {
            CompoundTag map = root.getCompound("balances");
            for (String key : map.getAllKeys()) {
                try {
                    d.balances.put(UUID.fromString(key), map.getLong(key));
                } catch (IllegalArgumentException ignored) {
                    // malformed key — skip rather than fail the whole load
                }
            }
        }
        return d;
    }

    @Override
    @NotNull
    public CompoundTag save(@NotNull CompoundTag root, HolderLookup.@NotNull Provider provider) {
        CompoundTag map = new CompoundTag();
        for (Map.Entry<UUID, Long> e : balances.entrySet()) {
            map.putLong(e.getKey().toString(), e.getValue());
        }
        root.put("balances", map);
        return root;
    }

    public long getBalance(UUID playerId) {
        // A player with no entry reads as 0, and no entry is added.
        return balances.getOrDefault(playerId, 0L);
    }

    public void setBalance(UUID playerId, long amount) {
        // Negative amounts clamp to zero, so setBalance(id, -50) stores 0; setDirty makes the
        // storage rewrite the file.
        balances.put(playerId, Math.max(0, amount));
        setDirty();
    }

    public Map<UUID, Long> balancesView() {
        // Returns the backing map itself, so edits through it skip the clamp and setDirty done by
        // setBalance.
        return balances;
    }
}
