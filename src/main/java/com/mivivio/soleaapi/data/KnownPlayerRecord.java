/*
 * Mutable record of one player's UUID, last-used name and last-seen time in milliseconds,
 * converted to and from an NBT compound under the keys id, name and lastSeenMs.
 */
package com.mivivio.soleaapi.data;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Last-known player identity for offline UUID ↔ name resolution.
 */
public final class KnownPlayerRecord {
    public UUID id;
    public String name;
    public long lastSeenMs;

    public KnownPlayerRecord() {
    }

    public KnownPlayerRecord(UUID id, String name, long lastSeenMs) {
        this.id = id;
        this.name = name;
        this.lastSeenMs = lastSeenMs;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", id);
        tag.putString("name", name);
        tag.putLong("lastSeenMs", lastSeenMs);
        return tag;
    }

    /**
     * A missing name reads as an empty string and a missing time as 0; SoleaSavedData drops blank
     * names when loading.
     */
    public static KnownPlayerRecord load(CompoundTag tag) {
        KnownPlayerRecord record = new KnownPlayerRecord();
        record.id = tag.getUUID("id");
        record.name = tag.getString("name");
        record.lastSeenMs = tag.getLong("lastSeenMs");
        return record;
    }
}
