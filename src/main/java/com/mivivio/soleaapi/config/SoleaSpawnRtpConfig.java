/*
 * Declares spawn and random teleport settings: cooldowns in seconds, the teleport range, and a gap
 * between uses in minutes where 0 is allowed.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaSpawnRtpConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue SPAWN_COOLDOWN_SECONDS = BUILDER
            .defineInRange("spawn.cooldownSeconds", 3, 0, 300);

    public static final ModConfigSpec.IntValue RTP_MIN_RANGE = BUILDER
            .defineInRange("rtp.minRange", 100, 1, 100000);

    /**
     * Min and max range are bounded separately, min up to 100000 and max up to 200000, each only
     * against its own range.
     */
    public static final ModConfigSpec.IntValue RTP_MAX_RANGE = BUILDER
            .defineInRange("rtp.maxRange", 5000, 1, 200000);

    public static final ModConfigSpec.IntValue RTP_COOLDOWN_SECONDS = BUILDER
            .defineInRange("rtp.cooldownSeconds", 3, 0, 300);

    public static final ModConfigSpec.IntValue RTP_TIME_BETWEEN_USES_MINUTES = BUILDER
            .defineInRange("rtp.timeBetweenUsesMinutes", 0, 0, 1440);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaSpawnRtpConfig() {
    }
}
