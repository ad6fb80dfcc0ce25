package com.mivivio.soleaapi.teleport;

import com.mivivio.soleaapi.api.event.SoleaTeleportEvent;
import com.mivivio.soleaapi.command.util.PrefixUtil;
import com.mivivio.soleaapi.data.HomeData;
import com.mivivio.soleaapi.data.WarpData;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;

import org.jetbrains.annotations.Nullable;

/**
 * Every teleport of the mod goes through here: it posts {@link SoleaTeleportEvent} and does
 * nothing when a listener cancels it. Nothing is recorded for /back, which uses deaths only.
 */
public final class TeleportUtil {

  /** How far (in blocks, horizontally) teleportNearPlayer looks around the anchor. */
  private static final int NEAR_RADIUS = 2;
  /** Heights tried around the anchor's feet, in this order. */
  private static final int[] NEAR_DY = {0, 1, -1};

  private TeleportUtil() {}

  public static void teleport(ServerPlayer player, WarpData dest) {
    go(player, dest);
  }

  public static void teleport(ServerPlayer player, HomeData home) {
    go(player, new WarpData(home.dimension(), home.x(), home.y(), home.z(), home.yRot(), home.xRot()));
  }

  /**
   * Moves {@code mover} next to {@code anchor}, in the anchor's level: the anchor's own spot when
   * it is safe, else the nearest safe block around it. False when no spot is safe or the teleport
   * was cancelled.
   */
  public static boolean teleportNearPlayer(ServerPlayer mover, ServerPlayer anchor) {
    WarpData spot = findSpotNear(mover, anchor);
    return spot != null && go(mover, spot);
  }

  /**
   * A missing level (unknown dimension) is reported to the player instead of throwing.
   */
  private static boolean go(ServerPlayer player, WarpData dest) {
    MinecraftServer server = player.getServer();
    ServerLevel level = server == null || dest.dimension() == null ? null : server.getLevel(dest.dimension());
    if (level == null) {
      PrefixUtil.send(player, "solea.world.dimension_missing");
      return false;
    }
    if (NeoForge.EVENT_BUS.post(new SoleaTeleportEvent(player, dest)).isCanceled()) {
      return false;
    }
    player.teleportTo(level, dest.x(), dest.y(), dest.z(), dest.yRot(), dest.xRot());
    return true;
  }

  /**
   * Rings of growing radius around the anchor's block, each tried at feet height, one above and
   * one below. The mover keeps its own rotation.
   */
  @Nullable
  private static WarpData findSpotNear(ServerPlayer mover, ServerPlayer anchor) {
    ServerLevel level = anchor.serverLevel();
    BlockPos base = anchor.blockPosition();
    // The anchor's exact position first, so the mover lands where the anchor stands.
    if (isSafe(level, base)) {
      return new WarpData(level.dimension(), anchor.getX(), anchor.getY(), anchor.getZ(),
          mover.getYRot(), mover.getXRot());
    }
    for (int r = 0; r <= NEAR_RADIUS; r++) {
      for (int dy : NEAR_DY) {
        for (int dx = -r; dx <= r; dx++) {
          for (int dz = -r; dz <= r; dz++) {
            // Only the ring's edge: the inner cells were tried with a smaller radius.
            if (Math.max(Math.abs(dx), Math.abs(dz)) != r) continue;
            BlockPos pos = base.offset(dx, dy, dz);
            if (isSafe(level, pos)) {
              return new WarpData(level.dimension(), pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5,
                  mover.getYRot(), mover.getXRot());
            }
          }
        }
      }
    }
    return null;
  }

  /** Solid ground below, air at feet and head, inside the world border. */
  private static boolean isSafe(ServerLevel level, BlockPos feet) {
    return level.getWorldBorder().isWithinBounds(feet)
        && level.getBlockState(feet.below()).blocksMotion()
        && level.getBlockState(feet).isAir()
        && level.getBlockState(feet.above()).isAir();
  }
}
