package com.mivivio.soleaapi.teleport;

import com.mivivio.soleaapi.combat.CombatTracker;
import com.mivivio.soleaapi.command.util.PrefixUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import org.jetbrains.annotations.Nullable;

/**
 * Pending-teleport queue with countdown and movement-cancellation.
 *
 * <p>Each pending entry holds the player, their start position, the remaining
 * ticks, a completion callback, and a translation key plus args for the
 * completion chat line. On each server tick we check the entry's player
 * and either:
 *
 * <ul>
 *   <li>Drop the entry if the player is gone or dead,
 *   <li>Cancel and notify on movement,
 *   <li>Run the completion callback + send the success message once the countdown ends.
 * </ul>
 *
 * <p>Damage taken or dealt by a player with a pending teleport cancels it.
 */
public final class CooldownManager {

  public static final CooldownManager INSTANCE = new CooldownManager();

  /**
   * Keyed by player UUID, so each player has at most one pending teleport. A second start replaces
   * the first one without any notice.
   */
  private final Map<UUID, PendingTeleport> pending = new HashMap<>();

  private CooldownManager() {}

  public boolean hasPending(ServerPlayer player) {
    return pending.containsKey(player.getUUID());
  }

  /** Number of teleports currently waiting to fire. */
  public int pendingCount() {
    return pending.size();
  }

  /**
   * Start a countdown and queue a teleport. A non-positive countdown runs the
   * teleport immediately.
   *
   * @param successKey translation key (with optional %s placeholders
   *     passed via {@code successArgs}) shown to the player when the teleport
   *     completes.
   */
  public void start(
      ServerPlayer player,
      int countdownSeconds,
      Runnable onComplete,
      @Nullable String successKey,
      Object... successArgs) {
    // A zero or negative countdown runs the callback at once. No entry is queued and no countdown
    // line is sent.
    if (countdownSeconds <= 0) {
      onComplete.run();
      if (successKey != null) PrefixUtil.send(player, successKey, successArgs);
      return;
    }
    // Seconds are converted to ticks at 20 per second, so 5 s becomes 100 ticks.
    pending.put(
        player.getUUID(),
        new PendingTeleport(player, countdownSeconds * 20, onComplete, successKey, successArgs));
  }

  /** Tick-based entry point; the countdown is rounded up to whole seconds (at least one). */
  public void start(ServerPlayer player, int countdownTicks, Runnable onComplete) {
    // This rounds ticks up to whole seconds: 21 ticks gives (21+19)/20 = 2 s. A value of 0 ticks
    // is raised to 1 s, so this overload never fires immediately.
    start(player, Math.max(1, (countdownTicks + 19) / 20), onComplete, null);
  }

  /** Cancel a pending teleport; sends {@code message} if one was pending and the message is non-null. */
  public void cancel(ServerPlayer player, Component message) {
    if (pending.remove(player.getUUID()) != null && message != null) {
      player.sendSystemMessage(message);
    }
  }

  @SubscribeEvent
  public void onServerTick(ServerTickEvent.Post event) {
    // Entries are removed only through the iterator. The completion callback runs inside this
    // loop, so it must not call start or cancel on this manager.
    Iterator<Map.Entry<UUID, PendingTeleport>> it = pending.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<UUID, PendingTeleport> e = it.next();
      PendingTeleport pt = e.getValue();
      ServerPlayer p = pt.player();
      // A missing or dead player is dropped silently, with no message.
      if (p == null || !p.isAlive()) {
        it.remove();
        continue;
      }
      // Movement is checked before the tick, so a move on the final tick cancels the teleport
      // instead of firing it.
      if (pt.movedSinceStart(p)) {
        it.remove();
        PrefixUtil.send(p, "solea.teleport.cancelled_move");
        continue;
      }
      if (pt.tick()) {
        it.remove();
      }
    }
  }

  /**
   * LOW priority runs after the claim and team PvP rules; a hit they cancel doesn't reach it.
   */
  @SubscribeEvent(priority = EventPriority.LOW)
  public void onDamage(LivingIncomingDamageEvent event) {
    LivingEntity target = event.getEntity();
    if (target instanceof ServerPlayer victim) {
      // Both sides are checked, so one hit can cancel the victim's and the attacker's teleports.
      if (pending.remove(victim.getUUID()) != null) {
        PrefixUtil.send(victim, "solea.teleport.cancelled_combat");
      }
    }
    // This is the entity that caused the damage, which is not always the one that dealt it
    // directly.
    if (event.getSource().getEntity() instanceof ServerPlayer attacker) {
      if (pending.remove(attacker.getUUID()) != null) {
        PrefixUtil.send(attacker, "solea.teleport.cancelled_combat");
      }
      // Combat is recorded for every player-on-player hit, whether or not a teleport was pending.
      if (target instanceof ServerPlayer victimP) {
        CombatTracker.onPlayerHit(attacker, victimP);
      }
    }
  }
}
