package com.mivivio.soleaapi.combat;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.api.event.SoleaCombatTagEvent;
import com.mivivio.soleaapi.data.SoleaSavedData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

/**
 * In-memory combat tags, keyed by player UUID and timed with the wall clock. A player-on-player
 * hit tags both players; the tag blocks teleports and, with the combatLog game rule, marks a
 * logout for the combat-log kill. Tags are not saved and do not survive a restart.
 *
 * <p>{@link SoleaCombatTagEvent} ENTER is posted when a player becomes tagged (not when a tag is
 * refreshed), EXIT when the tag ends. Expiry is noticed by {@link #tick} and by every query.
 */
public final class CombatTracker {

    /** Runtime key written by /solea combat cooldown; falls back to the combat config. */
    private static final String RT_COOLDOWN_SECONDS = "combatCooldownSeconds";

    /** player is the latest ServerPlayer seen for the UUID, carried by the EXIT event. */
    private record Tag(ServerPlayer player, long untilMs) {
    }

    private static final Map<UUID, Tag> TAGS = new HashMap<>();

    private CombatTracker() {}

    /** Self-hits (e.g. own arrow or explosion) tag nobody. */
    public static void onPlayerHit(ServerPlayer attacker, ServerPlayer victim) {
        if (attacker == null || victim == null || attacker.getUUID().equals(victim.getUUID())) {
            return;
        }
        int seconds = SoleaSavedData.get(victim.getServer())
                .runtimeIntOrConfig(RT_COOLDOWN_SECONDS, Config.COMBAT_COOLDOWN_SECONDS);
        if (seconds <= 0) {
            return;
        }
        long until = System.currentTimeMillis() + seconds * 1000L;
        tag(attacker, until, seconds);
        tag(victim, until, seconds);
    }

    public static boolean isInCombat(ServerPlayer player) {
        return getRemainingSeconds(player) > 0;
    }

    /** Whole seconds left, rounded up; 0 when not tagged. */
    public static int getRemainingSeconds(ServerPlayer player) {
        if (player == null) {
            return 0;
        }
        Tag tag = TAGS.get(player.getUUID());
        if (tag == null) {
            return 0;
        }
        long left = tag.untilMs() - System.currentTimeMillis();
        if (left <= 0) {
            TAGS.remove(player.getUUID());
            NeoForge.EVENT_BUS.post(new SoleaCombatTagEvent(player, SoleaCombatTagEvent.Phase.EXIT, 0));
            return 0;
        }
        return (int) ((left + 999L) / 1000L);
    }

    /** Number of players tagged right now. */
    public static int count() {
        expire(null);
        return TAGS.size();
    }

    /** Ends expired tags; called from the server tick. */
    public static void tick(MinecraftServer server) {
        expire(server);
    }

    private static void tag(ServerPlayer player, long until, int seconds) {
        long now = System.currentTimeMillis();
        Tag old = TAGS.put(player.getUUID(), new Tag(player, until));
        if (old != null && old.untilMs() > now) {
            // Already tagged: the timer is only refreshed.
            return;
        }
        if (old != null) {
            // Expired but not yet noticed: close it before the new tag opens.
            NeoForge.EVENT_BUS.post(new SoleaCombatTagEvent(player, SoleaCombatTagEvent.Phase.EXIT, 0));
        }
        NeoForge.EVENT_BUS.post(new SoleaCombatTagEvent(player, SoleaCombatTagEvent.Phase.ENTER, seconds));
    }

    /**
     * Removes every expired tag first and posts the EXIT events afterwards, so listeners may query
     * the tracker. With a server, the player is looked up again in case they reconnected.
     */
    private static void expire(MinecraftServer server) {
        long now = System.currentTimeMillis();
        List<ServerPlayer> ended = new ArrayList<>();
        for (Iterator<Map.Entry<UUID, Tag>> it = TAGS.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<UUID, Tag> e = it.next();
            if (e.getValue().untilMs() > now) {
                continue;
            }
            it.remove();
            ServerPlayer online = server == null ? null : server.getPlayerList().getPlayer(e.getKey());
            ended.add(online != null ? online : e.getValue().player());
        }
        for (ServerPlayer player : ended) {
            NeoForge.EVENT_BUS.post(new SoleaCombatTagEvent(player, SoleaCombatTagEvent.Phase.EXIT, 0));
        }
    }
}
