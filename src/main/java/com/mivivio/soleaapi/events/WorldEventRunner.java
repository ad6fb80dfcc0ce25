/*
 * Moves world events between phases by writing phase, type and phase end time into EventsSavedData
 * and marking it dirty. stop resets to IDLE, beginPrepare enters PREPARING, beginActive enters
 * ACTIVE, and beginCooldown enters COOLDOWN. Start hooks and the start API event fire on entering
 * ACTIVE, and end hooks fire when an active type is cleared. One static boss bar is shared by all
 * calls: updateBossBar rebuilds its text and progress from the saved data, and clearBossBar hides
 * and discards it. WorldEventScheduler.tick drives the phases by calling these methods.
 */
package com.mivivio.soleaapi.events;

import com.mivivio.soleaapi.api.event.SoleaWorldEventEndEvent;
import com.mivivio.soleaapi.api.event.SoleaWorldEventStartEvent;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.events.data.EventDefinition;
import com.mivivio.soleaapi.events.data.EventsSavedData;
import com.mivivio.soleaapi.events.impl.BuiltinWorldEvents;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

/**
 * Starts and stops world events, posts API events, owns the boss bar.
 */
public final class WorldEventRunner {

    /**
     * Static, so there is one bar for the whole server process. It is null while none is shown and
     * is created again on the next update.
     */
    @Nullable
    private static WorldEventBossBar bossBar;

    private WorldEventRunner() {
    }

    @Nullable
    public static WorldEventType getActive(MinecraftServer server) {
        EventsSavedData data = EventsSavedData.get(server);
        // A preparing event is not reported: the type is returned only in the ACTIVE phase.
        if (data.getPhase() == WorldEventPhase.ACTIVE) {
            return data.getActiveType();
        }
        return null;
    }

    /**
     * Stops any running event and starts the given one, skipping prep if requested or forced by config.
     */
    public static boolean forceStart(MinecraftServer server, WorldEventType type, boolean instant) {
        // An unimplemented type returns false before anything is stopped or changed.
        if (!type.isImplemented()) {
            return false;
        }
        EventsSavedData data = EventsSavedData.get(server);
        // Stopping first lets a running event's end hooks fire before the new one begins. Passing
        // false suppresses the "stopped" message.
        stop(server, false);
        if (instant || data.isForceInstant()) {
            beginActive(server, data, type);
        } else {
            beginPrepare(server, data, type);
        }
        return true;
    }

    /**
     * End hooks and the end event fire only for an active event. A preparing event is dropped
     * silently. A future nextRollMs is left untouched; one already passed (the roll of the event
     * being stopped) is scheduled anew, or the scheduler would roll again on the next tick.
     */
    public static void stop(MinecraftServer server, boolean announce) {
        EventsSavedData data = EventsSavedData.get(server);
        WorldEventType active = data.getActiveType();
        if (active != null) {
            BuiltinWorldEvents.onEnd(server, active);
            NeoForge.EVENT_BUS.post(new SoleaWorldEventEndEvent(server, active));
        }
        data.setActiveType(null);
        data.setPreparingType(null);
        data.setPhase(WorldEventPhase.IDLE);
        data.setPhaseEndMs(0L);
        if (data.getNextRollMs() <= System.currentTimeMillis()) {
            WorldEventScheduler.scheduleNextRoll(data, System.currentTimeMillis());
        }
        clearBossBar(server);
        if (announce && active != null) {
            broadcast(server, "solea.events.stopped", Component.translatable(active.langNameKey()));
        }
        data.setDirty();
    }

    public static void beginPrepare(MinecraftServer server, EventsSavedData data, WorldEventType type) {
        data.setPreparingType(type);
        data.setActiveType(null);
        data.setPhase(WorldEventPhase.PREPARING);
        // The cast to long comes before the multiply, so large second counts cannot overflow int
        // while converting to milliseconds.
        data.setPhaseEndMs(System.currentTimeMillis() + (long) data.getPrepSeconds() * 1000L);
        if (data.isAnnounceChat()) {
            broadcast(server, "solea.events.preparing",
                    Component.translatable(type.langNameKey()), data.getPrepSeconds() / 60);
        }
        updateBossBar(server, data);
        data.setDirty();
    }

    public static void beginActive(MinecraftServer server, EventsSavedData data, WorldEventType type) {
        data.setPreparingType(null);
        data.setActiveType(type);
        // The phase and type are set before onStart and the start event, so getActive already
        // returns this type inside those handlers.
        data.setPhase(WorldEventPhase.ACTIVE);
        EventDefinition def = data.def(type);
        int duration = def.resolveDuration(data.getDefaultEventDurationSeconds());
        // The long cast before multiplying prevents int overflow, as for prep time.
        data.setPhaseEndMs(System.currentTimeMillis() + (long) duration * 1000L);
        BuiltinWorldEvents.onStart(server, type);
        NeoForge.EVENT_BUS.post(new SoleaWorldEventStartEvent(server, type));
        if (data.isAnnounceChat()) {
            broadcast(server, "solea.events.started",
                    Component.translatable(type.langNameKey()), duration / 60);
        }
        updateBossBar(server, data);
        data.setDirty();
    }

    public static void beginCooldown(MinecraftServer server, EventsSavedData data) {
        WorldEventType ended = data.getActiveType();
        // End hooks fire only when an event was active, so entering cooldown from any other state
        // fires none.
        if (ended != null) {
            BuiltinWorldEvents.onEnd(server, ended);
            NeoForge.EVENT_BUS.post(new SoleaWorldEventEndEvent(server, ended));
        }
        data.setActiveType(null);
        data.setPreparingType(null);
        data.setPhase(WorldEventPhase.COOLDOWN);
        data.setPhaseEndMs(System.currentTimeMillis() + (long) data.getCooldownSeconds() * 1000L);
        clearBossBar(server);
        data.setDirty();
    }

    public static void tickActive(MinecraftServer server) {
        WorldEventType active = getActive(server);
        if (active != null) {
            BuiltinWorldEvents.onTick(server, active);
        }
    }

    public static void updateBossBar(MinecraftServer server, EventsSavedData data) {
        if (!data.isBossBarEnabled()) {
            clearBossBar(server);
            return;
        }
        // During PREPARING the preparing type is shown, otherwise the active type. In IDLE or
        // COOLDOWN that type is normally null, so the bar is cleared.
        WorldEventType type = data.getPhase() == WorldEventPhase.PREPARING
                ? data.getPreparingType()
                : data.getActiveType();
        if (type == null) {
            clearBossBar(server);
            return;
        }
        // Remaining time is clamped at 0, so an overdue phase shows 0:00. For example, 125,400 ms
        // gives 125 seconds, shown as mm 2 and ss 5.
        long remain = Math.max(0L, data.getPhaseEndMs() - System.currentTimeMillis());
        int sec = (int) (remain / 1000L);
        int mm = sec / 60;
        int ss = sec % 60;
        BossEvent.BossBarColor color = data.getPhase() == WorldEventPhase.PREPARING
                ? data.getBossBarColorPrep()
                : data.getBossBarColorActive();
        // The bar's title is set only when it is created. Later calls just refresh color and
        // overlay, and the name is overwritten below on every call anyway.
        if (bossBar == null) {
            bossBar = new WorldEventBossBar(Component.translatable(type.langNameKey()), color);
            bossBar.setOverlay(data.getBossBarOverlay());
        } else {
            bossBar.setColor(color);
            bossBar.setOverlay(data.getBossBarOverlay());
        }
        String key = data.getPhase() == WorldEventPhase.PREPARING
                ? "solea.events.bossbar.prep"
                : "solea.events.bossbar.active";
        bossBar.setName(PrefixUtil.lineEnglish(server, key,
                Component.translatable(type.langNameKey()).getString(), mm, ss));
        // Total seconds come from the same sources that set phaseEndMs, so the progress runs from
        // about 1 down to 0 across the phase.
        float total = data.getPhase() == WorldEventPhase.PREPARING
                ? data.getPrepSeconds()
                : data.def(type).resolveDuration(data.getDefaultEventDurationSeconds());
        // For example, 150 seconds left of 300 gives 0.5. A total of 0 or below gives 0 instead of
        // dividing by zero.
        bossBar.setProgress(total <= 0 ? 0f : (float) (remain / 1000.0) / total);
        // Re-syncing on each update adds players who joined since the last call.
        bossBar.sync(server);
    }

    private static void clearBossBar(MinecraftServer server) {
        if (bossBar != null) {
            bossBar.clear(server);
            bossBar = null;
        }
    }

    private static void broadcast(MinecraftServer server, String key, Object... args) {
        MutableComponent msg = PrefixUtil.lineEnglish(server, key, args);
        // The message is built once and the same component is sent to every online player.
        server.getPlayerList().getPlayers().forEach(p -> p.sendSystemMessage(msg));
    }
}
