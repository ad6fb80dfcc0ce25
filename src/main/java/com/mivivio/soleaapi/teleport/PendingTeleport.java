package com.mivivio.soleaapi.teleport;

import com.mivivio.soleaapi.command.util.PrefixUtil;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/**
 * A teleport waiting to fire after a countdown. Constructed with a player, a
 * countdown (in ticks), a completion callback, and a translation key plus args
 * for the success line; call {@link #tick()} each server tick and remove the
 * entry once it returns {@code true}.
 *
 * <p>The countdown chat ticker fires once per whole second of remaining time
 * so the player sees an obvious "5... 4... 3..." heartbeat without spamming
 * the chat with per-tick messages.
 */
public final class PendingTeleport {

  private final ServerPlayer player;
  private final BlockPos startPos;
  private int ticksRemaining;
  /**
   * Starting at -1 makes the constructor's first announcement always go out.
   */
  private int lastAnnouncedSecond = -1;
  private final Runnable onComplete;
  @Nullable private final String successKey;
  private final Object[] successArgs;

  public PendingTeleport(
      ServerPlayer player,
      int countdownTicks,
      Runnable onComplete,
      @Nullable String successKey,
      Object... successArgs) {
    this.player = player;
    // The start position is kept at block precision. Moving within the same block does not cancel.
    this.startPos = player.blockPosition();
    this.ticksRemaining = countdownTicks;
    this.onComplete = onComplete;
    this.successKey = successKey;
    this.successArgs = successArgs;
    // The first second is announced on construction: 100 ticks shows "5".
    announceCountdown();
  }

  public ServerPlayer player() {
    return player;
  }

  /**
   * Advance one tick. Returns {@code true} when the teleport has fired; the
   * caller must remove the entry.
   */
  public boolean tick() {
    // The decrement comes before the announcement. At 99 ticks the rounded-up value is still 5, so
    // nothing repeats; 80 ticks shows "4".
    ticksRemaining--;
    announceCountdown();
    // A countdown of 0 or less still fires on the first tick, not in the constructor.
    if (ticksRemaining <= 0) {
      onComplete.run();
      if (successKey != null) PrefixUtil.send(player, successKey, successArgs);
      return true;
    }
    return false;
  }

  private void announceCountdown() {
    int seconds = (ticksRemaining + 19) / 20;
    // No "0" is announced; the success line replaces it.
    if (seconds > 0 && seconds != lastAnnouncedSecond) {
      lastAnnouncedSecond = seconds;
      PrefixUtil.send(player, "solea.teleport.countdown", seconds);
    }
  }

  /** Used by the manager's move-detector to cancel on any block-level deviation. */
  public boolean movedSinceStart(ServerPlayer p) {
    return !p.blockPosition().equals(startPos);
  }
}
