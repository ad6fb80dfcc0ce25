/*
 * Declares the homes settings: a default limit of 1 to 1024, default 5, and a cooldown of 0 to 300
 * seconds, default 3.
 */
package com.mivivio.soleaapi.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public final class SoleaHomesConfig {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.IntValue DEFAULT_LIMIT = BUILDER
            .defineInRange("homes.defaultLimit", 5, 1, 1024);

    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS = BUILDER
            .defineInRange("homes.cooldownSeconds", 3, 0, 300);

    public static final ModConfigSpec SPEC = BUILDER.build();

    private SoleaHomesConfig() {
    }
}
