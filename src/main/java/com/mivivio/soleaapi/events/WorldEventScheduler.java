/*
 * Runs one step of the automated cycle per call, chosen by the saved phase and compared against
 * wall-clock milliseconds. IDLE waits for nextRollMs, then picks a weighted random event and
 * starts preparation. PREPARING refreshes the bar and promotes to ACTIVE when its time is up.
 * ACTIVE runs the event's tick hook, refreshes the bar and enters cooldown when its time is up.
 * COOLDOWN returns to IDLE and schedules the next roll. All phase changes go through
 * WorldEventRunner, except the plain resets to IDLE.
 */
package com.mivivio.soleaapi.events;

import com.mivivio.soleaapi.events.data.EventDefinition;
import com.mivivio.soleaapi.events.data.EventsSavedData;
import com.mivivio.soleaapi.events.impl.BuiltinWorldEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.server.MinecraftServer;

/**
 * Drives the randomized prep → active → cooldown → roll cycle.
 */
public final class WorldEventScheduler {

    private WorldEventScheduler() {
    }

    public static void tick(MinecraftServer server) {
        EventsSavedData data = EventsSavedData.get(server);
        long now = System.currentTimeMillis();
        switch (data.getPhase()) {
            case IDLE -> {
                // The enable switch only blocks new rolls. Phases already under way keep
                // advancing.
                if (!data.isSchedulerEnabled()) {
                    return;
                }
                if (now < data.getNextRollMs()) {
                    return;
                }
                WorldEventType picked = pickRandom(data);
                // With an empty pool the next roll is pushed out a full interval, rather than
                // retrying on every tick.
                if (picked == null) {
                    scheduleNextRoll(data, now);
                    return;
                }
                WorldEventRunner.beginPrepare(server, data, picked);
            }
            case PREPARING -> {
                WorldEventRunner.updateBossBar(server, data);
                if (now >= data.getPhaseEndMs()) {
                    WorldEventType type = data.getPreparingType();
                    if (type != null) {
                        WorldEventRunner.beginActive(server, data, type);
                    } else {
                        data.setPhase(WorldEventPhase.IDLE);
                    }
                }
            }
            case ACTIVE -> {
                // The tick hook runs before the expiry check, so the event still gets its last
                // tick before cooldown ends it.
                WorldEventRunner.tickActive(server);
                WorldEventRunner.updateBossBar(server, data);
                if (now >= data.getPhaseEndMs()) {
                    WorldEventRunner.beginCooldown(server, data);
                }
            }
            case COOLDOWN -> {
                if (now >= data.getPhaseEndMs()) {
                    data.setPhase(WorldEventPhase.IDLE);
                    scheduleNextRoll(data, now);
                    data.setDirty();
                }
            }
        }
    }

    /**
     * Weighted pick among types that are enabled in the pool and implemented in
     * BuiltinWorldEvents. A weight below 1 counts as 1, so every eligible type keeps a chance.
     * Returns null when nothing is eligible.
     */
    public static WorldEventType pickRandom(EventsSavedData data) {
        List<WorldEventType> pool = new ArrayList<>();
        List<Integer> weights = new ArrayList<>();
        int total = 0;
        for (WorldEventType type : WorldEventType.values()) {
            EventDefinition def = data.def(type);
            if (!def.enabledInPool || !BuiltinWorldEvents.isImplemented(type)) {
                continue;
            }
            pool.add(type);
            weights.add(Math.max(1, def.weight));
            total += Math.max(1, def.weight);
        }
        if (pool.isEmpty()) {
            return null;
        }
        // roll falls in 0 to total-1. With weights 3 and 1, the total is 4: rolls 0 to 2 pick the
        // first type, and roll 3 picks the second.
        int roll = ThreadLocalRandom.current().nextInt(total);
        int acc = 0;
        for (int i = 0; i < pool.size(); i++) {
            acc += weights.get(i);
            if (roll < acc) {
                return pool.get(i);
            }
        }
        return pool.get(pool.size() - 1);
    }

    public static void scheduleNextRoll(EventsSavedData data, long now) {
        int min = data.getMinIntervalMinutes();
        // A maximum below the minimum is raised to it, so the interval is never inverted.
        int max = Math.max(min, data.getMaxIntervalMinutes());
        // nextInt's upper bound is exclusive, hence max + 1. Min 30 and max 60 give 30 to 60
        // minutes inclusive.
        int minutes = min == max ? min : ThreadLocalRandom.current().nextInt(min, max + 1);
        // The long cast before the multiply keeps large minute counts from overflowing int.
        data.setNextRollMs(now + (long) minutes * 60_000L);
        data.setDirty();
    }
}
