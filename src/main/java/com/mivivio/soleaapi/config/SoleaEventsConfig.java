/*
 * Declares event defaults: preparation and duration in seconds, and a minimum and maximum interval
 * in minutes, in the events section of their own spec.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaEventsConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue DEFAULT_PREP_SECONDS = BUILDER
            .defineInRange("events.defaultPrepSeconds", 300, 0, 3600);

    public static final ModConfigSpec.IntValue DEFAULT_DURATION_SECONDS = BUILDER
            .defineInRange("events.defaultDurationSeconds", 600, 30, 7200);

    public static final ModConfigSpec.IntValue MIN_INTERVAL_MINUTES = BUILDER
            .defineInRange("events.minIntervalMinutes", 30, 1, 1440);

    /**
     * Both interval bounds share the range 1 to 1440, and each is checked only against its own
     * range.
     */
    public static final ModConfigSpec.IntValue MAX_INTERVAL_MINUTES = BUILDER
            .defineInRange("events.maxIntervalMinutes", 90, 1, 1440);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaEventsConfig() {
    }
}
