/*
 * Holds claim state as one SavedData in the Overworld's storage: named admin zone groups with
 * their permission settings, admin and team chunk claims keyed by a serialized ChunkKey, and a set
 * of bypass player ids. The get methods send every dimension to that single instance, which is
 * created fresh or loaded from storage. Loading refills each map from its NBT section and then
 * re-adds the two preset groups if they are absent; save writes the same sections back. The maps
 * are handed out live, so edits made through them reach disk only once the data is marked dirty.
 */
package com.mivivio.soleaapi.data;

import com.mivivio.soleaapi.claim.ChunkKey;
import com.mivivio.soleaapi.claim.ClaimPermissions;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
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
 * Stores in the Overworld only:
 *  - admin zone groups (WarZone / SafeZone / custom) — id → permission settings
 *  - admin chunk grid claims — ChunkKey string → group id
 *  - team chunk claims — ChunkKey string → team id
 *  - admin bypass player ids
 */
public final class ClaimsSavedData extends SavedData {
    /**
     * Storage entry name under which computeIfAbsent stores and loads this data.
     */
    public static final String FILE_ID = "solea_claims";

    /**
     * Preset group ids that ensureDefaultGroups restores whenever they are missing.
     */
    public static final String GROUP_WARZONE = "WarZone";
    public static final String GROUP_SAFEZONE = "SafeZone";

    private final Map<String, ClaimPermissions> adminGroups = new HashMap<>();
    /**
     * Keys are ChunkKey.serialize() strings, so any lookup must serialize the key the same way;
     * values are a group id here and a team id in teamChunks.
     */
    private final Map<String, String> adminChunks = new HashMap<>();
    private final Map<String, String> teamChunks = new HashMap<>();
    private final Set<UUID> adminBypass = new HashSet<>();

    public ClaimsSavedData() {
        ensureDefaultGroups();
    }

    public static Factory<ClaimsSavedData> factory() {
        return new Factory<>(
            ClaimsSavedData::new,
            ClaimsSavedData::load,
            null // the mod's own tag: no vanilla data fixes
        );
    }

    /**
     * A non-Overworld level is swapped for the Overworld, so all dimensions share one instance;
     * computeIfAbsent returns the cached one or builds it through factory().
     */
    public static ClaimsSavedData get(ServerLevel level) {
        ServerLevel overworld = level.dimension() == Level.OVERWORLD
            ? level
            : level.getServer().overworld();
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static ClaimsSavedData get(MinecraftServer server) {
        return get(server.overworld());
    }

    /**
     * read clears the presets that the constructor added, so ensureDefaultGroups runs again to
     * restore any preset the file lacks; a stored WarZone or SafeZone group keeps its saved
     * settings.
     */
    public static ClaimsSavedData load(CompoundTag root, HolderLookup.Provider provider) {
        ClaimsSavedData data = new ClaimsSavedData();
        data.read(root);
        data.ensureDefaultGroups();
        return data;
    }

    private void ensureDefaultGroups() {
        if (!adminGroups.containsKey(GROUP_WARZONE)) {
            adminGroups.put(GROUP_WARZONE, ClaimPermissions.warZonePreset());
        }
        if (!adminGroups.containsKey(GROUP_SAFEZONE)) {
            adminGroups.put(GROUP_SAFEZONE, ClaimPermissions.safeZonePreset());
        }
    }

    /**
     * A missing section comes back from getCompound empty, which leaves that map empty;
     * adminBypass is read only when stored as a list of compounds holding a UUID under id.
     */
    private void read(CompoundTag root) {
        adminGroups.clear();
        CompoundTag groups = root.getCompound("adminGroups");
        for (String key : groups.getAllKeys()) {
            adminGroups.put(key, ClaimPermissions.load(groups.getCompound(key)));
        }

        adminChunks.clear();
        CompoundTag ac = root.getCompound("adminChunks");
        for (String key : ac.getAllKeys()) {
            adminChunks.put(key, ac.getString(key));
        }

        teamChunks.clear();
        CompoundTag tc = root.getCompound("teamChunks");
        for (String key : tc.getAllKeys()) {
            teamChunks.put(key, tc.getString(key));
        }

        adminBypass.clear();
        if (root.contains("adminBypass", Tag.TAG_LIST)) {
            ListTag list = root.getList("adminBypass", Tag.TAG_COMPOUND);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag c = list.getCompound(i);
                adminBypass.add(c.getUUID("id"));
            }
        }
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag root, HolderLookup.@NotNull Provider provider) {
        CompoundTag groups = new CompoundTag();
        for (Map.Entry<String, ClaimPermissions> e : adminGroups.entrySet()) {
            groups.put(e.getKey(), e.getValue().save());
        }
        root.put("adminGroups", groups);

        CompoundTag ac = new CompoundTag();
        adminChunks.forEach(ac::putString);
        root.put("adminChunks", ac);

        CompoundTag tc = new CompoundTag();
        teamChunks.forEach(tc::putString);
        root.put("teamChunks", tc);

        ListTag bypass = new ListTag();
        for (UUID id : adminBypass) {
            CompoundTag c = new CompoundTag();
            c.putUUID("id", id);
            bypass.add(c);
        }
        root.put("adminBypass", bypass);
        return root;
    }

    /**
     * These are the live collections, and edits through them are not marked dirty here, so callers
     * call setDirty to have them saved.
     */
    public Map<String, ClaimPermissions> getAdminGroups() {
        return adminGroups;
    }

    public Map<String, String> getAdminChunks() {
        return adminChunks;
    }

    public Map<String, String> getTeamChunks() {
        return teamChunks;
    }

    public Set<UUID> getAdminBypass() {
        return adminBypass;
    }

    public @Nullable String getAdminGroupAt(ChunkKey key) {
        return adminChunks.get(key.serialize());
    }

    public @Nullable String getTeamAt(ChunkKey key) {
        return teamChunks.get(key.serialize());
    }

    /**
     * True when an admin group, a team or both hold the chunk.
     */
    public boolean isChunkTaken(ChunkKey key) {
        return adminChunks.containsKey(key.serialize()) || teamChunks.containsKey(key.serialize());
    }

    public @Nullable ClaimPermissions getAdminGroupSettings(String groupId) {
        return adminGroups.get(groupId);
    }

    /**
     * Scans every team claim; a team with no claims gives 0.
     */
    public int countTeamChunks(String teamId) {
        int n = 0;
        for (String tid : teamChunks.values()) {
            if (teamId.equals(tid)) {
                n++;
            }
        }
        return n;
    }

    /** Remove all chunk claims owned by a team. Returns how many were removed. */
    public int removeAllTeamChunks(String teamId) {
        int removed = 0;
        // Removing through the iterator lets the map shrink mid-scan without a
        // ConcurrentModificationException; setDirty runs only when at least one claim was removed.
        Iterator<Map.Entry<String, String>> it = teamChunks.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            if (teamId.equals(entry.getValue())) {
                it.remove();
                removed++;
            }
        }
        if (removed > 0) {
            setDirty();
        }
        return removed;
    }
}
