/*
 * Keeps the world event system's scheduler settings, boss bar look, reward amounts, live phase
 * state and one EventDefinition per WorldEventType in a single SavedData object stored under
 * FILE_ID in the overworld's data storage. get() sends every level to the overworld, so all
 * dimensions share one instance. computeIfAbsent either builds a fresh instance from config values
 * and field defaults, or calls load, which starts from those same defaults and overwrites only the
 * keys present in the tag. save() writes every field back, and each mutator calls setDirty so the
 * storage knows to write it; several mutators clamp their input.
 */
package com.mivivio.soleaapi.events.data;

import com.mivivio.soleaapi.config.SoleaEventsConfig;
import com.mivivio.soleaapi.events.BossBarSettings;
import com.mivivio.soleaapi.events.WorldEventPhase;
import com.mivivio.soleaapi.events.WorldEventType;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.BossEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Persists event settings, per-event configuration and scheduler state in the overworld's
 * saved-data storage.
 */
public final class EventsSavedData extends SavedData {

    /**
     * Name of the saved-data entry in the overworld's storage; renaming it means existing worlds
     * no longer find their data and start again from defaults.
     */
    public static final String FILE_ID = "solea_events";

    // ---- Scheduler settings ----
    private boolean schedulerEnabled;
    /**
     * A new world starts from the events config; read() keeps these values for missing keys.
     */
    private int minIntervalMinutes = SoleaEventsConfig.MIN_INTERVAL_MINUTES.get();
    /**
     * Nothing here keeps this at or above minIntervalMinutes; only setMaxIntervalMinutes applies
     * that rule.
     */
    private int maxIntervalMinutes = SoleaEventsConfig.MAX_INTERVAL_MINUTES.get();
    private int prepSeconds = SoleaEventsConfig.DEFAULT_PREP_SECONDS.get();
    /**
     * setDefaultEventDurationSeconds applies a 30-second floor, but a value from config or from a
     * saved tag is taken as it stands.
     */
    private int defaultEventDurationSeconds = SoleaEventsConfig.DEFAULT_DURATION_SECONDS.get();
    private boolean announceChat = true;
    private boolean forceInstant;

    // ---- Boss bar ----
    private String bossBarColorPrep = BossEvent.BossBarColor.YELLOW.name();
    private String bossBarColorActive = BossEvent.BossBarColor.GREEN.name();
    private String bossBarOverlay = BossEvent.BossBarOverlay.PROGRESS.name();
    private boolean bossBarEnabled = true;
    /**
     * read() falls back to the same literal 60 when the key is missing, so change both places
     * together.
     */
    private int cooldownSeconds = 60;

    // ---- Rewards ----
    private boolean rewardsEnabled = true;
    /**
     * read() repeats each of these reward literals as its fallback for a missing key, so a default
     * changed here must also change there.
     */
    private int chatGameRewardXp = 100;
    private int chatGameRewardEmeralds = 5;
    private int chatGameRewardDiamonds = 1;
    private int treasureRewardXp = 50;
    private int treasureRewardEmeralds = 10;
    private int treasureRewardDiamonds = 2;
    private int miniBossRewardXp = 200;
    /** Server-money reward amounts (independent of the XP/emerald/diamond rewards). */
    private long chatGameRewardMoney = 50L;
    private long treasureRewardMoney = 100L;
    private long miniBossRewardMoney = 500L;

    // ---- Live state ----
    private WorldEventPhase phase = WorldEventPhase.IDLE;
    /** Now-ms at which the current prep/active phase ends. */
    private long phaseEndMs;
    /** Time in ms at which to roll again for the next auto-event. */
    private long nextRollMs;
    /**
     * save() omits the key while this is null and read() sets it only when the key exists, so null
     * survives a save and load round trip.
     */
    @Nullable
    private WorldEventType preparingType;
    @Nullable
    private WorldEventType activeType;

    /** Per-type settings, prefilled with {@link EventDefinition#defaults} for every type. */
    private final EnumMap<WorldEventType, EventDefinition> definitions = new EnumMap<>(WorldEventType.class);

    /**
     * Fills every enum constant with a default definition, so def(type) on any instance built here
     * has an entry for each type; read() later replaces only the entries it finds in the tag.
     */
    public EventsSavedData() {
        for (WorldEventType type : WorldEventType.values()) {
            definitions.put(type, EventDefinition.defaults(type));
        }
    }

    /**
     * computeIfAbsent uses the constructor when no stored data exists, and load when it does.
     */
    public static SavedData.Factory<EventsSavedData> factory() {
        return new SavedData.Factory<>(EventsSavedData::new, EventsSavedData::load, null); // the mod's own tag: no vanilla data fixes
    }

    /**
     * A call from any non-overworld dimension returns the same object as a call from the
     * overworld, so settings and phase state are global to the server.
     */
    public static EventsSavedData get(ServerLevel level) {
        ServerLevel overworld = level.dimension() == Level.OVERWORLD
                ? level
                : level.getServer().overworld();
        // The storage caches the instance, so later calls return the same object; edits persist
        // because each mutator marks it dirty.
        return overworld.getDataStorage().computeIfAbsent(factory(), FILE_ID);
    }

    public static EventsSavedData get(MinecraftServer server) {
        return get(server.overworld());
    }

    /**
     * The provider is not used; the constructor supplies every default and read() overlays the
     * stored values on top.
     */
    public static EventsSavedData load(CompoundTag root, HolderLookup.Provider provider) {
        EventsSavedData d = new EventsSavedData();
        d.read(root);
        return d;
    }

    /**
     * Reads each key on its own, so a tag written before a field existed still loads and keeps
     * that field's default.
     */
    private void read(CompoundTag root) {
        // getBoolean gives false for a missing key, so a tag without this key leaves the scheduler
        // off.
        this.schedulerEnabled = root.getBoolean("schedulerEnabled");
        // The config-derived value is already in the field from its initializer, so a missing key
        // keeps the config value.
        this.minIntervalMinutes = root.contains("minInterval") ? root.getInt("minInterval") : minIntervalMinutes;
        this.maxIntervalMinutes = root.contains("maxInterval") ? root.getInt("maxInterval") : maxIntervalMinutes;
        this.prepSeconds = root.contains("prepSeconds") ? root.getInt("prepSeconds") : prepSeconds;
        this.defaultEventDurationSeconds = root.contains("defaultDuration") ? root.getInt("defaultDuration") : defaultEventDurationSeconds;
        this.announceChat = root.contains("announceChat") ? root.getBoolean("announceChat") : true;
        this.forceInstant = root.getBoolean("forceInstant");

        // The stored string is not checked here; the getters parse it and apply their fallback.
        if (root.contains("bossBarColorPrep")) this.bossBarColorPrep = root.getString("bossBarColorPrep");
        if (root.contains("bossBarColorActive")) this.bossBarColorActive = root.getString("bossBarColorActive");
        if (root.contains("bossBarOverlay")) this.bossBarOverlay = root.getString("bossBarOverlay");
        this.bossBarEnabled = root.contains("bossBarEnabled") ? root.getBoolean("bossBarEnabled") : true;
        this.cooldownSeconds = root.contains("cooldownSeconds") ? root.getInt("cooldownSeconds") : 60;

        this.rewardsEnabled = root.contains("rewardsEnabled") ? root.getBoolean("rewardsEnabled") : true;
        this.chatGameRewardXp = root.contains("chatGameRewardXp") ? root.getInt("chatGameRewardXp") : 100;
        this.chatGameRewardEmeralds = root.contains("chatGameRewardEmeralds") ? root.getInt("chatGameRewardEmeralds") : 5;
        this.chatGameRewardDiamonds = root.contains("chatGameRewardDiamonds") ? root.getInt("chatGameRewardDiamonds") : 1;
        this.treasureRewardXp = root.contains("treasureRewardXp") ? root.getInt("treasureRewardXp") : 50;
        this.treasureRewardEmeralds = root.contains("treasureRewardEmeralds") ? root.getInt("treasureRewardEmeralds") : 10;
        this.treasureRewardDiamonds = root.contains("treasureRewardDiamonds") ? root.getInt("treasureRewardDiamonds") : 2;
        this.miniBossRewardXp = root.contains("miniBossRewardXp") ? root.getInt("miniBossRewardXp") : 200;
        this.chatGameRewardMoney = root.contains("chatGameRewardMoney") ? root.getLong("chatGameRewardMoney") : 50L;
        this.treasureRewardMoney = root.contains("treasureRewardMoney") ? root.getLong("treasureRewardMoney") : 100L;
        this.miniBossRewardMoney = root.contains("miniBossRewardMoney") ? root.getLong("miniBossRewardMoney") : 500L;

        // valueOf throws IllegalArgumentException for a name that matches no WorldEventPhase
        // constant, so renaming a phase constant stops worlds saved in that phase from loading.
        this.phase = root.contains("phase")
                ? WorldEventPhase.valueOf(root.getString("phase"))
                : WorldEventPhase.IDLE;
        // Missing timestamps read as 0.
        this.phaseEndMs = root.getLong("phaseEndMs");
        this.nextRollMs = root.getLong("nextRollMs");
        // The id is passed to WorldEventType.byId as stored; what an unknown id yields depends on
        // byId.
        if (root.contains("preparing")) this.preparingType = WorldEventType.byId(root.getString("preparing"));
        if (root.contains("active")) this.activeType = WorldEventType.byId(root.getString("active"));

        // Requires "defs" to be a compound; a type with no compound there keeps its default, and
        // stored ids that match no type are ignored.
        if (root.contains("defs", Tag.TAG_COMPOUND)) {
            CompoundTag defs = root.getCompound("defs");
            for (WorldEventType type : WorldEventType.values()) {
                if (defs.contains(type.id(), Tag.TAG_COMPOUND)) {
                    definitions.put(type, EventDefinition.load(defs.getCompound(type.id())));
                }
            }
        }
    }

    @Override
    public @NotNull CompoundTag save(@NotNull CompoundTag root, HolderLookup.@NotNull Provider provider) {
        root.putBoolean("schedulerEnabled", schedulerEnabled);
        root.putInt("minInterval", minIntervalMinutes);
        root.putInt("maxInterval", maxIntervalMinutes);
        root.putInt("prepSeconds", prepSeconds);
        root.putInt("defaultDuration", defaultEventDurationSeconds);
        root.putBoolean("announceChat", announceChat);
        root.putBoolean("forceInstant", forceInstant);

        root.putString("bossBarColorPrep", bossBarColorPrep);
        root.putString("bossBarColorActive", bossBarColorActive);
        root.putString("bossBarOverlay", bossBarOverlay);
        root.putBoolean("bossBarEnabled", bossBarEnabled);
        root.putInt("cooldownSeconds", cooldownSeconds);

        root.putBoolean("rewardsEnabled", rewardsEnabled);
        root.putInt("chatGameRewardXp", chatGameRewardXp);
        root.putInt("chatGameRewardEmeralds", chatGameRewardEmeralds);
        root.putInt("chatGameRewardDiamonds", chatGameRewardDiamonds);
        root.putInt("treasureRewardXp", treasureRewardXp);
        root.putInt("treasureRewardEmeralds", treasureRewardEmeralds);
        root.putInt("treasureRewardDiamonds", treasureRewardDiamonds);
        root.putInt("miniBossRewardXp", miniBossRewardXp);
        root.putLong("chatGameRewardMoney", chatGameRewardMoney);
        root.putLong("treasureRewardMoney", treasureRewardMoney);
        root.putLong("miniBossRewardMoney", miniBossRewardMoney);

        // Stored by enum name to match the valueOf call in read().
        root.putString("phase", phase.name());
        root.putLong("phaseEndMs", phaseEndMs);
        root.putLong("nextRollMs", nextRollMs);
        if (preparingType != null) root.putString("preparing", preparingType.id());
        if (activeType != null) root.putString("active", activeType.id());

        // Keyed by type.id(), the same key read() looks up for each type.
        CompoundTag defs = new CompoundTag();
        for (Map.Entry<WorldEventType, EventDefinition> e : definitions.entrySet()) {
            defs.put(e.getKey().id(), e.getValue().save());
        }
        root.put("defs", defs);
        return root;
    }

    /**
     * Returns the live, mutable definition; changing its public fields does not call setDirty on
     * this object by itself.
     */
    public EventDefinition def(WorldEventType type) {
        return definitions.get(type);
    }

    // ---- Accessors / mutators (each mutator marks the data dirty) ----

    public boolean isSchedulerEnabled() { return schedulerEnabled; }
    public void setSchedulerEnabled(boolean v) { this.schedulerEnabled = v; setDirty(); }

    public int getMinIntervalMinutes() { return minIntervalMinutes; }
    /**
     * Clamped to at least 1 minute, so 0 or a negative value becomes 1.
     */
    public void setMinIntervalMinutes(int v) { this.minIntervalMinutes = Math.max(1, v); setDirty(); }

    public int getMaxIntervalMinutes() { return maxIntervalMinutes; }
    /**
     * Clamped to the current minimum, so with min 10 a request of 5 stores 10; set the minimum
     * first when changing both.
     */
    public void setMaxIntervalMinutes(int v) { this.maxIntervalMinutes = Math.max(minIntervalMinutes, v); setDirty(); }

    public int getPrepSeconds() { return prepSeconds; }
    /**
     * Negative prep time becomes 0.
     */
    public void setPrepSeconds(int v) { this.prepSeconds = Math.max(0, v); setDirty(); }

    public int getDefaultEventDurationSeconds() { return defaultEventDurationSeconds; }
    /**
     * Floor of 30 seconds: a request of 10 stores 30.
     */
    public void setDefaultEventDurationSeconds(int v) { this.defaultEventDurationSeconds = Math.max(30, v); setDirty(); }

    public boolean isAnnounceChat() { return announceChat; }
    public void setAnnounceChat(boolean v) { this.announceChat = v; setDirty(); }

    public boolean isForceInstant() { return forceInstant; }
    public void setForceInstant(boolean v) { this.forceInstant = v; setDirty(); }

    public WorldEventPhase getPhase() { return phase; }
    /**
     * The phase, its end time and the preparing and active types are separate setters; each call
     * marks the data dirty on its own.
     */
    public void setPhase(WorldEventPhase v) { this.phase = v; setDirty(); }

    public long getPhaseEndMs() { return phaseEndMs; }
    public void setPhaseEndMs(long v) { this.phaseEndMs = v; setDirty(); }

    public long getNextRollMs() { return nextRollMs; }
    public void setNextRollMs(long v) { this.nextRollMs = v; setDirty(); }

    public @Nullable WorldEventType getPreparingType() { return preparingType; }
    public void setPreparingType(@Nullable WorldEventType v) { this.preparingType = v; setDirty(); }

    public @Nullable WorldEventType getActiveType() { return activeType; }
    public void setActiveType(@Nullable WorldEventType v) { this.activeType = v; setDirty(); }

    /**
     * Parses the stored name on every call, falling back to YELLOW.
     */
    public BossEvent.BossBarColor getBossBarColorPrep() {
        return BossBarSettings.parseColor(bossBarColorPrep, BossEvent.BossBarColor.YELLOW);
    }
    /**
     * Starts from the parsed colour, steps it by dir through BossBarSettings.cycleColor, and
     * stores the result's constant name.
     */
    public void cycleBossBarColorPrep(int dir) {
        this.bossBarColorPrep = BossBarSettings.cycleColor(getBossBarColorPrep(), dir).name();
        setDirty();
    }

    /**
     * Same pattern as the prep colour, with GREEN as the fallback.
     */
    public BossEvent.BossBarColor getBossBarColorActive() {
        return BossBarSettings.parseColor(bossBarColorActive, BossEvent.BossBarColor.GREEN);
    }
    public void cycleBossBarColorActive(int dir) {
        this.bossBarColorActive = BossBarSettings.cycleColor(getBossBarColorActive(), dir).name();
        setDirty();
    }

    /**
     * Same pattern for the overlay, with PROGRESS as the fallback.
     */
    public BossEvent.BossBarOverlay getBossBarOverlay() {
        return BossBarSettings.parseOverlay(bossBarOverlay, BossEvent.BossBarOverlay.PROGRESS);
    }
    /**
     * Stores the constant name of the overlay that BossBarSettings.cycleOverlay returns after
     * stepping by dir.
     */
    public void cycleBossBarOverlay(int dir) {
        this.bossBarOverlay = BossBarSettings.cycleOverlay(getBossBarOverlay(), dir).name();
        setDirty();
    }

    public boolean isBossBarEnabled() { return bossBarEnabled; }
    public void setBossBarEnabled(boolean v) { this.bossBarEnabled = v; setDirty(); }

    public int getCooldownSeconds() { return cooldownSeconds; }
    /**
     * Negative cooldown becomes 0.
     */
    public void setCooldownSeconds(int v) { this.cooldownSeconds = Math.max(0, v); setDirty(); }

    public boolean isRewardsEnabled() { return rewardsEnabled; }
    public void setRewardsEnabled(boolean v) { this.rewardsEnabled = v; setDirty(); }

    public int getChatGameRewardXp() { return chatGameRewardXp; }
    /**
     * Reward item and XP setters clamp negatives to 0, so the stored amounts are never negative
     * once set through a setter.
     */
    public void setChatGameRewardXp(int v) { this.chatGameRewardXp = Math.max(0, v); setDirty(); }

    public int getChatGameRewardEmeralds() { return chatGameRewardEmeralds; }
    public void setChatGameRewardEmeralds(int v) { this.chatGameRewardEmeralds = Math.max(0, v); setDirty(); }

    public int getChatGameRewardDiamonds() { return chatGameRewardDiamonds; }
    public void setChatGameRewardDiamonds(int v) { this.chatGameRewardDiamonds = Math.max(0, v); setDirty(); }

    public int getTreasureRewardXp() { return treasureRewardXp; }
    public void setTreasureRewardXp(int v) { this.treasureRewardXp = Math.max(0, v); setDirty(); }

    public int getTreasureRewardEmeralds() { return treasureRewardEmeralds; }
    public void setTreasureRewardEmeralds(int v) { this.treasureRewardEmeralds = Math.max(0, v); setDirty(); }

    public int getTreasureRewardDiamonds() { return treasureRewardDiamonds; }
    public void setTreasureRewardDiamonds(int v) { this.treasureRewardDiamonds = Math.max(0, v); setDirty(); }

    public int getMiniBossRewardXp() { return miniBossRewardXp; }
    public void setMiniBossRewardXp(int v) { this.miniBossRewardXp = Math.max(0, v); setDirty(); }

    public long getChatGameRewardMoney() { return chatGameRewardMoney; }
    /**
     * Money rewards clamp to 0L the same way; these are separate from the XP, emerald and diamond
     * amounts.
     */
    public void setChatGameRewardMoney(long v) { this.chatGameRewardMoney = Math.max(0L, v); setDirty(); }

    public long getTreasureRewardMoney() { return treasureRewardMoney; }
    public void setTreasureRewardMoney(long v) { this.treasureRewardMoney = Math.max(0L, v); setDirty(); }

    public long getMiniBossRewardMoney() { return miniBossRewardMoney; }
    public void setMiniBossRewardMoney(long v) { this.miniBossRewardMoney = Math.max(0L, v); setDirty(); }
}
