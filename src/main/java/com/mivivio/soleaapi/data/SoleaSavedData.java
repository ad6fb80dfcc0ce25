/*
 * Keeps the mod's persistent server state as one SavedData in the Overworld's storage, shared by
 * all dimensions through get: player homes, warps and spawn, a home-limit override, mutes,
 * freezes, warnings, death locations, pending combat-log kills, rtp and tpa last-use times, team
 * compounds with player team and rank ids, free-form runtime settings and a UUID-to-name cache.
 * Loading runs read, which rebuilds every collection from its NBT section, skipping entries whose
 * key or content fails to parse, and then rewrites legacy rank ids. save writes each section back.
 * Most getters return live collections, so edits through them are persisted only once the data is
 * marked dirty, while the spawn, limit-override and runtime setters mark it themselves.
 */
package com.mivivio.soleaapi.data;

import com.mivivio.soleaapi.team.TeamRank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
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
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * All mutable plugin state. Stored in the Overworld data storage so data is
 * shared across all dimensions.
 */
public final class SoleaSavedData extends SavedData {
    public static final String FILE_ID = "solea_api";

    /**
     * Per-player homes keyed by home name; getHomesFor creates the inner map on demand.
     */
    private final Map<UUID, Map<String, HomeData>> playerHomes = new HashMap<>();
    private final Map<String, WarpData> warps = new HashMap<>();
    private WarpData spawn;
    /**
     * -1 means no override; save omits any negative value, so a negative value becomes -1 again
     * after a reload.
     */
    private int globalHomeLimitOverride = -1;

    private final Set<UUID> muted = new HashSet<>();
    /**
     * Kept apart from the muted set: each collection is saved and loaded on its own, so an id can
     * appear in one without the other.
     */
    private final Map<UUID, Long> mutedUntilMs = new HashMap<>();
    private final Map<UUID, FrozenState> frozen = new HashMap<>();
    private final Map<UUID, List<WarnData>> warns = new HashMap<>();
    private final Map<UUID, DeathLocation> lastDeaths = new HashMap<>();
    private final Set<UUID> pendingCombatLogKill = new HashSet<>();
    /**
     * Per-player last-use times, saved under the keys rtpLastUse and tpaLastUse, without the Ms
     * suffix.
     */
    private final Map<UUID, Long> rtpLastUseMs = new HashMap<>();
    private final Map<UUID, Long> tpaLastUseMs = new HashMap<>();

    /** External plugin / mod persistent state. */
    private final Map<String, CompoundTag> teams = new HashMap<>();
    /**
     * Player id to team id; the team's own data is the compound in teams, which is copied on load
     * and save.
     */
    private final Map<UUID, String> playerTeams = new HashMap<>();

    /** Runtime key/value state persisted across restarts. */
    private CompoundTag runtime = new CompoundTag();

    /** Last-known name for each player UUID; lastSeen is refreshed at most once a minute. */
    private final Map<UUID, KnownPlayerRecord> knownPlayers = new HashMap<>();

    public static Factory<SoleaSavedData> factory() {
        return new Factory<>(
            SoleaSavedData::new,
            SoleaSavedData::load,
            null // the mod's own tag: no vanilla data fixes
        );
    }

    /**
     * Non-Overworld levels are redirected to the Overworld, so every dimension reads and writes
     * the same instance.
     */
    public static SoleaSavedData get(ServerLevel level) {
        ServerLevel overworld = level.dimension() == Level.OVERWORLD
            ? level
            : level.getServer().overworld();
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static SoleaSavedData get(MinecraftServer server) {
        return get(server.overworld());
    }

    /**
     * All field initializers, including the one for playerTeamRanks declared at the end of the
     * class, run during construction, so every collection exists before read fills it.
     */
    public static SoleaSavedData load(CompoundTag root, HolderLookup.Provider provider) {
        SoleaSavedData data = new SoleaSavedData();
        data.read(root);
        return data;
    }

    /**
     * Absent sections come back from getCompound as empty compounds, so an old or empty file loads
     * with empty collections instead of failing.
     */
    private void read(CompoundTag root) {
        playerHomes.clear();
        CompoundTag homesRoot = root.getCompound("playerHomes");
        for (String uuidStr : homesRoot.getAllKeys()) {
            // A key that is not a UUID, or any home that fails to load, drops that player's whole
            // home map but leaves other players' homes intact.
            try {
                UUID id = UUID.fromString(uuidStr);
                CompoundTag names = homesRoot.getCompound(uuidStr);
                Map<String, HomeData> map = new HashMap<>();
                for (String homeName : names.getAllKeys()) {
                    map.put(homeName, HomeData.load(names.getCompound(homeName)));
                }
                playerHomes.put(id, map);
            } catch (Exception ignored) {
            }
        }

        warps.clear();
        CompoundTag warpsRoot = root.getCompound("warps");
        for (String name : warpsRoot.getAllKeys()) {
            warps.put(name, WarpData.load(warpsRoot.getCompound(name)));
        }

        // Without a spawn entry the field stays null, and getSpawn returns that null as-is.
        if (root.contains("spawn")) {
            spawn = WarpData.load(root.getCompound("spawn"));
        } else {
            spawn = null;
        }
        globalHomeLimitOverride = root.contains("globalHomeLimitOverride")
            ? root.getInt("globalHomeLimitOverride")
            : -1;

        muted.clear();
        // Only a list tag is read, and entries lacking an id UUID are skipped.
        if (root.contains("muted", Tag.TAG_LIST)) {
            ListTag mutedUuids = root.getList("muted", Tag.TAG_COMPOUND);
            for (int i = 0; i < mutedUuids.size(); i++) {
                CompoundTag c = mutedUuids.getCompound(i);
                if (c.hasUUID("id")) {
                    muted.add(c.getUUID("id"));
                }
            }
        }

        mutedUntilMs.clear();
        CompoundTag mutedUntilRoot = root.getCompound("mutedUntilMs");
        for (String uuidStr : mutedUntilRoot.getAllKeys()) {
            try {
                mutedUntilMs.put(UUID.fromString(uuidStr), mutedUntilRoot.getLong(uuidStr));
            } catch (Exception ignored) {
            }
        }

        frozen.clear();
        CompoundTag frozenRoot = root.getCompound("frozen");
        for (String uuidStr : frozenRoot.getAllKeys()) {
            try {
                frozen.put(UUID.fromString(uuidStr), FrozenState.load(frozenRoot.getCompound(uuidStr)));
            } catch (Exception ignored) {
            }
        }

        warns.clear();
        CompoundTag warnsRoot = root.getCompound("warns");
        for (String uuidStr : warnsRoot.getAllKeys()) {
            try {
                UUID id = UUID.fromString(uuidStr);
                // Each player's warnings are a list of compounds, kept in stored order.
                ListTag list = warnsRoot.getList(uuidStr, Tag.TAG_COMPOUND);
                List<WarnData> wl = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    wl.add(WarnData.load(list.getCompound(i)));
                }
                warns.put(id, wl);
            } catch (Exception ignored) {
            }
        }

        lastDeaths.clear();
        CompoundTag deathRoot = root.getCompound("lastDeaths");
        for (String uuidStr : deathRoot.getAllKeys()) {
            try {
                lastDeaths.put(UUID.fromString(uuidStr), DeathLocation.load(deathRoot.getCompound(uuidStr)));
            } catch (Exception ignored) {
            }
        }

        pendingCombatLogKill.clear();
        // No type check precedes getList here; a missing or wrongly typed section yields an empty
        // list.
        ListTag pk = root.getList("pendingCombatLogKill", Tag.TAG_COMPOUND);
        for (int i = 0; i < pk.size(); i++) {
            CompoundTag c = pk.getCompound(i);
            if (c.hasUUID("id")) {
                pendingCombatLogKill.add(c.getUUID("id"));
            }
        }

        rtpLastUseMs.clear();
        CompoundTag rtpRoot = root.getCompound("rtpLastUse");
        for (String uuidStr : rtpRoot.getAllKeys()) {
            try {
                rtpLastUseMs.put(UUID.fromString(uuidStr), rtpRoot.getLong(uuidStr));
            } catch (Exception ignored) {
            }
        }

        tpaLastUseMs.clear();
        CompoundTag tpaRoot = root.getCompound("tpaLastUse");
        for (String uuidStr : tpaRoot.getAllKeys()) {
            try {
                tpaLastUseMs.put(UUID.fromString(uuidStr), tpaRoot.getLong(uuidStr));
            } catch (Exception ignored) {
            }
        }

        // The tag is copied, so the live runtime tag is not shared with the tag being loaded; an
        // absent section starts empty.
        runtime = root.contains("runtime") ? root.getCompound("runtime").copy() : new CompoundTag();

        teams.clear();
        CompoundTag teamRoot = root.getCompound("teams");
        for (String teamId : teamRoot.getAllKeys()) {
            teams.put(teamId, teamRoot.getCompound(teamId).copy());
        }

        playerTeams.clear();
        CompoundTag playerTeamsRoot = root.getCompound("playerTeams");
        for (String playerId : playerTeamsRoot.getAllKeys()) {
            try {
                playerTeams.put(UUID.fromString(playerId), playerTeamsRoot.getString(playerId));
            } catch (Exception ignored) {
            }
        }

        playerTeamRanks.clear();
        CompoundTag playerRanksRoot = root.getCompound("playerTeamRanks");
        for (String playerId : playerRanksRoot.getAllKeys()) {
            try {
                playerTeamRanks.put(UUID.fromString(playerId), playerRanksRoot.getString(playerId));
            } catch (Exception ignored) {
            }
        }

        knownPlayers.clear();
        CompoundTag knownRoot = root.getCompound("knownPlayers");
        for (String uuidStr : knownRoot.getAllKeys()) {
            try {
                KnownPlayerRecord record = KnownPlayerRecord.load(knownRoot.getCompound(uuidStr));
                // Records without an id, or with a null or blank name, are discarded, matching
                // rememberPlayer, which never stores such entries.
                if (record.id != null && record.name != null && !record.name.isBlank()) {
                    knownPlayers.put(record.id, record);
                }
            } catch (Exception ignored) {
            }
        }

        // Runs after playerTeamRanks has been filled, because it rewrites entries in that map.
        migrateTeamRanks();
    }

    /** Normalizes legacy rank ids ("leader" → owner rank). */
    private void migrateTeamRanks() {
        boolean changed = false;
        // Iterates a snapshot, so the writes to playerTeamRanks do not touch the map being looped
        // over. Any case of leader, such as Leader, maps to TeamRank.OWNER's id, and setDirty
        // makes the next save write the new ids.
        for (Map.Entry<UUID, String> e : new HashMap<>(playerTeamRanks).entrySet()) {
            if ("leader".equalsIgnoreCase(e.getValue())) {
                playerTeamRanks.put(e.getKey(), TeamRank.OWNER.id());
                changed = true;
            }
        }
        if (changed) {
            setDirty();
        }
    }

    /**
     * Each collection is rebuilt into fresh tags; runtime and team compounds are copied, so later
     * changes to the live tags do not alter the written root.
     */
    @Override
    public @NotNull CompoundTag save(CompoundTag root, HolderLookup.Provider provider) {
        CompoundTag homesRoot = new CompoundTag();
        for (Map.Entry<UUID, Map<String, HomeData>> e : playerHomes.entrySet()) {
            CompoundTag names = new CompoundTag();
            for (Map.Entry<String, HomeData> h : e.getValue().entrySet()) {
                names.put(h.getKey(), h.getValue().save());
            }
            homesRoot.put(e.getKey().toString(), names);
        }
        root.put("playerHomes", homesRoot);

        CompoundTag warpsRoot = new CompoundTag();
        for (Map.Entry<String, WarpData> e : warps.entrySet()) {
            warpsRoot.put(e.getKey(), e.getValue().save());
        }
        root.put("warps", warpsRoot);

        // Spawn and the limit override are left out when unset, and read turns their absence back
        // into null and -1.
        if (spawn != null) {
            root.put("spawn", spawn.save());
        }
        if (globalHomeLimitOverride >= 0) {
            root.putInt("globalHomeLimitOverride", globalHomeLimitOverride);
        }

        ListTag mutedList = new ListTag();
        for (UUID id : muted) {
            CompoundTag c = new CompoundTag();
            c.putUUID("id", id);
            mutedList.add(c);
        }
        root.put("muted", mutedList);

        CompoundTag mutedUntilRoot = new CompoundTag();
        for (Map.Entry<UUID, Long> e : mutedUntilMs.entrySet()) {
            mutedUntilRoot.putLong(e.getKey().toString(), e.getValue());
        }
        root.put("mutedUntilMs", mutedUntilRoot);

        CompoundTag frozenRoot = new CompoundTag();
        for (Map.Entry<UUID, FrozenState> e : frozen.entrySet()) {
            frozenRoot.put(e.getKey().toString(), e.getValue().save());
        }
        root.put("frozen", frozenRoot);

        CompoundTag warnsRoot = new CompoundTag();
        for (Map.Entry<UUID, List<WarnData>> e : warns.entrySet()) {
            ListTag list = new ListTag();
            for (WarnData w : e.getValue()) {
                list.add(w.save());
            }
            warnsRoot.put(e.getKey().toString(), list);
        }
        root.put("warns", warnsRoot);

        CompoundTag deathRoot = new CompoundTag();
        for (Map.Entry<UUID, DeathLocation> e : lastDeaths.entrySet()) {
            deathRoot.put(e.getKey().toString(), e.getValue().save());
        }
        root.put("lastDeaths", deathRoot);

        ListTag pk = new ListTag();
        for (UUID id : pendingCombatLogKill) {
            CompoundTag c = new CompoundTag();
            c.putUUID("id", id);
            pk.add(c);
        }
        root.put("pendingCombatLogKill", pk);

        CompoundTag rtpRoot = new CompoundTag();
        for (Map.Entry<UUID, Long> e : rtpLastUseMs.entrySet()) {
            rtpRoot.putLong(e.getKey().toString(), e.getValue());
        }
        root.put("rtpLastUse", rtpRoot);

        CompoundTag tpaRoot = new CompoundTag();
        for (Map.Entry<UUID, Long> e : tpaLastUseMs.entrySet()) {
            tpaRoot.putLong(e.getKey().toString(), e.getValue());
        }
        root.put("tpaLastUse", tpaRoot);

        root.put("runtime", runtime.copy());

        CompoundTag teamsRoot = new CompoundTag();
        for (Map.Entry<String, CompoundTag> e : teams.entrySet()) {
            teamsRoot.put(e.getKey(), e.getValue().copy());
        }
        root.put("teams", teamsRoot);

        CompoundTag playerTeamsRoot = new CompoundTag();
        for (Map.Entry<UUID, String> e : playerTeams.entrySet()) {
            playerTeamsRoot.putString(e.getKey().toString(), e.getValue());
        }
        root.put("playerTeams", playerTeamsRoot);

        CompoundTag playerRanksRoot = new CompoundTag();
        for (Map.Entry<UUID, String> e : playerTeamRanks.entrySet()) {
            playerRanksRoot.putString(e.getKey().toString(), e.getValue());
        }
        root.put("playerTeamRanks", playerRanksRoot);

        CompoundTag knownRoot = new CompoundTag();
        for (Map.Entry<UUID, KnownPlayerRecord> e : knownPlayers.entrySet()) {
            knownRoot.put(e.getKey().toString(), e.getValue().save());
        }
        root.put("knownPlayers", knownRoot);

        return root;
    }

    // ── UUID ↔ name cache ───────────────────────────────────────────────────

    /**
     * Records or refreshes a player's last-known name. Marks the data dirty only when
     * something changed (name update or lastSeen tick).
     */
    public void rememberPlayer(UUID id, String name) {
        // Null ids and null or blank names are ignored, so the cache never holds an entry that
        // findKnownPlayerByName could not match.
        if (id == null || name == null || name.isBlank()) {
            return;
        }
        KnownPlayerRecord record = knownPlayers.get(id);
        // On first sighting the record is stored with the current time and marked dirty at once.
        if (record == null) {
            knownPlayers.put(id, new KnownPlayerRecord(id, name, System.currentTimeMillis()));
            setDirty();
            return;
        }

        boolean changed = false;
        if (!name.equals(record.name)) {
            record.name = name;
            changed = true;
        }
        // lastSeenMs is refreshed only after more than 60,000 ms. With lastSeenMs at 1,000,000, a
        // call at 1,045,000 (45,000 later) changes nothing, while one at 1,061,000 (61,000 later)
        // updates it and marks the data dirty, so frequent calls do not trigger a save each time.
        long now = System.currentTimeMillis();
        if (now - record.lastSeenMs > 60_000L) {
            record.lastSeenMs = now;
            changed = true;
        }
        if (changed) {
            setDirty();
        }
    }

    /**
     * Live map; edits through it are not marked dirty here.
     */
    public Map<UUID, KnownPlayerRecord> getKnownPlayers() {
        return knownPlayers;
    }

    /** Case-insensitive lookup; prefers the most recently seen record if names collide. */
    public @Nullable KnownPlayerRecord findKnownPlayerByName(String name) {
        if (name == null || name.isBlank()) {
            return null;
        }
        // Only a strictly later lastSeenMs replaces best, so on a tie the first matching record in
        // HashMap iteration order wins; no match gives null.
        KnownPlayerRecord best = null;
        for (KnownPlayerRecord record : knownPlayers.values()) {
            if (record.name == null || !record.name.equalsIgnoreCase(name)) {
                continue;
            }
            if (best == null || record.lastSeenMs > best.lastSeenMs) {
                best = record;
            }
        }
        return best;
    }

    // ── Getters (live maps) ─────────────────────────────────────────────────

    public Map<UUID, Map<String, HomeData>> getPlayerHomes() {
        return playerHomes;
    }

    /**
     * Creates and stores an empty map for a player with no homes, so the result is never null and
     * writes into it land in playerHomes; this path does not mark the data dirty.
     */
    public Map<String, HomeData> getHomesFor(UUID player) {
        return playerHomes.computeIfAbsent(player, id -> new HashMap<>());
    }

    public Map<String, WarpData> getWarps() {
        return warps;
    }

    public WarpData getSpawn() {
        return spawn;
    }

    public void setSpawn(WarpData spawn) {
        this.spawn = spawn;
        setDirty();
    }

    public void clearSpawn() {
        this.spawn = null;
        setDirty();
    }

    /** -1 means no override is set. */
    public int getGlobalHomeLimitOverride() {
        return globalHomeLimitOverride;
    }

    /**
     * Any value is accepted, but a negative one is not saved, so it reads back as -1, meaning no
     * override.
     */
    public void setGlobalHomeLimitOverride(int limit) {
        this.globalHomeLimitOverride = limit;
        setDirty();
    }

    public void resetGlobalHomeLimitOverride() {
        this.globalHomeLimitOverride = -1;
        setDirty();
    }

    public Set<UUID> getMuted() {
        return muted;
    }

    public Map<UUID, Long> getMutedUntilMs() {
        return mutedUntilMs;
    }

    public Map<UUID, FrozenState> getFrozen() {
        return frozen;
    }

    public Map<UUID, List<WarnData>> getWarns() {
        return warns;
    }

    public Map<UUID, DeathLocation> getLastDeaths() {
        return lastDeaths;
    }

    public Set<UUID> getPendingCombatLogKill() {
        return pendingCombatLogKill;
    }

    public Map<UUID, Long> getRtpLastUseMs() {
        return rtpLastUseMs;
    }

    public Map<UUID, Long> getTpaLastUseMs() {
        return tpaLastUseMs;
    }

    // ── Runtime keys ─────────────────────────────────────────────────────────

    public boolean hasRuntimeInt(String key) {
        // True only for an int tag, whereas runtimeInt checks for the key with any tag type.
        return runtime.contains(key, Tag.TAG_INT);
    }

    public int runtimeInt(String key, int configDefault) {
        // Falls back to configDefault only when the key is absent; a key of another tag type is
        // still read through getInt.
        return runtime.contains(key) ? runtime.getInt(key) : configDefault;
    }

    public void putRuntimeInt(String key, int value) {
        runtime.putInt(key, value);
        setDirty();
    }

    public void removeRuntimeKey(String key) {
        runtime.remove(key);
        setDirty();
    }

    /** String-valued runtime entry. */
    public String runtimeString(String key, String defaultValue) {
        // Falls back when the key is absent or holds a non-string tag.
        if (!runtime.contains(key, Tag.TAG_STRING)) {
            return defaultValue;
        }
        return runtime.getString(key);
    }

    public void putRuntimeString(String key, String value) {
        runtime.putString(key, value);
        setDirty();
    }

    /** Runtime override for boolean flags that default from config. */
    public boolean runtimeBoolean(String key, boolean configDefault) {
        // Any present key is read through getBoolean, which treats a non-zero byte as true, so the
        // config default applies only when the key is missing.
        if (!runtime.contains(key)) {
            return configDefault;
        }
        return runtime.getBoolean(key);
    }

    public void putRuntimeBoolean(String key, boolean value) {
        runtime.putBoolean(key, value);
        setDirty();
    }

    /** Reads an int runtime override or falls back to a ModConfigSpec IntValue. */
    public int runtimeIntOrConfig(String key, ModConfigSpec.IntValue cfg) {
        // The config value is read on every call and is used only when the key is absent.
        return runtimeInt(key, cfg.get());
    }

    public CompoundTag getRuntimeCopy() {
        // Deep copy, so changes to it do not reach the stored state; the put methods are the way
        // to change values.
        return runtime.copy();
    }

    // ── External plugin state (teams, etc.) ───────────────────────────────────

    public Map<String, CompoundTag> getTeams() {
        return teams;
    }

    public Map<UUID, String> getPlayerTeams() {
        return playerTeams;
    }

    /**
     * Player id to rank id string; legacy leader values are rewritten by migrateTeamRanks during
     * load.
     */
    public Map<UUID, String> getPlayerTeamRanks() {
        return playerTeamRanks;
    }

    /** Team member ranks (persisted). Mirrors primary-id → rank id. */
    private final Map<UUID, String> playerTeamRanks = new HashMap<>();
}
