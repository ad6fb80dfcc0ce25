package com.mivivio.soleaapi.teleport;

import com.mivivio.soleaapi.Config;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.command.util.TextUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * In-memory store of pending TPA requests.
 *
 * <p>The maps are not synchronized. Expired requests are removed by the sweep
 * in {@link #tick}; disconnects drop all in/outgoing state.
 *
 * <p>Data model:
 * <ul>
 *   <li>{@code pendingByTarget} — each target maps to an ordered set of
 *       pending requesters. {@link #getPendingFor(ServerPlayer)} returns the
 *       <em>most recent</em> entry.
 *   <li>{@code sentHistory} — per-sender timestamps used for the rate limit
 *       (N TPA requests per minute).
 * </ul>
 *
 * <p>Entries expire after {@code TPA_EXPIRATION_SECONDS} seconds.
 */
public final class TpaManager {

  /** Type of TPA: teleport the sender to the target, or the target to the sender. */
  public enum Kind {
    TO_TARGET,
    HERE
  }

  /** One pending request. */
  public record Request(ServerPlayer from, ServerPlayer to, Kind kind, long expiresAtMs) {}

  /**
   * The inner map is keyed by sender in insertion order. Re-sending from the same sender replaces
   * the value but keeps its original position.
   */
  private static final Map<UUID, LinkedHashMap<UUID, Request>> pendingByTarget = new HashMap<>();

  /** Send timestamps per sender, for the rate-limit window. */
  private static final Map<UUID, Deque<Long>> sentHistory = new HashMap<>();

  private TpaManager() {}

  /** Prunes expired entries. */
  public static void tick() {
    // Expiry uses wall-clock milliseconds.
    long now = System.currentTimeMillis();
    // Drop expired requests and notify both parties so neither waits on a ghost.
    Iterator<Map.Entry<UUID, LinkedHashMap<UUID, Request>>> targetIt = pendingByTarget.entrySet().iterator();
    while (targetIt.hasNext()) {
      Map.Entry<UUID, LinkedHashMap<UUID, Request>> e = targetIt.next();
      Iterator<Map.Entry<UUID, Request>> reqIt = e.getValue().entrySet().iterator();
      while (reqIt.hasNext()) {
        Request req = reqIt.next().getValue();
        // A TTL of 0 expires on the first sweep.
        if (req.expiresAtMs <= now) {
          reqIt.remove();
          PrefixUtil.send(req.from, "solea.tpa.expired_sender", req.to.getScoreboardName());
          PrefixUtil.send(req.to, "solea.tpa.expired_target", req.from.getScoreboardName());
        }
      }
      // Empty targets are dropped so that lookups and counts never see an empty map.
      if (e.getValue().isEmpty()) targetIt.remove();
    }
  }

  /** Can this sender send another request right now? */
  public static boolean canSendNow(ServerPlayer from, int perMinute) {
    long now = System.currentTimeMillis();
    // This creates an empty deque even when only checking. onDisconnect clears it.
    Deque<Long> q = sentHistory.computeIfAbsent(from.getUUID(), k -> new ArrayDeque<>());
    while (!q.isEmpty() && now - q.peekFirst() > 60_000L) q.pollFirst();
    // A perMinute of 0 or less always refuses.
    return q.size() < perMinute;
  }

  /** How many requests this sender has sent in the last minute — even if rate-limit hasn't been hit. */
  public static int usedInLastMinute(ServerPlayer from) {
    long now = System.currentTimeMillis();
    Deque<Long> q = sentHistory.computeIfAbsent(from.getUUID(), k -> new ArrayDeque<>());
    while (!q.isEmpty() && now - q.peekFirst() > 60_000L) q.pollFirst();
    return q.size();
  }

  /** Registers a fresh request, records it for the rate limit and notifies both players. */
  public static void sendRequest(ServerPlayer from, ServerPlayer to, Kind kind) {
    // Seconds are converted to milliseconds as a long: 60 becomes 60 000.
    long ttlMs = Config.TPA_EXPIRATION_SECONDS.get() * 1000L;
    Request req = new Request(from, to, kind, System.currentTimeMillis() + ttlMs);
    // A repeat request to the same target overwrites kind and expiry, but its place in the order
    // does not change.
    pendingByTarget.computeIfAbsent(to.getUUID(), k -> new LinkedHashMap<>()).put(from.getUUID(), req);
    // No limit check is done here; the caller must call canSendNow first. Replacing a request
    // still counts toward the limit.
    sentHistory.computeIfAbsent(from.getUUID(), k -> new ArrayDeque<>()).addLast(System.currentTimeMillis());

    // Show the receiver the request prompt; tell the sender how many requests the target now has pending.
    to.sendSystemMessage(
        TextUtils.tpaRequestMessage(to, from.getScoreboardName(), Config.TPA_EXPIRATION_SECONDS.get()));
    // The count includes the request just added.
    PrefixUtil.send(from, "solea.tpa.pending_count", pendingByTarget.get(to.getUUID()).size());
  }

  /**
   * Returns the most recent pending request for {@code to}, or null.
   */
  @Nullable
  public static Request getPendingFor(ServerPlayer to) {
    LinkedHashMap<UUID, Request> map = pendingByTarget.get(to.getUUID());
    if (map == null || map.isEmpty()) return null;
    Request last = null;
    // Walks to the last inserted value, which is linear in the number of pending senders.
    for (Request r : map.values()) last = r;
    return last;
  }

  /** Specific sender's request, if any. */
  @Nullable
  public static Request getPendingFor(ServerPlayer to, UUID fromId) {
    LinkedHashMap<UUID, Request> map = pendingByTarget.get(to.getUUID());
    if (map == null) return null;
    return map.get(fromId);
  }

  /** Removes every pending request for {@code to}. */
  public static void removeFor(ServerPlayer to) {
    // No messages are sent to either side.
    pendingByTarget.remove(to.getUUID());
  }

  public static void removeFor(ServerPlayer to, UUID fromId) {
    LinkedHashMap<UUID, Request> map = pendingByTarget.get(to.getUUID());
    if (map == null) return;
    map.remove(fromId);
    if (map.isEmpty()) pendingByTarget.remove(to.getUUID());
  }

  /** Drops all pending requests for {@code to}. Returns how many were dropped. */
  public static int denyAll(ServerPlayer to) {
    // Removed atomically so the count matches exactly what was dropped.
    LinkedHashMap<UUID, Request> map = pendingByTarget.remove(to.getUUID());
    return map == null ? 0 : map.size();
  }

  /** Removes every pending request this sender sent. */
  public static void cancelOutgoing(ServerPlayer from) {
    for (LinkedHashMap<UUID, Request> map : pendingByTarget.values()) map.remove(from.getUUID());
    // Targets whose only request came from this sender are left empty, so they are pruned here.
    pendingByTarget.entrySet().removeIf(e -> e.getValue().isEmpty());
  }

  /**
   * Drops every pending entry touching this player — their outgoing
   * requests (across all targets), any incoming requests waiting on
   * them, and their rate-limit history.
   */
  public static void onDisconnect(ServerPlayer player) {
    UUID playerId = player.getUUID();
    // Incoming requests are removed first, then this player's outgoing requests under every other
    // target.
    pendingByTarget.remove(playerId);
    for (LinkedHashMap<UUID, Request> map : pendingByTarget.values()) {
      map.remove(playerId);
    }
    pendingByTarget.entrySet().removeIf(e -> e.getValue().isEmpty());
    sentHistory.remove(playerId);
  }

  /** Does this sender already have an outgoing request to ANY target? */
  public static boolean hasOutgoing(ServerPlayer from) {
    // Linear scan over every target.
    return pendingByTarget.values().stream().anyMatch(m -> m.containsKey(from.getUUID()));
  }

  /** Count of all pending requests. */
  public static int pendingCount() {
    return pendingByTarget.values().stream().mapToInt(Map::size).sum();
  }
}
