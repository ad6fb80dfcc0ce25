/*
 * Answers feature checks against the active event type; a null or different type gives false and a
 * multiplier of 1.0.
 */
package com.mivivio.soleaapi.events;

/**
 * Simple server-side flags other features can query.
 */
public final class WorldEventFlags {

    private WorldEventFlags() {
    }

    public static boolean isFreeRtp(WorldEventType active) {
        return active == WorldEventType.FREE_RTP;
    }

    public static boolean isFreeHomes(WorldEventType active) {
        return active == WorldEventType.FREE_HOMES;
    }

    public static double teamXpMultiplier(WorldEventType active) {
        // The multiplier is 1.5 only while TEAM_XP_BOOST is active.
        return active == WorldEventType.TEAM_XP_BOOST ? 1.5 : 1.0;
    }
}
