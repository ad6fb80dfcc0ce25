package com.mivivio.soleaapi.teleport;

import com.mivivio.soleaapi.data.SoleaSavedData;

import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Bitmask helpers for the RTP dimension filter.
 *
 * <p>Stored as a runtime int under {@code rtpAllowedDimensions}:
 *
 * <ul>
 *   <li>{@code 1} = Overworld
 *   <li>{@code 2} = Nether
 *   <li>{@code 4} = End
 *   <li>{@code 0} = disabled (no level is resolved)
 * </ul>
 *
 * <p>A mask of {@code 7} allows all three dimensions. A mask with a single bit
 * locks RTP to that destination.
 */
public final class RtpSettings {

  public static final String RT_ALLOWED_DIMENSIONS = "rtpAllowedDimensions";

  public static final int DIM_OVERWORLD = 1;
  public static final int DIM_NETHER = 2;
  public static final int DIM_END = 4;
  /** Default when nothing is stored: Overworld only. */
  public static final int DEFAULT_MASK = 1;

  private RtpSettings() {}

  /** Reads the raw bitmask. Returns {@link #DEFAULT_MASK} when unset. */
  public static int getMask(SoleaSavedData data) {
    // A stored 0 stays 0 (disabled). Only an unset value falls back to DEFAULT_MASK.
    return data.runtimeInt(RT_ALLOWED_DIMENSIONS, DEFAULT_MASK);
  }

  public static void setMask(SoleaSavedData data, int mask) {
    // There is no range check. Bits above 4 are ignored by isAllowed, and the value shows as
    // custom(n).
    data.putRuntimeInt(RT_ALLOWED_DIMENSIONS, mask);
  }

  public static boolean isAllowed(int mask, ResourceKey<Level> dimension) {
    if (mask == 0) return false;
    // Keys are compared by reference against the vanilla constants. Any other dimension is never
    // allowed.
    if (dimension == Level.OVERWORLD) return (mask & DIM_OVERWORLD) != 0;
    if (dimension == Level.NETHER) return (mask & DIM_NETHER) != 0;
    if (dimension == Level.END) return (mask & DIM_END) != 0;
    return false;
  }

  /**
   * Picks the target level for an RTP operation given the filter and the level
   * the player is standing in:
   *
   * <ul>
   *   <li>Filter = exact 1 dimension → always that one.
   *   <li>Otherwise → origin dim if allowed, else fallback to the first
   *       allowed dim (overworld → nether → end priority).
   * </ul>
   *
   * @return {@code null} if the filter is 0 (disabled).
   */
  public static ServerLevel resolveRtpLevel(ServerPlayer player, SoleaSavedData data) {
    int mask = getMask(data);
    if (mask == 0) return null;
    MinecraftServer server = player.getServer();
    // Origin first: stay in the current dimension when it is allowed.
    if (isAllowed(mask, player.level().dimension())) {
      return player.serverLevel();
    }
    if ((mask & DIM_OVERWORLD) != 0) return server.overworld();
    // getLevel returns null when that level is not loaded, so callers must handle null even for a
    // nonzero mask.
    if ((mask & DIM_NETHER) != 0) return server.getLevel(Level.NETHER);
    if ((mask & DIM_END) != 0) return server.getLevel(Level.END);
    // This is reached only for masks with none of the low three bits set, such as 8.
    return null;
  }

  /**
   * Preset name for a mask. Masks outside the preset shapes come back as
   * {@code custom(<mask>)}.
   */
  public static String maskToPresetName(int mask) {
    return switch (mask) {
      case 0 -> "none";
      case 1 -> "overworld";
      case 2 -> "nether";
      case 3 -> "overworld_nether";
      case 4 -> "end";
      case 5 -> "overworld_end";
      case 6 -> "nether_end";
      case 7 -> "all";
      default -> "custom(" + mask + ")";
    };
  }

  /** Parses a preset name back to a mask. {@code -1} for unknown. */
  public static int presetToMask(String preset) {
    // Matching ignores case. A result of -1 is distinct from "none", which gives 0.
    return switch (preset.toLowerCase()) {
      case "none" -> 0;
      case "overworld" -> DIM_OVERWORLD;
      case "nether" -> DIM_NETHER;
      case "end" -> DIM_END;
      case "overworld_nether" -> DIM_OVERWORLD | DIM_NETHER;
      case "overworld_end" -> DIM_OVERWORLD | DIM_END;
      case "nether_end" -> DIM_NETHER | DIM_END;
      case "all" -> DIM_OVERWORLD | DIM_NETHER | DIM_END;
      default -> -1;
    };
  }

  /** Ordered list of preset names. */
  public static List<String> presetNames() {
    // The order is for display and does not follow the numeric masks.
    return List.of(
        "overworld", "nether", "end", "all",
        "overworld_nether", "overworld_end", "nether_end", "none");
  }
}
