package com.mivivio.soleaapi.util;

import net.minecraft.server.level.ServerPlayer;

/**
 * Experience in points, with the vanilla level curve: a level L needs 2L + 7 points below 15,
 * 5L - 38 from 15 to 29 and 9L - 158 from 30.
 */
public final class ExperienceUtil {
    private ExperienceUtil() {}

    /** Points for the player's level plus the progress into the next one. */
    public static int getTotal(ServerPlayer player) {
        int level = Math.max(0, player.experienceLevel);
        int needed = pointsForNextLevel(level);
        // Rounded rather than floored, so a progress written as points / needed reads back exactly.
        int inLevel = Math.min(needed - 1, Math.max(0, Math.round(player.experienceProgress * needed)));
        return (int) Math.min(Integer.MAX_VALUE, pointsAtLevel(level) + inLevel);
    }

    /**
     * Takes points off, dropping levels as needed; never below 0. Level and progress are set from
     * the new total, which also makes the server resend the bar.
     */
    public static void remove(ServerPlayer player, int points) {
        if (points <= 0) {
            return;
        }
        long left = Math.max(0L, (long) getTotal(player) - points);
        int level = 0;
        while (pointsAtLevel(level + 1) <= left) {
            level++;
        }
        player.setExperienceLevels(level);
        player.setExperiencePoints((int) (left - pointsAtLevel(level)));
        // The score total goes down by the same amount, as with a negative giveExperiencePoints.
        player.totalExperience = Math.max(0, player.totalExperience - points);
    }

    /** Points needed to go from level to level + 1 (Player.getXpNeededForNextLevel). */
    private static int pointsForNextLevel(int level) {
        if (level >= 30) {
            return 112 + (level - 30) * 9;
        }
        return level >= 15 ? 37 + (level - 15) * 5 : 7 + level * 2;
    }

    /** Points needed to reach level from 0. */
    private static long pointsAtLevel(int level) {
        long l = level;
        if (level <= 16) {
            return l * l + 6 * l;
        }
        if (level <= 31) {
            return (5 * l * l - 81 * l + 720) / 2;
        }
        return (9 * l * l - 325 * l + 4440) / 2;
    }
}
