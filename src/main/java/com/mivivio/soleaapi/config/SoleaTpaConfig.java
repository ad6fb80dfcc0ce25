package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Declares the teleport request settings: a cooldown of 0 to 600 seconds, default 3, and an
 * expiration of 5 to 3600 seconds, default 60.
 */
public final class SoleaTpaConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS = BUILDER
            .defineInRange("tpa.cooldownSeconds", 3, 0, 600);

    public static final ModConfigSpec.IntValue EXPIRATION_SECONDS = BUILDER
            .defineInRange("tpa.expirationSeconds", 60, 5, 3600);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaTpaConfig() {
    }
}
