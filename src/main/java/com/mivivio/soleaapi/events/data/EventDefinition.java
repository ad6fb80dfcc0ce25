package com.mivivio.soleaapi.events.data;

import com.mivivio.soleaapi.events.WorldEventType;

import net.minecraft.nbt.CompoundTag;

/** Per-event admin settings. */
public final class EventDefinition {

    /** Whether this event is eligible for the random auto-scheduler. */
    public boolean enabledInPool;
    /** Higher weight = more likely to be picked when several are eligible. */
    public int weight;
    /** Override duration in seconds; {@code <= 0} means use the global default. */
    public int durationSeconds;
    /**
     * Per-event reward settings. {@code -1} for any of these means "use the global reward setting".
     */
    public int rewardXp = -1;
    public int rewardEmeralds = -1;
    public int rewardDiamonds = -1;
    /** Per-event reward in server money. {@code -1} means "use the global reward setting". */
    public long rewardMoney = -1L;

    /**
     * The weight set here stays 10 when a type's tag lacks "weight", because load starts from this
     * constructor rather than from defaults(type). Duration -1 makes resolveDuration fall back to
     * the global value.
     */
    public EventDefinition() {
        this.enabledInPool = false;
        this.weight = 10;
        this.durationSeconds = -1;
    }

    /**
     * Zero and negative both mean "use the global default". With a global of 600, a duration of 0
     * gives 600 and 120 gives 120.
     */
    public int resolveDuration(int globalDefault) {
        return durationSeconds > 0 ? durationSeconds : globalDefault;
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.putBoolean("pool", enabledInPool);
        tag.putInt("weight", weight);
        tag.putInt("duration", durationSeconds);
        tag.putInt("rewardXp", rewardXp);
        tag.putInt("rewardEmeralds", rewardEmeralds);
        tag.putInt("rewardDiamonds", rewardDiamonds);
        tag.putLong("rewardMoney", rewardMoney);
        return tag;
    }

    /**
     * A missing key keeps the constructor value, so an older tag without reward keys loads them as
     * -1 (use the global setting).
     */
    public static EventDefinition load(CompoundTag tag) {
        EventDefinition d = new EventDefinition();
        if (tag.contains("pool")) d.enabledInPool = tag.getBoolean("pool");
        if (tag.contains("weight")) d.weight = tag.getInt("weight");
        if (tag.contains("duration")) d.durationSeconds = tag.getInt("duration");
        if (tag.contains("rewardXp")) d.rewardXp = tag.getInt("rewardXp");
        if (tag.contains("rewardEmeralds")) d.rewardEmeralds = tag.getInt("rewardEmeralds");
        if (tag.contains("rewardDiamonds")) d.rewardDiamonds = tag.getInt("rewardDiamonds");
        if (tag.contains("rewardMoney")) d.rewardMoney = tag.getLong("rewardMoney");
        return d;
    }

    /** Defaults: out of the pool; implemented events get a higher weight than placeholders. */
    public static EventDefinition defaults(WorldEventType type) {
        EventDefinition d = new EventDefinition();
        // Only the weight depends on the type; every type starts outside the pool.
        d.weight = type.isImplemented() ? 10 : 1;
        return d;
    }
}
